/*
 * Runs a two-player level launcher inside an applet or, through main, a frame. init lays out a
 * label, a level list and a start button with absolute bounds, then starts a thread that runs run.
 * That thread first shows the key mapping panel and waits for it to close. It then loads levs.ini
 * into the list and checks the start button's flag every 100 ms. Key presses pass through
 * keyPressed, translated by the mapper once its applyb flag is set, to the current game.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Kmoon3D2Applet extends JApplet implements Runnable, ActionListener, KeyListener
{
  JLabel la;
  Vector<String> lcontent;
  JList<String> l;
  JScrollPane spl;
  JButton start;
  JPanel p;
  Thread t;
  // set on the event thread or by destroy, read by the thread in run
  volatile boolean startb=false;
  volatile boolean running=true;
  volatile GameKmoon3D2 game;
  KeyboardMapperAppletSwing km=null;
  /**
   * Set in init; getInputStream reads through it, so that call needs init to have run first.
   */
  static Kmoon3D2Applet app;
private static final long serialVersionUID = -1979696437774536074L;

  public void init()
  {
  	app=this;
    setSize(800,480);
    setLayout(null);
    la=new JLabel("player 1: cursor keys, return player 2: s y x c a quit level: ESC");
    lcontent=new Vector<String>();
    l=new JList<String>(lcontent);
    spl=new JScrollPane(l);
    start=new JButton("start");
    p=new JPanel();
    p.setLayout(null);
    add(la);
    p.add(spl);
    p.add(start);
    la.setBounds(10,40,380,27);
    spl.setBounds(10,40,380,250);
    start.setBounds(10,300,380,27);
    add(p);
    p.setBounds(0,40,400,400);
    setVisible(true);
    p.setVisible(true);
    start.addActionListener(this);
    addKeyListener(this);
    requestFocus();
    t=new Thread(this);
    t.start();
  }

  public void run()
  {
    p.setVisible(false);
    km=new KeyboardMapperAppletSwing(this);
    add(km);
    km.setBounds(0,70,400,400);
    km.setVisible(true);
    // wait until the key mapping dialog has been closed
    while( !km.closed && running )
    { try{ Thread.sleep(100); }catch(Exception e){}
    }
    p.setVisible(true);
    requestFocus();
    loadlevs();
    while(running)
    {
      if( startb )
      {
        // Cleared before the selection is checked, so a press with no row selected is dropped
        // rather than kept for later.
        startb=false;
        int i=l.getSelectedIndex();
        // getSelectedIndex gives -1 when no row is selected.
        if( i!=-1 && i<lcontent.size())
        {
          String s;
          s=lcontent.elementAt(i);
          // The selected list line is passed unchanged as the level to play.
          game=new GameKmoon3D2(this,s);
          p.setVisible(false);
          add(game);
          game.setBounds(0,80,800,400);
          requestFocus();
        }
      }
      try{ Thread.sleep(100); }catch(Exception e){}
    }
  }
  
  public static InputStream getInputStream( String fname )
  {
  	try{
  		// The leading slash makes the name resolve from the classpath root rather than the class's
  		// package; a missing resource gives null instead of an exception.
  		return app.getClass().getResourceAsStream("/"+fname);
	  } catch(Exception e )
	  { e.printStackTrace(System.out); }
  	return null;
  }

  /**
   * Appends each line of levs.ini as one list entry. Any failure, including a missing file, is
   * shown on la and keeps the lines read so far.
   */
  public void loadlevs()
  {
    try{
    InputStream is=getInputStream("levs.ini");
    BufferedReader br=new BufferedReader(new InputStreamReader(is));
    String s;

    while((s=br.readLine())!=null)
    {
      lcontent.addElement(s);
    }
    is.close();
    l.setListData(lcontent);
	} catch(Exception e){ la.setText("levs.ini can't be read"); }
  }

  public void actionPerformed(ActionEvent e)
  {
    if( e.getSource()==start )
    { startb=true; }
  }

  // The page is left: ends the thread in run and the game's loop.
  public void destroy()
  {
    running=false;
    if( game!=null )
    { game.running=false; }
  }

  public void keyTyped(KeyEvent e){}
  public void keyPressed(KeyEvent e)
  {
    requestFocus();
    int code;
    code=e.getKeyCode();
    // Until the mapper is applied, raw AWT key codes are forwarded unchanged.
    if( km!=null && km.applyb )
    {
      code=km.getKeyCode(code);
    }
    // Codes of 0 or less, including any the mapper returns as such, are not forwarded.
    if( game!=null && code>0 )
    {
      game.process(code);
    }
  }
  public void keyReleased(KeyEvent e){}

  // Hosts the applet in a frame, as an applet viewer would.
  public static void main(String[] args) {
    Kmoon3D2Applet a=new Kmoon3D2Applet();
    JFrame f=new JFrame("Kmoon3D2");
    f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    f.setSize(800,480);
    f.add(a);
    // init runs before the frame is shown and sets app, which loadlevs needs once the thread
    // reaches it.
    a.init();
    f.setVisible(true);
  }
}
