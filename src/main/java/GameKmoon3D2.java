/*
 * Runs a two-player split-screen game: a level file is read into a 30x18 grid, and each player
 * steers a ball with an orbiting moon across a 32x20 tile world bordered by stones. Two engines
 * draw the same world side by side, each following one player's camera, and each engine also holds
 * a copy of the other player's ball and moon. Key presses are stored by process() and applied by
 * the game thread in run(), which draws, moves both players, applies tile collisions and updates
 * the status label every 100 ms frame until Escape.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.io.FileInputStream;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The game thread is started in the constructor, so run() can begin before the host has added this
 * panel.
 */
class GameKmoon3D2 extends JPanel implements Runnable {

	// the host: Kmoon3D2 or Kmoon3D2Applet, with its level list panel p and status label la
	Container kmoon3d2;
	JPanel p;
	JLabel la;
	/**
	 * eng fills the left half for player 1 and eng2 the right half for player 2; both hold every
	 * tile, so collected tiles must be removed from both.
	 */
	EngineKmoon3D2 eng;
	EngineKmoon3D2 eng2;
	Thread t;
	String level = "";
	/**
	 * Level grid indexed [column][row]; screen cell (j,k) is drawn as world tile (j+1,k+1) inside
	 * the stone border.
	 */
	int[][] screen = new int[30][18];
	Group[][] bgroups = new Group[32][20];
	/**
	 * World tiles on a 40-unit grid; ring 0/31 by 0/19 holds the border stones and the rest
	 * mirrors screen.
	 */
	Group[][] groups = new Group[32][20];
	Group[][] bgroups2 = new Group[32][20];
	Group[][] groups2 = new Group[32][20];
	/**
	 * kug/moon are player 1 in eng with copies kugb/moonb in eng2; kug2/moon2 are player 2 in eng2
	 * with copies kugb2/moonb2 in eng, so each view shows both players.
	 */
	Kugel kug, moon, kugb, moonb, kug2, moon2, kugb2, moonb2;
	int xstart, ystart;
	/**
	 * World position of each ball's centre, and its speed in units per frame.
	 */
	double xpos, ypos, xdrift = 0, ydrift = 0;
	double xpos2, ypos2, xdrift2 = 0, ydrift2 = 0;
	/**
	 * Moon orbit angle in radians, kept in 0..2π, and whether it currently turns backwards.
	 */
	double malpha = 0;
	boolean mreverse = false;
	double malpha2 = 0;
	boolean mreverse2 = false;
	volatile boolean running = true;
	/**
	 * Camera azimuth and elevation; elevation is clamped to ±π/2 by up() and down().
	 */
	double alpha = Math.PI / 2, beta = Math.PI / 4;
	double alpha2 = Math.PI / 2, beta2 = Math.PI / 4;
	/**
	 * Counts of type-1 and type-2 cells left, shared by both players; the level is won when both
	 * reach zero.
	 */
	int fahnen = 0, robos = 0;
	int lifes = 3, lifes2 = 3;
	int mode = 1, mode2 = 1;
	/**
	 * Last applied host size; run() resizes the engines only when the size changes.
	 */
	int ax = 800, ay = 400;
	boolean lost = false;
	boolean completed = false;
	/**
	 * Pending key code, 0 meaning none; read and written only under this object's lock.
	 */
	int keycode = 0;
	private static final long serialVersionUID = -7275362645882463967L;


	public GameKmoon3D2(Kmoon3D2 km, String l) {
		this(km, km.p, km.la, l);
	}


	public GameKmoon3D2(Kmoon3D2Applet km, String l) {
		this(km, km.p, km.la, l);
	}


	GameKmoon3D2(Container km, JPanel p, JLabel la, String l) {
		setSize(800, 400);
		setLayout(null);
		this.kmoon3d2 = km;
		this.p = p;
		this.la = la;
		this.level = l;
		eng = new EngineKmoon3D2();
		add(eng);
		eng.setBounds(0, 0, 400, 400);
		eng2 = new EngineKmoon3D2();
		add(eng2);
		eng2.setBounds(400, 0, 400, 400);
		eng.setStatus("");
		eng2.setStatus("");

		setVisible(true);
		t = new Thread(this);
		t.start();
	}


	/**
	 * In camera mode 0 each press turns the view by π/90 (2 degrees); in mode 1 it changes the
	 * ball's speed by one unit per frame, so three presses give 3 units every 100 ms.
	 */
	public void left() {
		if (mode == 0) {
			alpha += Math.PI / 90;
		} else {
			xdrift -= 1;
		}
	}


	public void right() {
		if (mode == 0) {
			alpha -= Math.PI / 90;
		} else {
			xdrift += 1;
		}
	}


	/**
	 * Mode 1 adds to ydrift; mode 0 raises the elevation, stopping at π/2.
	 */
	public void up() {
		if (mode == 0) {
			beta += Math.PI / 90;
			if (beta > Math.PI / 2)
				beta = Math.PI / 2;
		} else {
			ydrift += 1;
		}
	}


	public void down() {
		if (mode == 0) {
			beta -= Math.PI / 90;
			if (beta < -Math.PI / 2)
				beta = -Math.PI / 2;
		} else {
			ydrift -= 1;
		}
	}


	/**
	 * The methods ending in 2 are the same controls acting on player 2's camera and ball.
	 */
	public void left2() {
		if (mode2 == 0) {
			alpha2 += Math.PI / 90;
		} else {
			xdrift2 -= 1;
		}
	}


	public void right2() {
		if (mode2 == 0) {
			alpha2 -= Math.PI / 90;
		} else {
			xdrift2 += 1;
		}
	}


	public void up2() {
		if (mode2 == 0) {
			beta2 += Math.PI / 90;
			if (beta2 > Math.PI / 2)
				beta2 = Math.PI / 2;
		} else {
			ydrift2 += 1;
		}
	}


	public void down2() {
		if (mode2 == 0) {
			beta2 -= Math.PI / 90;
			if (beta2 < -Math.PI / 2)
				beta2 = -Math.PI / 2;
		} else {
			ydrift2 -= 1;
		}
	}


	/**
	 * Only stores the key; a second key before the next frame replaces the first.
	 */
	public synchronized void process(int k) {
		keycode = k;
	}


	/**
	 * Runs on the game thread, either from the frame loop or after a failed start.
	 */
	public void process2(int k) // Verarbeitet Tastatureingaben
	{
		// Ends the loop after the current frame and hands the host back to the level list.
		if (k == KeyEvent.VK_ESCAPE) {
			running = false;
			setVisible(false);
			kmoon3d2.remove(this);
			p.setVisible(true);
		}
		if (k == KeyEvent.VK_LEFT)
			left();
		if (k == KeyEvent.VK_RIGHT)
			right();
		// The down arrow calls up() and the up arrow calls down().
		if (k == KeyEvent.VK_DOWN)
			up();
		if (k == KeyEvent.VK_UP)
			down();
		// Toggles player 1 between steering the camera (0) and steering the ball (1); play starts
		// in mode 1.
		if (k == KeyEvent.VK_ENTER || k == 13) {
			if (mode == 0) {
				mode = 1;
			} else {
				mode = 0;
			}
		}

		// Player 2 keys: Y and C for left and right, X calls up2(), S calls down2(), and A toggles
		// mode2.
		if (k == KeyEvent.VK_Y)
			left2();
		if (k == KeyEvent.VK_C)
			right2();
		if (k == KeyEvent.VK_X)
			up2();
		if (k == KeyEvent.VK_S)
			down2();
		if (k == KeyEvent.VK_A) {
			if (mode2 == 0) {
				mode2 = 1;
			} else {
				mode2 = 0;
			}
		}

	}


	public void run() // Hauptschleife
	{
		// Level laden
		try {
			// Reads 540 bytes in column order, 18 rows per column; read() returns -1 at end of
			// file, so a short file leaves -1 cells, which match no code and stay empty.
			FileInputStream fi = new FileInputStream(level);
			for (int i = 0; i < 30; i++) {
				for (int j = 0; j < 18; j++) {
					screen[i][j] = fi.read();
				}
			}
			fi.close();
		} catch (Exception e) {
			// On a read error the game still starts with whatever cells were filled, if a start
			// cell is among them.
			System.out.println("e: " + e + " lev: " + level);
		}

		// Hintergrund
		for (int i = 0; i < 32; i++)
			for (int j = 0; j < 20; j++) {
				// Floor tiles 40 units apart make a world of 1280x800 units.
				bgroups[i][j] = ObjectGenerator.getBoden();
				bgroups[i][j].transform(i * 40, j * 40, 0);
				eng.add(bgroups[i][j]);
				bgroups2[i][j] = ObjectGenerator.getBoden();
				bgroups2[i][j].transform(i * 40, j * 40, 0);
				eng2.add(bgroups2[i][j]);
			}

		// Ränder
		for (int i = 0; i < 32; i++) {
			// Top and bottom stones for every column, including the corners; the loop below fills
			// only rows 1 to 18 of columns 0 and 31.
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

		// Screen
		for (int j = 0; j < 30; j++) {
			for (int k = 0; k < 18; k++) {
				if (screen[j][k] == 1) {
					groups[j + 1][k + 1] = ObjectGenerator.getObject();
					groups[j + 1][k + 1].transform((j + 1) * 40, (k + 1) * 40, 0);
					eng.add(groups[j + 1][k + 1]);
					groups2[j + 1][k + 1] = ObjectGenerator.getObject();
					groups2[j + 1][k + 1].transform((j + 1) * 40, (k + 1) * 40, 0);
					eng2.add(groups2[j + 1][k + 1]);
					fahnen++;
				} else if (screen[j][k] == 2) {
					groups[j + 1][k + 1] = ObjectGenerator.getRobo();
					groups[j + 1][k + 1].transform((j + 1) * 40, (k + 1) * 40, 0);
					eng.add(groups[j + 1][k + 1]);
					groups2[j + 1][k + 1] = ObjectGenerator.getRobo();
					groups2[j + 1][k + 1].transform((j + 1) * 40, (k + 1) * 40, 0);
					eng2.add(groups2[j + 1][k + 1]);
					robos++;
				} else if (screen[j][k] == 4) {
					groups[j + 1][k + 1] = ObjectGenerator.getStone();
					groups[j + 1][k + 1].transform((j + 1) * 40, (k + 1) * 40, 0);
					eng.add(groups[j + 1][k + 1]);
					groups2[j + 1][k + 1] = ObjectGenerator.getStone();
					groups2[j + 1][k + 1].transform((j + 1) * 40, (k + 1) * 40, 0);
					eng2.add(groups2[j + 1][k + 1]);
				} else if (screen[j][k] == 5) {
					groups[j + 1][k + 1] = ObjectGenerator.getBlack();
					groups[j + 1][k + 1].transform((j + 1) * 40, (k + 1) * 40, 0);
					eng.add(groups[j + 1][k + 1]);
					groups2[j + 1][k + 1] = ObjectGenerator.getBlack();
					groups2[j + 1][k + 1].transform((j + 1) * 40, (k + 1) * 40, 0);
					eng2.add(groups2[j + 1][k + 1]);
				} else if (screen[j][k] == 3) {
					// Screen cell (j,k) is world tile (j+1,k+1), offset by 20 to its centre, so
					// screen[0][0] gives a start of 60,60. A level needs a 3 cell, or it isn't
					// started. With several, the last one in scan order sets the start.
					xstart = (j + 1) * 40 + 20;
					ystart = (k + 1) * 40 + 20;

					xpos = xstart;
					ypos = ystart;
					xpos2 = xstart;
					ypos2 = ystart;

					// Ball of radius 15 and moon of radius 7.5 at height 20; with malpha 0 the
					// moon starts at sin 0 and cos 0 times 40, that is 40 units along y from the
					// ball.
					Vektor p2 = new Vektor(xpos, ypos, 20);
					kug = new Kugel(Color.blue, Color.blue, p2, 15);
					Vektor p3 = new Vektor(xpos + Math.sin(malpha) * 40, ypos + Math.cos(malpha) * 40, 20);
					moon = new Kugel(Color.red, Color.red, p3, 7.5);
					eng.add(kug);
					eng.add(moon);
					Vektor p2b = new Vektor(xpos, ypos, 20);
					kugb = new Kugel(Color.blue, Color.blue, p2b, 15);
					Vektor p3b = new Vektor(xpos + Math.sin(malpha) * 40, ypos + Math.cos(malpha) * 40, 20);
					moonb = new Kugel(Color.red, Color.red, p3b, 7.5);
					eng2.add(kugb);
					eng2.add(moonb);

					Vektor p22 = new Vektor(xpos2, ypos2, 20);
					kug2 = new Kugel(Color.blue, Color.blue, p22, 15);
					Vektor p32 = new Vektor(xpos2 + Math.sin(malpha2) * 40, ypos2 + Math.cos(malpha2) * 40, 20);
					moon2 = new Kugel(Color.red, Color.red, p32, 7.5);
					eng2.add(kug2);
					eng2.add(moon2);
					Vektor p2b2 = new Vektor(xpos2, ypos2, 20);
					kugb2 = new Kugel(Color.blue, Color.blue, p2b2, 15);
					Vektor p3b2 = new Vektor(xpos2 + Math.sin(malpha2) * 40, ypos2 + Math.cos(malpha2) * 40, 20);
					moonb2 = new Kugel(Color.red, Color.red, p3b2, 7.5);
					eng.add(kugb2);
					eng.add(moonb2);

				}
			}
		}

		// No start cell, as when the level file can't be read, means no ball: back to the level
		// list as with Escape, once the host has added this game.
		if (kug == null) {
			la.setText("Level " + level + " can't be started");
			// Waits until the host has added this panel, since Escape removes it from the host.
			while (getParent() == null)
				try { Thread.sleep(100); } catch (Exception e) {}
			process2(KeyEvent.VK_ESCAPE);
			return;
		}

		// Kamera
		Vektor pc = new Vektor(xpos, ypos, 200);
		Vektor pchange = new Vektor(0, 0, 0);
		Vektor pc2 = new Vektor(xpos2, ypos2, 200);
		Vektor pchange2 = new Vektor(0, 0, 0);

		while (running) {
			// The top 80 pixels of the host hold other controls; each engine gets half the
			// remaining width.
			Dimension dd = kmoon3d2.getSize();
			int ax = dd.width;
			int ay = dd.height - 80;

			if (ax != this.ax || ay != this.ay) {
				this.ax = ax;
				this.ay = ay;
				eng.setBounds(0, 0, this.ax / 2, this.ay);
				eng2.setBounds(this.ax / 2, 0, this.ax / 2, this.ay);
				setBounds(0, 80, this.ax, this.ay);
			}

			// Keys are applied here on the game thread, once per 100 ms frame, so only the last
			// key stored by process() since the previous frame takes effect. It is taken and
			// cleared under the lock that process() holds, so no key is lost in between.
			int k;
			synchronized (this) {
				k = keycode;
				keycode = 0;
			}
			if (k != 0) {
				process2(k);
			}

			// Screen darstellen
			pc.x = xpos;
			pc.y = ypos;
			pchange.x = 300 * Math.cos(alpha);
			pchange.y = 300 * Math.sin(alpha);
			double xc = pc.x + pchange.x;
			double yc = pc.y + pchange.y;
			double zc = pc.z + pchange.z;
			double alphac = this.alpha;
			double betac = this.beta;

			// The whole scene is moved into camera space for drawing and restored after the sleep,
			// so object transforms below always work in world coordinates. The undo steps must run
			// in reverse order, or the scene drifts a little each frame.
			eng.transform(-xc, -yc, -zc);
			// Looking back toward the ball: alpha π/2 gives alphac 3π/2.
			alphac += Math.PI;
			if (alphac > 2 * Math.PI)
				alphac -= 2 * Math.PI;
			eng.rotLeft(-alphac);
			eng.rotUp(betac);
			eng.setOn();
			eng.move();

			pc2.x = xpos2;
			pc2.y = ypos2;
			pchange2.x = 300 * Math.cos(alpha2);
			pchange2.y = 300 * Math.sin(alpha2);
			double xc2 = pc2.x + pchange2.x;
			double yc2 = pc2.y + pchange2.y;
			double zc2 = pc2.z + pchange2.z;
			double alphac2 = this.alpha2;
			double betac2 = this.beta2;

			eng2.transform(-xc2, -yc2, -zc2);
			alphac2 += Math.PI;
			if (alphac2 > 2 * Math.PI)
				alphac2 -= 2 * Math.PI;
			eng2.rotLeft(-alphac2);
			eng2.rotUp(betac2);
			eng2.setOn();
			eng2.move();

			eng.repaint();
			eng2.repaint();
			try {
				Thread.sleep(100);
			} catch (Exception e) {
			}

			// Exact inverse of the camera steps above, applied in reverse order.
			eng.rotUp(-betac);
			eng.rotLeft(alphac);
			eng.transform(xc, yc, zc);

			eng2.rotUp(-betac2);
			eng2.rotLeft(alphac2);
			eng2.transform(xc2, yc2, zc2);

			// Steuerball
			xpos += xdrift;
			ypos += ydrift;
			// The moon is moved by the change in its orbit offset plus the ball's drift, so it
			// stays 40 units from the ball. Going from malpha 0 to π/90 moves it by about 1.40 in
			// x and -0.02 in y, and one full turn takes 180 frames.
			double oldx = Math.sin(malpha) * 40;
			double oldy = Math.cos(malpha) * 40;
			if (!mreverse) {
				malpha += Math.PI / 90;
				if (malpha > 2 * Math.PI)
					malpha -= 2 * Math.PI;
			} else {
				malpha -= Math.PI / 90;
				if (malpha < 0)
					malpha += 2 * Math.PI;
			}
			double newx = Math.sin(malpha) * 40 - oldx;
			double newy = Math.cos(malpha) * 40 - oldy;
			kug.transform(xdrift, ydrift, 0);
			moon.transform(xdrift + newx, ydrift + newy, 0);
			kugb.transform(xdrift, ydrift, 0);
			moonb.transform(xdrift + newx, ydrift + newy, 0);

			xpos2 += xdrift2;
			ypos2 += ydrift2;
			double oldx2 = Math.sin(malpha2) * 40;
			double oldy2 = Math.cos(malpha2) * 40;
			if (!mreverse2) {
				malpha2 += Math.PI / 90;
				if (malpha2 > 2 * Math.PI)
					malpha2 -= 2 * Math.PI;
			} else {
				malpha2 -= Math.PI / 90;
				if (malpha2 < 0)
					malpha2 += 2 * Math.PI;
			}
			double newx2 = Math.sin(malpha2) * 40 - oldx2;
			double newy2 = Math.cos(malpha2) * 40 - oldy2;
			kug2.transform(xdrift2, ydrift2, 0);
			moon2.transform(xdrift2 + newx2, ydrift2 + newy2, 0);
			kugb2.transform(xdrift2, ydrift2, 0);
			moonb2.transform(xdrift2 + newx2, ydrift2 + newy2, 0);

			// Richtungswechsel
			int ax2 = (int) (xpos / 40);
			int ay2 = (int) (ypos / 40);
			if (ax2 == 0 || ax2 == 32 - 1)
				xdrift = -xdrift;
			if (ay2 == 0 || ay2 == 20 - 1)
				ydrift = -ydrift;

			// The ball collects type-1 cells, which are cleared so they are counted only once.
			// Types 2 and 5 cost a life and send the ball back to the start. A stone flips only
			// ydrift, whichever side was hit.
			if (!lost && !completed) {
				if (ax2 > 0 && ay2 > 0 && ax2 < 32 - 1 && ay2 < 20 - 1) {
					if (screen[ax2 - 1][ay2 - 1] == 1) {
						eng.remove(groups[ax2][ay2]);
						eng2.remove(groups2[ax2][ay2]);
						fahnen--;
						screen[ax2 - 1][ay2 - 1] = 0;
					} else if (screen[ax2 - 1][ay2 - 1] == 2 || screen[ax2 - 1][ay2 - 1] == 5) {
						lifes--;
						// Objects are moved by the difference to the start, so each moon keeps its
						// orbit offset.
						kug.transform(xstart - xpos, ystart - ypos, 0);
						moon.transform(xstart - xpos, ystart - ypos, 0);
						kugb.transform(xstart - xpos, ystart - ypos, 0);
						moonb.transform(xstart - xpos, ystart - ypos, 0);
						xpos = xstart;
						ypos = ystart;
						xdrift = 0;
						ydrift = 0;
						mreverse = false;
					} else if (screen[ax2 - 1][ay2 - 1] == 4) {
						ydrift = -ydrift;
					}
				}
			}

			oldx = Math.sin(malpha) * 40;
			oldy = Math.cos(malpha) * 40;
			// The moon's tile is taken from its orbit point, not from the ball centre.
			int ax3 = (int) ((xpos + oldx) / 40);
			int ay3 = (int) ((ypos + oldy) / 40);
			// A moon on a border tile reverses its orbit; a corner tile hits both checks, flipping
			// twice and leaving the direction unchanged.
			if (ay3 == 0 || ay3 == 20 - 1) {
				if (!mreverse)
					mreverse = true;
				else
					mreverse = false;
			}
			if (ax3 == 0 || ax3 == 32 - 1) {
				if (!mreverse)
					mreverse = true;
				else
					mreverse = false;
			}

			// The moon removes type-2 robots, is hit by types 1 and 5, and reverses its orbit on a
			// stone, so each kind of target must be reached with the matching part.
			if (!lost && !completed) {
				if (ax3 > 0 && ay3 > 0 && ax3 < 32 - 1 && ay3 < 20 - 1) {
					if (screen[ax3 - 1][ay3 - 1] == 2) {
						eng.remove(groups[ax3][ay3]);
						eng2.remove(groups2[ax3][ay3]);
						robos--;
						screen[ax3 - 1][ay3 - 1] = 0;
					} else if (screen[ax3 - 1][ay3 - 1] == 1 || screen[ax3 - 1][ay3 - 1] == 5) {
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
					} else if (screen[ax3 - 1][ay3 - 1] == 4) {
						if (!mreverse)
							mreverse = true;
						else
							mreverse = false;
					}
				}
			}

			// KUGEL2
			int ax22 = (int) (xpos2 / 40);
			int ay22 = (int) (ypos2 / 40);
			if (ax22 == 0 || ax22 == 32 - 1)
				xdrift2 = -xdrift2;
			if (ay22 == 0 || ay22 == 20 - 1)
				ydrift2 = -ydrift2;

			if (!lost && !completed) {
				if (ax22 > 0 && ay22 > 0 && ax22 < 32 - 1 && ay22 < 20 - 1) {
					if (screen[ax22 - 1][ay22 - 1] == 1) {
						eng.remove(groups[ax22][ay22]);
						eng2.remove(groups2[ax22][ay22]);
						fahnen--;
						screen[ax22 - 1][ay22 - 1] = 0;
					} else if (screen[ax22 - 1][ay22 - 1] == 2 || screen[ax22 - 1][ay22 - 1] == 5) {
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
					} else if (screen[ax22 - 1][ay22 - 1] == 4) {
						ydrift2 = -ydrift2;
					}
				}
			}

			oldx2 = Math.sin(malpha2) * 40;
			oldy2 = Math.cos(malpha2) * 40;
			int ax32 = (int) ((xpos2 + oldx2) / 40);
			int ay32 = (int) ((ypos2 + oldy2) / 40);
			if (ay32 == 0 || ay32 == 20 - 1) {
				if (!mreverse2)
					mreverse2 = true;
				else
					mreverse2 = false;
			}
			if (ax32 == 0 || ax32 == 32 - 1) {
				if (!mreverse2)
					mreverse2 = true;
				else
					mreverse2 = false;
			}

			if (!lost && !completed) {
				if (ax32 > 0 && ay32 > 0 && ax32 < 32 - 1 && ay32 < 20 - 1) {
					if (screen[ax32 - 1][ay32 - 1] == 2) {
						eng.remove(groups[ax32][ay32]);
						eng2.remove(groups2[ax32][ay32]);
						robos--;
						screen[ax32 - 1][ay32 - 1] = 0;
					} else if (screen[ax32 - 1][ay32 - 1] == 1 || screen[ax32 - 1][ay32 - 1] == 5) {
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
					} else if (screen[ax32 - 1][ay32 - 1] == 4) {
						if (!mreverse2)
							mreverse2 = true;
						else
							mreverse2 = false;
					}
				}
			}

			// The level is won once both counts are zero, and lost once either player has no lives
			// left. After that the collision checks are skipped, so the counts and the message
			// stay fixed, while the balls keep moving until Escape.
			if (!completed && (fahnen > 0 || robos > 0)) {
				if (lifes > 0 && lifes2 > 0)
					la.setText("Objects: " + fahnen + " Robos: " + robos + " Lifes player 1: " + lifes
							+ " player 2: " + lifes2);
				else {
					la.setText("You have lost! Lifes player 1: " + lifes + " player 2: " + lifes2);
					lost = true;
				}
			} else {
				la.setText("You have won!");
				completed = true;
			}
		}
	}
}
