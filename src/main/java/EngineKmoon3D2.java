/*
 * Holds the scene's polygons in a linked list, applies movement, rotations and translation to each
 * of them, and renders them into an 800x600 offscreen image that paint copies to the screen. Each
 * paint clears the image, resets and regathers the polygons' paint groups so each appears once,
 * has every group compute entf, sorts them ascending by entf and draws them from largest to
 * smallest. Vertices go through getCoord to get screen offsets from the panel center, and kugel
 * polygons become circles. All the methods that touch the lists are synchronized on the panel, so
 * edits and transforms can't interleave with a paint. paint stays idle until setOn is called.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

class EngineKmoon3D2 extends JPanel{
    Thread t;
    /**
     * Graphics of the offscreen image; paint draws everything here and then copies the image to
     * the screen.
     */
    Graphics h;
    String status;
    /**
     * While true, paint returns at once; the constructor sets it and setOn clears it.
     */
    boolean first;
    boolean ison;
    Graphics paintg;
    /**
     * Flips the vertical direction of projected points in paint.
     */
    boolean inverse;
    private static final long serialVersionUID = -2247835081198967829L;

    public synchronized void setOn(){
        first=false;
        ison=true;
    }
    
    public synchronized void setOff(){
        ison=false;
        }
    
    public synchronized void setInverseOn(){
        inverse=true;
    }
    
    public synchronized void setInverseOff(){
        inverse=false;
    }
    
    public synchronized void run(){
    }
    
    /**
     * Head and tail of the engine's polygon list, linked through Polygon.next; add and remove keep
     * end on the last node.
     */
    Polygon start;
    Polygon end;
    
    /**
     * Per-paint list of distinct paint groups, linked through PaintGroup.next and rebuilt by
     * getPaintGroups.
     */
    PaintGroup pgstart,pgend;

    /**
     * Clears the processed flag of every polygon's paint group, so getPaintGroups can collect each
     * shared group again; paint calls it just before.
     */
    public synchronized void setNotProcessed(){
        Polygon pl = start;
        while (pl!=null){
            if(pl.pg!=null)
                pl.pg.setNotProcessed();
            pl=pl.next;
        }
    }

    /**
     * Walks the list tracking the predecessor p; a match is detached from its paint group and
     * unlinked by moving start, end or p.next as its position requires.
     */
    public synchronized void remove(Polygon pl){
        Polygon pl2 = start,p = null;
        while (pl2!=null){
            if(pl2==pl){

				if(pl2.pg!=null)
                pl2.pg.remove(pl2);

                if(p==null)
                    start=pl2.next;

                if(pl2.next==null)
                    end=p;

                if(p!=null)
                    p.next=pl2.next;
            }
            p=pl2;
            pl2=pl2.next;
        }
    }


    /**
     * Iteration follows grnext, which remove doesn't change, so the walk goes on after each
     * unlink.
     */
    public synchronized void remove(Group gr){
        Polygon pl = gr.start;
        while(pl!=null){
            remove(pl);
            pl = pl.grnext;
        }
    }

    public synchronized void move(){
        Polygon pl = start;
        while(pl!=null){
            pl.move();
            pl = pl.next;
        }

    }
    
    public synchronized void rotUp(double alpha){
        Polygon pl = start;
        while(pl!=null){
            pl.rotUp(alpha);
            pl = pl.next;
        }
    }
    
    public synchronized void rotLeft(double alpha){
        Polygon pl = start;
        while(pl!=null){
            pl.rotLeft(alpha);
            pl = pl.next;
        }        
    }
    
    public synchronized void transform(double x, double y, double z){
        Polygon pl = start;
        while (pl!=null){
            pl.transform(x,y,z);
            pl=pl.next;
        }
    }

    /**
     * Rebuilds the paint-group list so each group appears once: a polygon without a group gets a
     * new one-member group, and a shared group is appended only the first time, then marked
     * processed so its other members skip it. Needs setNotProcessed first, or groups still
     * processed from the last paint are dropped.
     */
    public synchronized void getPaintGroups(){
        pgend=pgstart=null;
        Polygon pl = start;
        while(pl!=null){
            if(pl.pg==null){
                pl.pg = new PaintGroup();
                pl.pg.add(pl);
                pl.pg.setProcessed();
                addPaintGroup(pl.pg);
            }
                else if(!pl.pg.processed){
                    addPaintGroup(pl.pg);
                    pl.pg.setProcessed();
                }
            pl=pl.next;
        }
    }
    public synchronized void addPaintGroup(PaintGroup pg){
       // Cleared like Polygon.next in add, so a link left from an earlier paint can't make a cycle.
       pg.next=null;
       if(pgstart==null){
           pgstart = pg;
           pgend = pg;
       }
       else{
           pgend.next=pg;
           pgend=pgend.next;
       }
    }
    
    /**
     * Clearing next first means the new tail never carries a stale link.
     */
    public synchronized void add(Polygon pl){
        pl.next=null;
        if(start==null){
            start=pl;
            end=pl;
        }
        else{
            end.next=pl;
            end=end.next;
        }
    }
    
    /**
     * Appends each polygon of the group, following grnext, which add leaves intact.
     */
    public synchronized void add(Group gr){
        Polygon pl = gr.start;
        while(pl!=null){
            add(pl);
            pl = pl.grnext;
        }
    }
    
    /**
     * Three-way quicksort on entf using scratch arrays: smaller values fill less from the front,
     * greater ones fill it from the back, equal ones go to equal, then all are copied back as
     * less, equal, greater. Example with entf 3,1,2: pivot is 1, so 3 lands in slot 2 and 2 in
     * slot 1, 1 goes to equal, and the result is 1,2,3; then only slots 1..2 are sorted again.
     */
    public static void sort(PaintGroup A[],int p,int r){
        if(p >= r)
            return;
        PaintGroup less[]=new PaintGroup[r-p+1],equal[]=new PaintGroup[r-p+1];
        double x = A[(r+p)/2].entf;
        int i=0,j=r-p,k=0;


        for(int a=p;a<=r;a++){
            if(A[a].entf < x){
                less[i]=A[a];
                i++;
            }
            else if(A[a].entf > x){
                less[j]=A[a];
                j--;
            }
            else{
                equal[k]=A[a];
                k++;
            }
        }

        for(int a=0;a<i;a++)
            A[a+p]=less[a];
        for(int a=0;a<k;a++)
            A[a+i+p]=equal[a];
        // Greater elements keep their slots at the top of the range, in reverse of the order they
        // were met.
        for(int a=r-p;a>j;a--)
            A[a+p]=less[a];

        // Recurses only on the less and greater ranges; equal elements are already in place.
        sort(A,p,p-1+i);
        sort(A,j+1+p,r);
    }

    // projects a point to screen offsets; 30 degrees of view angle span half the width
    public synchronized Vektor getCoord(Vektor pos){
        double x,y;
        double xb=pos.xb, yb=pos.yb, zb=pos.zb;
        // xb serves as depth: with yb equal to xb, atan gives pi/4, which is 1.5 half-widths, so
        // on an 800-wide panel the point lands 600 pixels right of center. The returned z is xb,
        // which paint tests to see if a point is in front.
        x=Math.atan(yb/xb)/(Math.PI/6)*(getSize().width/2);
        y=Math.atan(zb/xb)/(Math.PI/6)*(getSize().width/2);
        return new Vektor(x,y,xb);
    }
    
    public synchronized void paintb(Graphics g){

    }

    @Override
	public synchronized void paint(Graphics g){
        if(first)
            return;

        h.setColor(Color.white);
        // Clears the whole 800 by 600 offscreen image made by ImageFrameKmoon3D2.
        h.fillRect(0,0,800,600);
        setNotProcessed();
        getPaintGroups();

        PaintGroup pg=pgstart;
        int n=0;
        // Computes each group's entf and counts the groups to size the array.
        while(pg!=null){
            pg.getEntf();
            pg=pg.next;
            n++;
        }

        pg = pgstart;
        PaintGroup pgs[]=new PaintGroup[n];
        for(int a=0;a<n;a++){
            pgs[a]=pg;
            pg=pg.next;
        }

        sort(pgs,0,pgs.length-1);

        java.awt.Polygon obj;
        Vektor sv,sv2;
        int w=getSize().width,wb=w/2,ht=getSize().height,hb=ht/2;

        Polygon pl;

        // Walks the sorted array from the largest entf down, so groups with smaller entf are
        // painted later and cover the others; within a group, polygons follow gnext.
        for(int a=pgs.length-1;a>=0;a--){
            pl=pgs[a].start;
            while(pl!=null){
                obj=new java.awt.Polygon();
                sv2=pl.start;

                // A kugel polygon is drawn as a filled circle at its first vertex, and skipped
                // when that vertex's z is not above zero.
                if(pl.kugel){
                    sv=getCoord(pl.start);
                    boolean inb=sv.z>0;

                    if(inb){

                        double r=pl.radius;
                        // The radius is divided by the group's entf and then turned into pixels
                        // with the same atan mapping as getCoord; ri is the diameter, since the
                        // int cast applies before doubling.
                        r/=pgs[a].entf;
                        r=Math.atan(r)/(Math.PI/6)*w/2;
                        int ri=(int)r*2;

                        h.setColor(pl.col);
                        // Screen y grows downward, so normal mode subtracts the projected y and
                        // inverse mode adds it.
                        if(inverse)
                        h.fillOval(wb-ri/2+(int)sv.x,hb-ri/2+(int)sv.y,ri,ri);
                        else
                        h.fillOval(wb-ri/2+(int)sv.x,hb-ri/2-(int)sv.y,ri,ri);
                    }
                }
                else{
                    boolean found=true;
                    while(sv2!=null){
                        sv=getCoord(sv2);
                        sv2=sv2.next;
                        // One vertex at or behind z zero hides the whole polygon, though its
                        // points are still added.
                        if(sv.z<=0)
                            found=false;

                        if(!inverse)
                        obj.addPoint((int)(wb+sv.x),(int)(hb-sv.y));
                        else
                        obj.addPoint((int)(wb+sv.x),(int)(hb+sv.y));
                    }
                    if(found){
                    h.setColor(pl.col);
                    h.fillPolygon(obj);

                    // Outline drawn only when rcol is a different Color object from col.
                    if(pl.col!=pl.rcol){
                        h.setColor(pl.rcol);
                        h.drawPolygon(obj);
                    }}
                }
                pl=pl.gnext;
            }
        }
        h.setColor(Color.blue);
        h.drawString(status,10,90);

        // Copies the finished offscreen image to the screen in one draw.
        g.drawImage(img,0,0,this);
        paintg=g;
      }  

    Image img;
    ImageFrameKmoon3D2 imf;

    public synchronized void setStatus(String text){
        status=text;
    }

    public EngineKmoon3D2(){
        status="nightfall-labs.example";
        // Keeps paint idle until setOn is called.
        first=true;
        ison=false;
        inverse=false;
        
        imf = new ImageFrameKmoon3D2();
        img = imf.img;
        h=img.getGraphics();
    }
}
