/**
 * The key mapper of the applet: the same panel as the desktop program's.
 */
public class KeyboardMapperAppletSwing extends KeyboardMapperSwing{

	private static final long serialVersionUID = -3411851763440216781L;

	public KeyboardMapperAppletSwing(Kmoon3D2Applet app){
		super();
	}
}
