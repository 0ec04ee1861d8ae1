/*
 * Starts the applet through its main with default keys, runs the one level it lists and checks the
 * first counts, one key of player 2 and the return to the list with Escape.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Starts the applet as its main does, with the shipped levs.ini on the classpath and its level
 * in the working directory, as the README's command has them.
 */
class Kmoon3D2AppletTest {

    @Test
    void listsShippedLevelsAndStartsOne() throws Exception {
        // The level is copied from the classpath into the working directory, replacing any earlier
        // copy, because the levels are read from there.
        try (InputStream in = Kmoon3D2AppletTest.class.getResourceAsStream("/level1.lev")) {
            Files.copy(in, Paths.get("level1.lev"), StandardCopyOption.REPLACE_EXISTING);
        }
        Kmoon3D2Applet.main(new String[0]);
        Kmoon3D2Applet a = Kmoon3D2Applet.app;
        assertTrue(a.isShowing());
        Kmoon3D2Test.waitFor(() -> a.km != null);
        // Default keys closes the mapper and keeps the shipped mapping.
        SwingUtilities.invokeAndWait(() -> a.km.close.doClick());
        Kmoon3D2Test.waitFor(() -> a.lcontent.size() == 1 && a.p.isVisible());
        assertEquals(Arrays.asList("level1.lev"), a.lcontent);

        SwingUtilities.invokeAndWait(() -> {
            a.l.setSelectedIndex(0);
            a.start.doClick();
        });
        Kmoon3D2Test.waitFor(() -> a.game != null && !a.p.isVisible()
                && a.la.getText().equals("Objects: 4 Robos: 2 Lifes player 1: 3 player 2: 3"));
        assertTrue(a.game.eng.isShowing() && a.game.eng2.isShowing());

        // Under that mapping VK_C is player 2 right, so one press sets xdrift2 to 1.
        a.keyPressed(new KeyEvent(a, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_C, 'c'));
        Kmoon3D2Test.waitFor(() -> a.game.xdrift2 == 1);
        a.keyPressed(new KeyEvent(a, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, (char) 27));
        Kmoon3D2Test.waitFor(() -> a.p.isVisible() && !a.game.running);
    }
}
