/*
 * Holds one face as a singly linked list of Vektor corners from start to end. It applies
 * translation, rotation and coordinate saving to each corner in list order. change swaps the
 * colour col when it matches, and cloneo copies the face with new corners.
 */
import java.awt.Color;

class Polygon
{
  /**
   * next, gnext and grnext are neither read nor written in this class.
   */
  Polygon next;
  Polygon gnext;
  Polygon grnext;
  PaintGroup pg;
  
  Vektor start;
  Vektor end;
  Color col;
  Color rcol;
  boolean kugel=false;
  double radius;
  boolean processed=false;
  double entf;

  public Polygon(Color col, Color rcol)
  {
    this.col=col;
    this.rcol=rcol;
  }
  public void change(Color srccol,Color dstcol)
  {
    if( col.equals(srccol))
    { col=dstcol; }
  }
  public Polygon cloneo()
  {
    // The copy gets new corner Vektors but no PaintGroup and none of the link fields.
    Polygon p=new Polygon(col,rcol);
    p.kugel=kugel;
    p.radius=radius;
    p.processed=processed;
    p.entf=entf;
    Vektor v=start;
    while(v!=null)
    {
      p.add(v.cloneo());
      v=v.next;
    }
    return p;
  }

  public void setProcessed(){ processed=true; }
  public void setNotProcessed(){ processed=false; }

  public void setPaintGroup(PaintGroup pg)
  {
    this.pg=pg;
    pg.add(this);
  }

  /**
   * Appends at end in constant time; the first vertex becomes both start and end.
   */
  public void add(Vektor v)
  {
    if( start==null )
    { start=v; end=v; }
    else
    { end.next=v; end=end.next; }
  }

  public void move()
  {
    Vektor v;
    v=start;
    while( v!=null )
    { v.move(); v=v.next; }
  }

  public void rotUp( double w )
  {
    Vektor v;
    v=start;
    while( v!=null )
    { v.rotUp(w); v=v.next; }
  }

  public void rotLeft( double w )
  {
    Vektor v;
    v=start;
    while( v!=null )
    { v.rotLeft(w); v=v.next; }
  }

  // distance of the polygon's centre from the origin
  public double entf()
  {
    Vektor v=start;
    int i=0;
    Vektor sum=new Vektor(0,0,0);
    while( v!=null )
    { sum.transform(v.getX(),v.getY(),v.getZ()); v=v.next; i++;}
    // Averages the corners. For example, (0,0,0), (40,0,0), (40,40,0) and (0,40,0) give (20,20,0)
    // and a distance of about 28.28. With no corners, i is 0 and the result is NaN.
    sum=new Vektor(sum.x/i,sum.y/i,sum.z/i);

    return sum.entf();
  }

  public void transform(double x,double y,double z)
  {
    Vektor v;
    v=start; while( v!=null)
    { v.transform(x,y,z); v=v.next; }
  }
}
