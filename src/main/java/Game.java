/*
 * Runs a two-player split-screen game on one level grid. The constructor puts two 3D views side by
 * side and starts a thread whose run method reads the level file, builds the same scene in both
 * views, then loops about every 100 ms. handleEvent stores keys in keycode on the AWT thread; the
 * loop takes each one and passes it to process, which changes drift or camera angles for player 1
 * (arrows, Enter) or player 2 (y, c, x, s, a). Each frame places each view's camera behind its
 * player's ball, repaints, undoes the camera, moves each ball and moon, and checks their cells
 * against the shared grid and counters.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Panel;
import java.io.FileInputStream;

class Game extends Panel implements Runnable {
    /**
     * Container of this panel: the loop reads its size, writes status to its label la, shows its
     * panel p on Escape, and takes key remapping from km.
     */
    Kmoon3D2 kmoon3d2;

    /**
     * Left half view, whose camera follows player 1; eng2 is the right half for player 2, and both
     * hold the same level objects.
     */
    EngineKmoon3D2 eng;

    EngineKmoon3D2 eng2;

    Thread t;

    String level = "";

    /**
     * Level cells as read from the file, indexed [column][row]; cell (i, ii) is placed at grid
     * cell (i + 1, ii + 1) inside the border ring, and a cell is set to 0 once its object is
     * collected or destroyed.
     */
    int[][] screen = new int[30][18];

    /**
     * One floor tile per 40-unit grid cell for eng; bgroups2 holds the copies for eng2.
     */
    Group[][] bgroups = new Group[32][20];

    /**
     * Border stones and level objects per grid cell for eng, null where a cell is empty; groups2
     * mirrors it for eng2 so a pickup can remove the cell from both views.
     */
    Group[][] groups = new Group[32][20];

    Group[][] bgroups2 = new Group[32][20];

    Group[][] groups2 = new Group[32][20];

    /**
     * Player 1's ball and moon are kug and moon in eng, with copies kugb and moonb in eng2; player
     * 2's are kug2 and moon2 in eng2, with kugb2 and moonb2 in eng, so each view shows both
     * players.
     */
    Kugel kug;

    Kugel moon;

    Kugel kugb;

    Kugel moonb;

    Kugel kug2;

    Kugel moon2;

    Kugel kugb2;

    Kugel moonb2;

    /**
     * Center of the start cell in world units, shared by both players and used as the respawn
     * point.
     */
    int xstart;

    int ystart;

    /**
     * Player 1 ball center in world units, 40 per grid cell; kept in step with the relative moves
     * of kug and kugb.
     */
    double xpos;

    double ypos;

    /**
     * Added to xpos and ypos every frame; each arrow key press in mode 1 changes it by 1.
     */
    double xdrift;

    double ydrift;

    double xpos2;

    double ypos2;

    double xdrift2;

    double ydrift2;

    // angle of moon
    double malpha;

    /**
     * When true the moon's angle decreases each frame; border and stone hits flip it.
     */
    boolean mreverse = false;

    double malpha2;

    boolean mreverse2 = false;

    /**
     * Loop condition of run; cleared by Escape or by closing the window.
     */
    boolean running = true;

    /**
     * Camera heading in radians: the camera sits 300 units from the ball in direction (cos alpha,
     * sin alpha), so the start value puts it on the +y side.
     */
    double alpha = Math.PI / 2.0;

    /**
     * Camera pitch passed to rotUp; up and down clamp it to [-PI/2, PI/2].
     */
    double beta = Math.PI / 4.0;

    double alpha2 = Math.PI / 2.0;

    double beta2 = Math.PI / 4.0;

    /**
     * Code-1 cells left, shared by both players; robos counts code-2 cells left, and when both
     * reach 0 the game is won.
     */
    int fahnen;

    int robos;

    /**
     * Lives per player; the game is lost as soon as either count is no longer above 0.
     */
    int lifes = 3;

    int lifes2 = 3;

    /**
     * 1 makes the arrow keys change ball drift, 0 makes them turn the camera; Enter toggles it.
     */
    int mode = 1;

    int mode2 = 1;

    /**
     * Last applied game area size; starting at the constructor's 800 by 400 means the loop
     * reshapes only when the container size differs.
     */
    int ax = 800;

    int ay = 400;

    /**
     * Once lost or completed is set, collisions no longer change cells, counters or lives, though
     * balls keep moving.
     */
    boolean lost = false;

    boolean completed = false;

    /**
     * Pending key for the loop, 0 meaning none; written by handleEvent and read under the same
     * lock.
     */
    int keycode;

    /**
     * Builds the two 400-wide views before starting the thread, since run adds scene objects to
     * eng and eng2 straight away.
     */
    public Game(Kmoon3D2 kmoon3d2, String level) {
        resize(800, 400);
        setLayout(null);
        this.kmoon3d2 = kmoon3d2;
        this.level = level;
        eng = new EngineKmoon3D2();
        add(eng);
        eng.reshape(0, 0, 400, 400);
        eng2 = new EngineKmoon3D2();
        add(eng2);
        eng2.reshape(400, 0, 400, 400);
        eng.setStatus("");
        eng2.setStatus("");
        show();
        t = new Thread(this);
        t.start();
    }

    /**
     * In mode 0 turns the camera by PI/90 (2 degrees) per press; otherwise lowers xdrift by 1;
     * right does the opposite.
     */
    public void left() {
        if (mode == 0) {
            alpha += Math.PI / 90;
            return;
        }

        xdrift -= 1;
    }

    public void right() {
        if (mode == 0) {
            alpha -= Math.PI / 90;
            return;
        }
        xdrift += 1;
    }

    /**
     * In mode 0 raises the pitch by 2 degrees, stopping at PI/2; otherwise adds 1 to ydrift; down
     * is the mirror with its bound at -PI/2.
     */
    public void up() {
        if (mode == 0) {
            if ((beta += Math.PI / 90) > Math.PI / 2) {
                beta = Math.PI / 2;
            }
        } else {
            ydrift += 1;
        }
    }

    public void down() {
        if (mode == 0) {
            if ((beta -= Math.PI / 90) < -Math.PI / 2) {
                beta = -Math.PI / 2;
            }
        } else {
            ydrift -= 1;
        }
    }

    /**
     * Player-2 versions of the four steering methods, using mode2, alpha2, beta2 and the drift2
     * fields.
     */
    public void left2() {
        if (mode2 == 0) {
            alpha2 += Math.PI / 90;
            return;
        }

        xdrift2 -= 1;
    }

    public void right2() {
        if (mode2 == 0) {
            alpha2 -= Math.PI / 90;
            return;
        }
        xdrift2 += 1;
    }

    public void up2() {
        if (mode2 == 0) {
            if ((beta2 += Math.PI / 90) > Math.PI / 2) {
                beta2 = Math.PI / 2;
            }
        } else {
            ydrift2 += 1;
        }
    }

    public void down2() {
        if (mode2 == 0) {
            if ((beta2 -= Math.PI / 90) < -Math.PI / 2) {
                beta2 = -Math.PI / 2;
            }
        } else {
            ydrift2 -= 1;
        }
    }

    /**
     * Returning false leaves the event unhandled in AWT's event model, so it still propagates;
     * only the key is recorded here.
     */
    public boolean handleEvent(Event e) {
        if (e.id == Event.WINDOW_DESTROY) {
            running = false;
            hide();
        }
        if (e.id == Event.KEY_PRESS || e.id == Event.KEY_ACTION) {
            int key = e.key;
            // Remapping happens only when km exists and its applyb flag is set.
            if (kmoon3d2.km != null && kmoon3d2.km.applyb) {
                key = kmoon3d2.km.getKeyCode(key);
            }
            synchronized (this) {
                keycode = key;
            }
        }
        return false;
    }

    /**
     * Called on the game thread from the loop, and once from run when a level can't be started;
     * Escape clears running, so the loop finishes its current frame and ends.
     */
    public void process(int key) {
        if (key == Event.ESCAPE) {
            running = false;
            hide();
            kmoon3d2.remove(this);
            kmoon3d2.p.show();
            kmoon3d2.requestFocus();
        }
        if (key == Event.LEFT) {
            left();
        }
        if (key == Event.RIGHT) {
            right();
        }
        // The Down key calls up, which adds to ydrift or raises the pitch, and Up calls down.
        if (key == Event.DOWN) {
            up();
        }
        if (key == Event.UP) {
            down();
        }
        // Enter toggles player 1 between camera and ball control.
        if (key == Event.ENTER) {
            if (mode == 0) {
                mode = 1;
            } else {
                mode = 0;
            }
        }
        // Player 2 steers with y, c, x and s, and a toggles mode2 like Enter does for player 1.
        if (key == 'y') {
            left2();
        }
        if (key == 'c') {
            right2();
        }
        if (key == 'x') {
            up2();
        }
        if (key == 's') {
            down2();
        }
        if (key == 'a') {
            if (mode2 == 0) {
                mode2 = 1;
            } else {
                mode2 = 0;
            }
        }
    }

    /**
     * Loads the level, builds the scene in both views, then runs the frame loop until running is
     * cleared.
     */
    public void run() {
        try {
            // Reads 540 bytes, column by column; read returns -1 at end of file, so a short file
            // leaves -1 cells that match no code, and an exception leaves the remaining cells at
            // 0.
            FileInputStream fis = new FileInputStream(level);
            for (int i = 0; i < 30; i++) {
                for (int ii = 0; ii < 18; ii++) {
                    screen[i][ii] = fis.read();
                }
            }
            fis.close();
        } catch (Exception e) {
            System.out.println("e: " + e + " lev: " + level);
        }

        // EngineKmoon3D2-Scene erstellen
        for (int i = 0; i < 32; i++) {
            // Floor tile corners at (i*40, ii*40), so the floor spans 1280 by 800 world units.
            for (int ii = 0; ii < 20; ii++) {
                bgroups[i][ii] = ObjectGenerator.getBoden();
                bgroups[i][ii].transform(i * 40, ii * 40, 0);
                eng.add(bgroups[i][ii]);

                bgroups2[i][ii] = ObjectGenerator.getBoden();
                bgroups2[i][ii].transform(i * 40, ii * 40, 0);
                eng2.add(bgroups2[i][ii]);
            }
        }

        // Stones on rows 0 and 19 (y 0 and 760) across all 32 columns.
        for (int i = 0; i < 32; i++) {
            groups[i][0] = ObjectGenerator.getStone();
            eng.add(groups[i][0]);
            groups[i][0].transform(i * 40, 0, 0);

            groups[i][19] = ObjectGenerator.getStone();
            groups[i][19].transform(i * 40, 760, 0);
            eng.add(groups[i][19]);

            groups2[i][0] = ObjectGenerator.getStone();
            eng2.add(groups2[i][0]);
            groups2[i][0].transform(i * 40, 0, 0);

            groups2[i][19] = ObjectGenerator.getStone();
            groups2[i][19].transform(i * 40, 760, 0);
            eng2.add(groups2[i][19]);
        }

        // Stones on columns 0 and 31 for rows 1 to 18; the corners were set by the loop above.
        for (int i = 0; i < 18; i++) {
            groups[0][i + 1] = ObjectGenerator.getStone();
            groups[0][i + 1].transform(0, (i + 1) * 40, 0);
            eng.add(groups[0][i + 1]);

            groups[31][i + 1] = ObjectGenerator.getStone();
            groups[31][i + 1].transform(1240, (i + 1) * 40, 0);
            eng.add(groups[31][i + 1]);

            groups2[0][i + 1] = ObjectGenerator.getStone();
            groups2[0][i + 1].transform(0, (i + 1) * 40, 0);
            eng2.add(groups2[0][i + 1]);

            groups2[31][i + 1] = ObjectGenerator.getStone();
            groups2[31][i + 1].transform(1240, (i + 1) * 40, 0);
            eng2.add(groups2[31][i + 1]);
        }

        // Only codes 1 and 2 are counted. The loop below uses kug and the other balls, so a
        // level without a start cell isn't started.
        for (int i = 0; i < 30; i++) {
            for (int ii = 0; ii < 18; ii++) {
                // Example: screen[0][0] lands in grid cell (1, 1) at (40, 40), leaving row and
                // column 0 for the border.
                if (screen[i][ii] == 1) {
                    groups[i + 1][ii + 1] = ObjectGenerator.getObject();
                    groups[i + 1][ii + 1].transform((i + 1) * 40, (ii + 1) * 40, 0);
                    eng.add(groups[i + 1][ii + 1]);

                    groups2[i + 1][ii + 1] = ObjectGenerator.getObject();
                    groups2[i + 1][ii + 1].transform((i + 1) * 40, (ii + 1) * 40, 0);
                    eng2.add(groups2[i + 1][ii + 1]);
                    fahnen++;
                } else if (screen[i][ii] == 2) {
                    groups[i + 1][ii + 1] = ObjectGenerator.getRobo();
                    groups[i + 1][ii + 1].transform((i + 1) * 40, (ii + 1) * 40, 0);
                    eng.add(groups[i + 1][ii + 1]);

                    groups2[i + 1][ii + 1] = ObjectGenerator.getRobo();
                    groups2[i + 1][ii + 1].transform((i + 1) * 40, (ii + 1) * 40, 0);
                    eng2.add(groups2[i + 1][ii + 1]);
                    robos++;
                } else if (screen[i][ii] == 4) {
                    groups[i + 1][ii + 1] = ObjectGenerator.getStone();
                    groups[i + 1][ii + 1].transform((i + 1) * 40, (ii + 1) * 40, 0);
                    eng.add(groups[i + 1][ii + 1]);

                    groups2[i + 1][ii + 1] = ObjectGenerator.getStone();
                    groups2[i + 1][ii + 1].transform((i + 1) * 40, (ii + 1) * 40, 0);
                    eng2.add(groups2[i + 1][ii + 1]);
                } else if (screen[i][ii] == 5) {
                    groups[i + 1][ii + 1] = ObjectGenerator.getBlack();
                    groups[i + 1][ii + 1].transform((i + 1) * 40, (ii + 1) * 40, 0);
                    eng.add(groups[i + 1][ii + 1]);

                    groups2[i + 1][ii + 1] = ObjectGenerator.getBlack();
                    groups2[i + 1][ii + 1].transform((i + 1) * 40, (ii + 1) * 40, 0);
                    eng2.add(groups2[i + 1][ii + 1]);
                } else if (screen[i][ii] == 3) {
                    // Start is the cell center: screen[2][3] == 3 gives xstart = 3*40 + 20 = 140
                    // and ystart = 4*40 + 20 = 180; with several code-3 cells the last in scan
                    // order sets it.
                    xstart = (i + 1) * 40 + 20;
                    ystart = (ii + 1) * 40 + 20;
                    xpos = xstart;
                    ypos = ystart;

                    xpos2 = xstart;
                    ypos2 = ystart;
                    Vektor ro1, ro2;

                    // malpha starts at 0, so each moon begins 40 units along +y from its ball.
                    ro1 = new Vektor(xpos, ypos, 20);
                    kug = new Kugel(Color.blue, Color.blue, ro1, 15);
                    ro1 = new Vektor(xpos + Math.sin(malpha) * 40, ypos + Math.cos(malpha) * 40, 20);
                    moon = new Kugel(Color.red, Color.red, ro1, 7.5);

                    eng.add(kug);
                    eng.add(moon);

                    ro2 = new Vektor(xpos, ypos, 20);
                    kugb = new Kugel(Color.blue, Color.blue, ro2, 15);
                    ro2 = new Vektor(xpos + Math.sin(malpha) * 40, ypos + Math.cos(malpha) * 40, 20);
                    moonb = new Kugel(Color.red, Color.red, ro2, 7.5);

                    eng2.add(kugb);
                    eng2.add(moonb);

                    ro1 = new Vektor(xpos2, ypos2, 20);
                    kug2 = new Kugel(Color.blue, Color.blue, ro1, 15);
                    ro1 = new Vektor(xpos2 + Math.sin(malpha2) * 40, ypos2 + Math.cos(malpha2) * 40, 20);
                    moon2 = new Kugel(Color.red, Color.red, ro1, 7.5);

                    eng2.add(kug2);
                    eng2.add(moon2);

                    ro2 = new Vektor(xpos2, ypos2, 20);
                    kugb2 = new Kugel(Color.blue, Color.blue, ro2, 15);
                    ro2 = new Vektor(xpos2 + Math.sin(malpha2) * 40, ypos2 + Math.cos(malpha2) * 40, 20);
                    moonb2 = new Kugel(Color.red, Color.red, ro2, 7.5);

                    eng.add(kugb2);
                    eng.add(moonb2);
                }
            }
        }
        // No start cell, as when the level file can't be read: back to kmoon3d2.p as with Escape.
        if (kug == null) {
            kmoon3d2.la.setText("Level " + level + " can't be started");
            process(Event.ESCAPE);
            return;
        }

        // v1 and v12 give the camera height 200 above the ball; vk and vk2 hold the horizontal
        // offset set each frame.
        Vektor v1 = new Vektor(xpos, ypos, 200);
        Vektor vk = new Vektor(0, 0, 0);

        Vektor v12 = new Vektor(xpos2, ypos2, 200);
        Vektor vk2 = new Vektor(0, 0, 0);

        // Spielschleife
        while (running) {
            // The top 80 pixels of the container are left out: a 1000 by 580 container gives a
            // 1000 by 500 panel at y 80 and two 500-wide views.
            Dimension d = kmoon3d2.size();
            int ai = d.width;
            int aii = d.height - 80;

            if (ai != ax || aii != ay) {
                ax = ai;
                ay = aii;
                eng.reshape(0, 0, ax / 2, ay);
                eng2.reshape(ax / 2, 0, ax / 2, ay);
                reshape(0, 80, ax, ay);
            }

            // taken and cleared under the lock that handleEvent holds, so no key is lost
            int key;
            synchronized (this) {
                key = keycode;
                keycode = 0;
            }
            if (key != 0) {
                process(key);
            }

            // start view positions player 1
            v1.x = xpos;
            v1.y = ypos;

            // With alpha at PI/2 the camera point is (xpos, ypos + 300, 200).
            vk.x = Math.cos(alpha) * 300;
            vk.y = Math.sin(alpha) * 300;
            double dx = v1.x + vk.x;
            double dy = v1.y + vk.y;
            double dz = v1.z + vk.z;
            double xalpha = alpha;
            double xbeta = beta;

            // Shifts the scene so the camera point is at the origin, then turns by alpha + PI to
            // face back toward the ball and pitches by beta; the wrap subtracts 2*PI once.
            eng.transform(-dx, -dy, -dz);
            xalpha += Math.PI;
            if (xalpha > Math.PI * 2)
                xalpha -= Math.PI * 2;
            eng.rotLeft(-xalpha);
            eng.rotUp(xbeta);
            eng.setOn();
            eng.move();

            // start view positions player 2
            v12.x = xpos2;
            v12.y = ypos2;

            vk2.x = Math.cos(alpha2) * 300;
            vk2.y = Math.sin(alpha2) * 300;
            double dx2 = v12.x + vk2.x;
            double dy2 = v12.y + vk2.y;
            double dz2 = v12.z + vk2.z;
            double xalpha2 = alpha2;
            double xbeta2 = beta2;

            eng2.transform(-dx2, -dy2, -dz2);
            xalpha2 += Math.PI;
            if (xalpha2 > Math.PI * 2)
                xalpha2 -= Math.PI * 2;
            eng2.rotLeft(-xalpha2);
            eng2.rotUp(xbeta2);
            eng2.setOn();
            eng2.move();

            // Zeichne Scene
            eng.repaint();
            eng2.repaint();
            try {
                // The 100 ms pause sets the pace: a drift of 1 moves a ball about 10 units a
                // second, roughly 4 seconds per cell.
                Thread.sleep(100);
            } catch (Exception e) {
            }

            // end view positions player 1
            eng.rotUp(-xbeta);
            // Applies the camera steps in reverse order with negated amounts, so the ball moves
            // below and the next frame's camera work from world coordinates.
            eng.rotLeft(xalpha);
            eng.transform(dx, dy, dz);

            // end view positions player 2
            eng2.rotUp(-xbeta2);
            eng2.rotLeft(xalpha2);
            eng2.transform(dx2, dy2, dz2);

            // start player 1
            xpos += xdrift;
            ypos += ydrift;
            // Moon offset before this frame's angle step, so only the change is applied.
            double mx = Math.sin(malpha) * 40;
            double my = Math.cos(malpha) * 40;

            // Steps 2 degrees per frame, 180 frames per orbit, and wraps the angle back into [0,
            // 2*PI].
            if (mreverse) {
                malpha -= Math.PI / 90;
                if (malpha < 0)
                    malpha += 2 * Math.PI;
            } else {
                malpha += Math.PI / 90;
                if (malpha > 2 * Math.PI)
                    malpha -= 2 * Math.PI;
            }

            // Example: malpha going from 0 to PI/90 gives ma of about 1.396 and mb of about
            // -0.024.
            double ma = Math.sin(malpha) * 40 - mx;
            double mb = Math.cos(malpha) * 40 - my;

            // Kugel moves are relative, so every copy gets the same shift that xpos and ypos just
            // got.
            kug.transform(xdrift, ydrift, 0);
            moon.transform(xdrift + ma, ydrift + mb, 0);

            kugb.transform(xdrift, ydrift, 0);
            moonb.transform(xdrift + ma, ydrift + mb, 0);
            // end player 1

            // start player 2
            xpos2 += xdrift2;
            ypos2 += ydrift2;
            mx = Math.sin(malpha2) * 40;
            my = Math.cos(malpha2) * 40;

            if (mreverse2) {
                malpha2 -= Math.PI / 90;
                if (malpha2 < 0)
                    malpha2 += 2 * Math.PI;
            } else {
                malpha2 += Math.PI / 90;
                if (malpha2 > 2 * Math.PI)
                    malpha2 -= 2 * Math.PI;
            }

            // Same moon step for player 2, reusing mx and my.
            double ca = Math.sin(malpha2) * 40 - mx;
            double cb = Math.cos(malpha2) * 40 - my;

            kug2.transform(xdrift2, ydrift2, 0);
            moon2.transform(xdrift2 + ca, ydrift2 + cb, 0);

            kugb2.transform(xdrift2, ydrift2, 0);
            moonb2.transform(xdrift2 + ca, ydrift2 + cb, 0);
            // end player 2

            // start collision player 1
            int x1, y1, x2, y2, c;
            // Grid cell of the ball center; the cast truncates toward zero, so -39 falls in cell 0
            // and counts as border.
            x1 = (int) (xpos / 40);
            y1 = (int) (ypos / 40);
            // A border cell reverses the drift on that axis; x and y are checked separately.
            if (x1 == 0 || x1 == 31)
                xdrift = -xdrift;
            if (y1 == 0 || y1 == 19)
                ydrift = -ydrift;
            // Interior cells map back to screen with the -1 offset used when the scene was built.
            if (!lost && !completed && x1 > 0 && y1 > 0 && x1 < 31 && y1 < 19) {
                c = screen[x1 - 1][y1 - 1];

                // The ball collects code-1 objects, removing the cell from both views so it counts
                // once.
                if (c == 1) {
                    eng.remove(groups[x1][y1]);
                    eng2.remove(groups2[x1][y1]);
                    fahnen--;
                    screen[x1 - 1][y1 - 1] = 0;
                } else if (c == 4)
                    ydrift = -ydrift;
                else if (c == 5 || c == 2) {
                    // The shift from the current position back to start is applied before xpos and
                    // ypos are reset, since transform is relative; the moon keeps its orbit angle.
                    lifes--;
                    kug.transform(xstart - xpos, ystart - ypos, 0);
                    moon.transform(xstart - xpos, ystart - ypos, 0);

                    kugb.transform(xstart - xpos, ystart - ypos, 0);
                    moonb.transform(xstart - xpos, ystart - ypos, 0);
                    xpos = xstart;
                    ypos = ystart;
                    xdrift = 0;
                    ydrift = 0;
                    mreverse = false;
                }
            }

            // Grid cell of the moon, found from the ball center plus the 40-unit orbit offset.
            x2 = (int) ((xpos + Math.sin(malpha) * 40) / 40);
            y2 = (int) ((ypos + Math.cos(malpha) * 40) / 40);
            // A moon in a border row or column reverses its orbit.
            if (y2 == 0 || y2 == 19)
                if (mreverse)
                    mreverse = false;
                else
                    mreverse = true;
            if (x2 == 0 || x2 == 31)
                if (mreverse)
                    mreverse = false;
                else
                    mreverse = true;

            if (!lost && !completed && x2 > 0 && y2 > 0 && x2 < 31 && y2 < 19) {
                c = screen[x2 - 1][y2 - 1];

                // The moon destroys robots, turns back at stones, and costs a life on objects or
                // black cells.
                if (c == 2) {
                    eng.remove(groups[x2][y2]);
                    eng2.remove(groups2[x2][y2]);
                    robos--;
                    screen[x2 - 1][y2 - 1] = 0;
                } else if (c == 4) {
                    if (mreverse)
                        mreverse = false;
                    else
                        mreverse = true;
                } else if (c == 1 || c == 5) {
                    lifes--;
                    kug.transform(xstart - xpos, ystart - ypos, 0);
                    moon.transform(xstart - xpos, ystart - ypos, 0);

                    kugb.transform(xstart - xpos, ystart - ypos, 0);
                    moonb.transform(xstart - xpos, ystart - ypos, 0);

                    xpos = xstart;
                    ypos = ystart;
                    xdrift = 0;
                    ydrift = 0;
                    mreverse = false;
                }
            }
            // end collision player 1

            // start collision player 2
            int x11, y11, x22, y22, cc;
            // Player 2 uses the same rules with lifes2, sharing screen, fahnen and robos, so
            // either player can clear any cell.
            x11 = (int) (xpos2 / 40);
            y11 = (int) (ypos2 / 40);
            if (x11 == 0 || x11 == 31)
                xdrift2 = -xdrift2;
            if (y11 == 0 || y11 == 19)
                ydrift2 = -ydrift2;
            if (!lost && !completed && x11 > 0 && y11 > 0 && x11 < 31 && y11 < 19) {
                cc = screen[x11 - 1][y11 - 1];

                if (cc == 1) {
                    eng.remove(groups[x11][y11]);
                    eng2.remove(groups2[x11][y11]);
                    fahnen--;
                    screen[x11 - 1][y11 - 1] = 0;
                } else if (cc == 4)
                    ydrift2 = -ydrift2;
                else if (cc == 5 || cc == 2) {
                    lifes2--;
                    kug2.transform(xstart - xpos2, ystart - ypos2, 0);
                    moon2.transform(xstart - xpos2, ystart - ypos2, 0);

                    kugb2.transform(xstart - xpos2, ystart - ypos2, 0);
                    moonb2.transform(xstart - xpos2, ystart - ypos2, 0);
                    xpos2 = xstart;
                    ypos2 = ystart;
                    xdrift2 = 0;
                    ydrift2 = 0;
                    mreverse2 = false;
                }
            }

            x22 = (int) ((xpos2 + Math.sin(malpha2) * 40) / 40);
            y22 = (int) ((ypos2 + Math.cos(malpha2) * 40) / 40);
            if (y22 == 0 || y22 == 19)
                if (mreverse2)
                    mreverse2 = false;
                else
                    mreverse2 = true;
            if (x22 == 0 || x22 == 31)
                if (mreverse2)
                    mreverse2 = false;
                else
                    mreverse2 = true;

            if (!lost && !completed && x22 > 0 && y22 > 0 && x22 < 31 && y22 < 19) {
                cc = screen[x22 - 1][y22 - 1];

                if (cc == 2) {
                    eng.remove(groups[x22][y22]);
                    eng2.remove(groups2[x22][y22]);
                    robos--;
                    screen[x22 - 1][y22 - 1] = 0;
                } else if (cc == 4) {
                    if (mreverse2)
                        mreverse2 = false;
                    else
                        mreverse2 = true;
                } else if (cc == 1 || cc == 5) {
                    lifes2--;
                    kug2.transform(xstart - xpos2, ystart - ypos2, 0);
                    moon2.transform(xstart - xpos2, ystart - ypos2, 0);

                    kugb2.transform(xstart - xpos2, ystart - ypos2, 0);
                    moonb2.transform(xstart - xpos2, ystart - ypos2, 0);
                    xpos2 = xstart;
                    ypos2 = ystart;
                    xdrift2 = 0;
                    ydrift2 = 0;
                    mreverse2 = false;
                }
            }
            // end collision player 2

            if (!completed && (fahnen > 0 || robos > 0)) {
                // Loss happens as soon as either player runs out of lives; the label is rewritten
                // every frame and the loop runs on until Escape.
                if (!(lifes > 0 && lifes2 > 0)) {
                    kmoon3d2.la.setText("You have lost! Lifes player 1: " + lifes + " player 2: " + lifes2);
                    lost = true;
                } else {
                    kmoon3d2.la.setText("Objects: " + fahnen + " Robos: " + robos + " Lifes player 1: " + lifes + " player 2: " + lifes2);
                }
            } else {
                // Reached once no objects and no robots are left, at once on the first frame for a
                // level with neither; completed keeps this branch taken afterward.
                kmoon3d2.la.setText("You have won!");
                completed = true;
            }
        }
    }
}
