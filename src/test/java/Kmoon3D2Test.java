/*
 * Writes three small levels and a levs.ini listing them, then drives one shared desktop window
 * through its buttons and key handler. The helpers poll the game's fields and label until a
 * condition holds. Each test starts from the level list, and the after-each hook returns there.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs the desktop program on levels written to the working directory. Every level starts at
 * cell (5,5), the world point (260,260).
 */
class Kmoon3D2Test {

    static Kmoon3D2 k;

    /**
     * Polls every 100 ms for up to 150 tries, about 15 seconds, then asserts the condition once
     * more, so a timeout fails the test.
     */
    static void waitFor(BooleanSupplier c) throws InterruptedException {
        for (int i = 0; i < 150 && !c.getAsBoolean(); i++)
            Thread.sleep(100);
        assertTrue(c.getAsBoolean());
    }

    // cells as column, row, code
    static void level(String name, int... cells) throws IOException {
        // The 540 bytes hold 30 columns of 18 rows, indexed column*18+row; cell (5,5) sits at
        // index 95 and gets code 3.
        byte[] b = new byte[540];
        b[5 * 18 + 5] = 3;
        for (int i = 0; i < cells.length; i += 3)
            b[cells[i] * 18 + cells[i + 1]] = (byte) cells[i + 2];
        try (FileOutputStream out = new FileOutputStream(name)) {
            out.write(b);
        }
    }

    static void press(Kmoon3D2 k, int code) {
        k.keyPressed(new KeyEvent(k, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
    }

    // presses the key once a frame until the condition holds
    static void steer(Kmoon3D2 k, int code, BooleanSupplier c) throws InterruptedException {
        // At most 50 presses, 120 ms apart, so steering gives up after about 6 seconds.
        for (int i = 0; i < 50 && !c.getAsBoolean(); i++) {
            press(k, code);
            Thread.sleep(120);
        }
        assertTrue(c.getAsBoolean());
    }

    static Kmoon3D2 open(boolean apply) throws Exception {
        Kmoon3D2 k = new Kmoon3D2();
        waitFor(() -> k.km != null);
        SwingUtilities.invokeAndWait(() -> {
            if (apply) {
                // Maps control 0, player 1 left, to J and applies it, which leaves VK_LEFT
                // assigned to no control.
                k.km.l.setSelectedIndex(0);
                k.km.keyPressed(new KeyEvent(k.km.l, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_J, 'j'));
                k.km.apply.doClick();
            } else {
                k.km.close.doClick();
            }
        });
        // Returns once the three levels of levs.ini are listed and the list panel is visible.
        waitFor(() -> k.lcontent.size() == 3 && k.p.isVisible());
        return k;
    }

    static GameKmoon3D2 play(Kmoon3D2 k, int i) throws Exception {
        GameKmoon3D2 old = k.game;
        SwingUtilities.invokeAndWait(() -> {
            k.l.setSelectedIndex(i);
            k.start.doClick();
        });
        // A new game object is not enough: it also waits until the new game's malpha exceeds
        // PI/60.
        waitFor(() -> k.game != old && k.game.malpha > Math.PI / 60);
        return k.game;
    }

    static void quit(Kmoon3D2 k) throws InterruptedException {
        // 27 is VK_ESCAPE, the quit level key under default keys.
        press(k, 27);
        waitFor(() -> k.p.isVisible() && !k.game.running);
    }

    static boolean inEngine(EngineKmoon3D2 eng, Group g) {
        // Walks the engine's polygon chain through next and looks for the group's first polygon.
        for (Polygon pl = eng.start; pl != null; pl = pl.next)
            if (pl == g.start)
                return true;
        return false;
    }

    @BeforeAll
    static void setUp() throws Exception {
        // Each triple is column, row, code, so pickup.lev gets code 1 at (2,5) and code 2 at
        // (20,15).
        level("pickup.lev", 2, 5, 1, 20, 15, 2);
        level("robo.lev", 6, 5, 2);
        level("lives.lev", 2, 5, 5, 5, 2, 2);
        try (PrintWriter w = new PrintWriter("levs.ini")) {
            w.print("pickup.lev\nrobo.lev\nlives.lev\n");
        }
        k = open(false);
    }

    // Escape returns to the level list
    @AfterEach
    void quit() throws InterruptedException {
        if (k.game != null && k.game.running)
            quit(k);
    }

    @Test
    void listsLevelsAndStartsOnlyASelectedOne() throws Exception {
        assertEquals(Arrays.asList("pickup.lev", "robo.lev", "lives.lev"), k.lcontent);
        assertTrue(k.km.closed);
        assertFalse(k.km.applyb);
        GameKmoon3D2 old = k.game;
        SwingUtilities.invokeAndWait(() -> {
            // With nothing selected, start must do nothing: after 400 ms the game is the same
            // object and the list is still visible.
            k.l.clearSelection();
            k.start.doClick();
        });
        Thread.sleep(400);
        assertSame(old, k.game);
        assertTrue(k.p.isVisible());
    }

    @Test
    void appliedMappingSteersWithTheNewKeyOnly() throws Exception {
        Kmoon3D2 k2 = open(true);
        // J now yields 37, VK_LEFT's code and the first entry of codes, while VK_LEFT itself
        // yields 0.
        assertEquals(37, k2.km.getKeyCode(KeyEvent.VK_J));
        assertEquals(0, k2.km.getKeyCode(KeyEvent.VK_LEFT));
        GameKmoon3D2 g = play(k2, 0);
        steer(k2, KeyEvent.VK_J, () -> g.xdrift == -1);
        press(k2, KeyEvent.VK_LEFT);
        Thread.sleep(400);
        assertEquals(-1, g.xdrift);
        quit(k2);
        k2.dispose();
    }

    @Test
    void ballPicksUpAnObject() throws Exception {
        GameKmoon3D2 g = play(k, 0);
        assertEquals("Objects: 1 Robos: 1 Lifes player 1: 3 player 2: 3", k.la.getText());
        // The test takes groups[3][6] as the group of the object at cell (2,5), whose screen entry
        // it checks later.
        Group object = g.groups[3][6];
        steer(k, KeyEvent.VK_LEFT, () -> g.xdrift <= -4);
        waitFor(() -> g.fahnen == 0);
        assertEquals(0, g.screen[2][5]);
        assertFalse(inEngine(g.eng, object));
        assertFalse(inEngine(g.eng2, g.groups2[3][6]));
        waitFor(() -> k.la.getText().equals("Objects: 0 Robos: 1 Lifes player 1: 3 player 2: 3"));
    }

    @Test
    void moonRemovesTheLastRoboAndWins() throws Exception {
        // No key is pressed, so only the game itself removes the robo at cell (6,5), which is held
        // in groups[7][6].
        GameKmoon3D2 g = play(k, 1);
        Group robo = g.groups[7][6];
        assertTrue(inEngine(g.eng, robo));
        waitFor(() -> k.la.getText().equals("You have won!"));
        assertEquals(0, g.robos);
        assertEquals(0, g.screen[6][5]);
        assertFalse(inEngine(g.eng, robo));
        assertEquals(3, g.lifes);
    }

    @Test
    void roboAndBlackCellCostLivesUntilLost() throws Exception {
        GameKmoon3D2 g = play(k, 2);
        // up arrow calls down(): the ball rolls up to the robo at (5,2) while the moon trails
        steer(k, KeyEvent.VK_UP, () -> g.ydrift <= -4);
        waitFor(() -> g.lifes == 2);
        // After the lost life the ball is back at (260,260) with its drift reset, and the robo
        // still sits in screen[5][2].
        assertEquals(260, g.xpos);
        assertEquals(260, g.ypos);
        assertEquals(0, g.ydrift);
        assertEquals(2, g.screen[5][2]);
        waitFor(() -> k.la.getText().equals("Objects: 0 Robos: 1 Lifes player 1: 2 player 2: 3"));

        // Steering left heads for cell (2,5), written with code 5; the count falls to 1 and xpos
        // is reset to 260.
        steer(k, KeyEvent.VK_LEFT, () -> g.xdrift <= -4);
        waitFor(() -> g.lifes == 1);
        assertEquals(260, g.xpos);
        assertEquals(0, g.xdrift);

        steer(k, KeyEvent.VK_LEFT, () -> g.xdrift <= -4);
        waitFor(() -> k.la.getText().equals("You have lost! Lifes player 1: 0 player 2: 3"));
        assertTrue(g.lost);
    }
}
