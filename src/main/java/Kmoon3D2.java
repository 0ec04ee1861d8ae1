/*
 * Opens the main window with a level list and a start button, then does its work on a separate
 * thread. That thread first shows a KeyboardMapperSwing panel and waits for it to close, then
 * fills the list from levs.ini, one line per level, and polls for the flag set by the button. On a
 * valid selection it builds a GameKmoon3D2 from the chosen line and puts it in place of the list
 * panel. Key presses on the frame are remapped through the mapper when that is enabled and passed
 * to the current game.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Kmoon3D2 extends JFrame implements Runnable,ActionListener, KeyListener{

	private static final long serialVersionUID = -1979696437774536074L;
	JLabel la;
	Vector<String> lcontent;
	JList<String> l;
	JScrollPane spl;
	JButton start;
	JPanel p;
	Thread t;
	// startb is set on the event thread and read by the thread in run
	volatile boolean startb=false,running=true;

	public Kmoon3D2(){
		super("Nightfall Labs Kmoon3D2");
		pack();
		setSize(800,480);
		setLayout(null);

		la = new JLabel("player 1: cursor keys, return player 2: s y x c a quit level: ESC");

		lcontent = new Vector<String>();
		l = new JList<String>(lcontent);
		spl = new JScrollPane(l);
		start = new JButton("start");

		p = new JPanel();
		p.setLayout(null);

		this.add(la);
		p.add(spl);
		p.add(start);

		la.setBounds(10,40,380,27);
		spl.setBounds(10,40,380,250);
		start.setBounds(10,300,380,27);

		this.add(p);
		p.setBounds(0,40,400,400);

		setVisible(true);
		p.setVisible(true);

		setDefaultCloseOperation(EXIT_ON_CLOSE);

		start.addActionListener(this);
		addKeyListener(this);

		requestFocus();
		// ini controlsmapper
		t = new Thread(this);
		t.start();
	}

	KeyboardMapperSwing km=null;

	public void run(){
		p.setVisible(false);
		km = new KeyboardMapperSwing();
		this.add(km);
		km.setBounds(0,70,400,400);
		km.setVisible(true);
		
		// Polls every 100 ms until the key mapper is closed; levels load and games can start only
		// after that.
		while(!km.closed)
			try{ Thread.sleep(100);} catch(Exception ex){}

		p.setVisible(true);
		requestFocus();
                                
		loadlevs();

		while(running){
			if(startb){
				// Cleared before use so each click starts at most one game; a click with no valid
				// selection is dropped.
				startb = false;
				int i = l.getSelectedIndex();
				if((i!=-1)&&(i<lcontent.size())){
					String lineloaded = lcontent.elementAt(i);
					game = new GameKmoon3D2(this, lineloaded);
					p.setVisible(false);
					this.add(game);
					game.setBounds(0,80,800,400);
					requestFocus();
				}
			}
			try{ Thread.sleep(100); } catch(Exception ex){}
		}
	}

	public static InputStream getInputStream(String file){
    	try{
			return new FileInputStream(file);
    	} catch(Exception e){
    		e.printStackTrace(System.out);
    	}
		// Returns null when the file can't be opened. loadlevs then throws and shows that on la,
		// leaving the list empty.
		return null;
	}

	public void loadlevs(){
		try{
			InputStream is = getInputStream("levs.ini");

			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String s="";
			while((s=br.readLine())!=null){
				// Each line of levs.ini becomes one list entry, later handed whole to
				// GameKmoon3D2.
				lcontent.addElement(s);
			}

			is.close();
			l.setListData(lcontent);
		}catch(Exception e){
			la.setText("levs.ini can't be read");
		}
	}

	/**
	 * Volatile because run sets it on its own thread while keyPressed reads it on the event
	 * thread.
	 */
	volatile GameKmoon3D2 game;

	public void actionPerformed(ActionEvent ae){
		if(ae.getSource()==start)
			startb=true;
	}

	public void keyTyped(KeyEvent e){
		;
	}

	public void keyPressed(KeyEvent ke){
		requestFocus();
		int keyCode = ke.getKeyCode();
		// Codes are remapped only once the mapper exists and has applyb set; only positive results
		// reach the game.
		if(km!=null)
		if(km.applyb)
			keyCode = km.getKeyCode(keyCode);
		if(game!=null)
		if(keyCode > 0)
			game.process(keyCode);
	}

	public void keyReleased(KeyEvent ke){
		;
	}


    public static void main(String args[]){
        new Kmoon3D2();
    }
}
