import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Lists the game's controls with their keys. A control gets a new key by selecting it and
 * pressing the key. apply sets applyb and closed, default keys sets closed only.
 */
public class KeyboardMapperSwing extends JPanel implements ActionListener, KeyListener{

	private static final long serialVersionUID = 4502306425385719566L;
	volatile boolean closed=false;
	boolean applyb=false;

	String names[] = {"player 1 left","player 1 right","player 1 down","player 1 up","player 1 mode",
		"player 2 left","player 2 right","player 2 down","player 2 up","player 2 mode","quit level"};
	// the key codes GameKmoon3D2.process2 reads, one per control
	int codes[] = {KeyEvent.VK_LEFT,KeyEvent.VK_RIGHT,KeyEvent.VK_DOWN,KeyEvent.VK_UP,KeyEvent.VK_ENTER,
		KeyEvent.VK_Y,KeyEvent.VK_C,KeyEvent.VK_X,KeyEvent.VK_S,KeyEvent.VK_A,KeyEvent.VK_ESCAPE};
	int keys[] = codes.clone();

	JList<String> l;
	JButton apply,close;

	public KeyboardMapperSwing(){
		setLayout(null);
		JLabel la = new JLabel("Select a control and press its new key");
		l = new JList<String>();
		showKeys();
		JScrollPane spl = new JScrollPane(l);
		apply = new JButton("apply");
		close = new JButton("default keys");

		add(la);
		add(spl);
		add(apply);
		add(close);
		la.setBounds(10,0,380,27);
		spl.setBounds(10,30,380,250);
		apply.setBounds(10,290,185,27);
		close.setBounds(205,290,185,27);

		apply.addActionListener(this);
		close.addActionListener(this);
		l.addKeyListener(this);
	}

	void showKeys(){
		String s[] = new String[names.length];
		for(int i=0;i<names.length;i++)
			s[i] = names[i]+": "+KeyEvent.getKeyText(keys[i]);
		l.setListData(s);
	}

	/**
	 * Returns the game's code for the control that key k is assigned to, 0 for none.
	 */
	public int getKeyCode(int k){
		for(int i=0;i<keys.length;i++)
			if(keys[i]==k)
				return codes[i];
		return 0;
	}

	public void actionPerformed(ActionEvent ae){
		if(ae.getSource()==apply)
			applyb=true;
		setVisible(false);
		closed=true;
	}

	public void keyTyped(KeyEvent e){
		;
	}

	public void keyPressed(KeyEvent ke){
		int i = l.getSelectedIndex();
		if(i!=-1){
			keys[i] = ke.getKeyCode();
			// Consumed, so the arrow keys set a key instead of moving the selection.
			ke.consume();
			showKeys();
			l.setSelectedIndex(i);
		}
	}

	public void keyReleased(KeyEvent ke){
		;
	}
}
