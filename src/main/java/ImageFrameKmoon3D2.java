/*
 * Packs a frame so that createImage, which needs a displayable component, returns an 800x600
 * offscreen image.
 */
import java.awt.Image;

import javax.swing.JFrame;

class ImageFrameKmoon3D2 extends JFrame{
	private static final long serialVersionUID = -2175161156406016058L;
	public ImageFrameKmoon3D2(){
        pack();
        img=createImage(800,600);
    }

    Image img;
}
