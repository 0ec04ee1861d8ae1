import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.time.Duration;

import org.junit.jupiter.api.Test;

/**
 * Draws scenes from ObjectGenerator and Kugeln through the engine, with the camera that
 * GameKmoon3D2.run sets for a ball at (220,220): alpha PI/2, beta PI/4, 300 away at height 200.
 */
class EngineKmoon3D2Test {

    EngineKmoon3D2 eng = new EngineKmoon3D2();

    BufferedImage paint() {
        eng.setSize(400, 400);
        eng.setStatus("");
        eng.transform(-220, -520, -200);
        eng.rotLeft(-1.5 * Math.PI);
        eng.rotUp(Math.PI / 4);
        eng.setOn();
        eng.move();
        BufferedImage img = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
        eng.paint(img.getGraphics());
        eng.rotUp(-Math.PI / 4);
        eng.rotLeft(1.5 * Math.PI);
        eng.transform(220, 520, 200);
        return img;
    }

    static Color at(BufferedImage img, int x, int y) {
        return new Color(img.getRGB(x, y));
    }

    static Group at(Group g, double x, double y) {
        g.transform(x, y, 0);
        return g;
    }

    @Test
    void drawsTileBoxAndSphereAndRemovesAGroup() {
        eng.add(at(ObjectGenerator.getBoden(), 200, 300));
        Group stone = at(ObjectGenerator.getStone(), 120, 300);
        eng.add(stone);
        eng.add(new Kugel(Color.blue, Color.blue, new Vektor(220, 220, 20), 15));

        BufferedImage img = paint();
        // the view's centre looks at (220,320,0), inside the tile's inner square
        assertEquals(Color.darkGray, at(img, 200, 200));
        assertEquals(Color.gray, at(img, 200, 183));
        assertEquals(Color.yellow, at(img, 100, 200));
        // the stone's top marking at (140,320,30)
        assertEquals(Color.orange, at(img, 87, 169));
        // the sphere's centre is 349.9 away, 14 degrees above the view axis; radius 15 gives 32 px
        assertEquals(Color.blue, at(img, 200, 107));
        assertEquals(Color.blue, at(img, 200, 92));
        assertEquals(Color.white, at(img, 200, 88));
        assertEquals(Color.white, at(img, 200, 350));

        eng.remove(stone);
        img = paint();
        assertEquals(Color.white, at(img, 100, 200));
        assertEquals(Color.white, at(img, 87, 169));
        assertEquals(Color.darkGray, at(img, 200, 200));
    }

    @Test
    void nearerGroupsPaintOverFartherOnes() {
        // halfway between the camera and the stone's top marking, added before the stone
        eng.add(new Kugel(Color.red, Color.red, new Vektor(180, 420, 115), 15));
        eng.add(at(ObjectGenerator.getStone(), 120, 300));
        // an object, and behind it on the line to its top marking (300,300,40) a sphere
        eng.add(at(ObjectGenerator.getObject(), 280, 280));
        eng.add(new Kugel(Color.red, Color.red, new Vektor(316, 256, 8), 15));

        BufferedImage img = paint();
        assertEquals(Color.red, at(img, 87, 169));
        assertEquals(Color.blue, at(img, 310, 140));
    }

    @Test
    void repaintsAfterThePaintGroupOrderChanges() {
        Group stone = at(ObjectGenerator.getStone(), 120, 300);
        eng.add(stone);
        paint();
        // without its top face, the group of the top and its marking comes after the side faces
        eng.remove(stone.start.grnext);
        BufferedImage img = assertTimeoutPreemptively(Duration.ofSeconds(5), this::paint);
        assertEquals(Color.orange, at(img, 87, 169));
    }
}
