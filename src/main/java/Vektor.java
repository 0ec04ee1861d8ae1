/**
 * Stores a 3D point x,y,z, a saved copy xb,yb,zb taken by move, an extra value xtra and a next
 * link that chains points into a polygon's corner list. transform translates the point. setCoord
 * and changeCoord address axes as 1 for x, 2 for y and 3 for z, and ignore other numbers. rotLeft
 * and rotUp turn the point about the origin in the x-y and x-z planes.
 */
class Vektor
{
  double x;
  double y;
  double z;
  double xb;
  double yb;
  double zb;
  double xtra;
  Vektor next;

  public Vektor( double x,double y, double z )
  {
    this.x=x;
    this.y=y;
    this.z=z;
  }

  public void print()
  {
    System.out.println("x: "+x+" y: "+y+" z: "+z);
  }
  public double getX(){ return x; }
  public double getY(){ return y; }
  public double getZ(){ return z; }
  public double getXb(){ return xb; }
  public double getYb(){ return yb; }
  public double getZb(){ return zb; }
  public double getXtra(){ return xtra; }

  public Vektor cloneo()
  {
   // next is not copied, so the clone starts unlinked.
   Vektor v=new Vektor(x,y,z);
   v.xb=xb;
   v.yb=yb;
   v.zb=zb;
   v.xtra=xtra;
   return v;
  }

  public void move()
  { xb=x; yb=y; zb=z; }

  public void transform(double x,double y,double z )
  {
    this.x+=x;
    this.y+=y;
    this.z+=z;
  }

  public void setCoord(int coord,double val)
  { if( coord==1){ x=val; }
    else if(coord==2){ y=val; }
    else if(coord==3){ z=val; }
  }

  public void changeCoord(int a,int b)
  {
    double tmp=0;

    if( (a==1 && b==2) || (a==2 && b==1) )
    {
      tmp=x;
      x=y;
      y=tmp;
    }
    if( (a==1 && b==3) || (a==3 && b==1) )
    {
      tmp=x;
      x=z;
      z=tmp;
    }
    if( (a==2 && b==3) || (a==3 && b==2) )
    {
      tmp=y;
      y=z;
      z=tmp;
    }
  }

  public double entf()
  {
    return Math.sqrt(x*x+y*y+z*z);
  }

  public void rotLeft(double w)
  {
    double w1;
    double l,w2;
    double tmp=0;

    // Finds the point's angle in the x-y plane; atan alone covers only -π/2..π/2, so π is added
    // when x<0. Example: (0,1) gives π/2, and turning by π/2 yields (-1, about 0).
    if(x==0)
    {
      if( y>0 ){ tmp=Math.PI/2; }
      else{ tmp=-Math.PI/2; }
    }
    else
    {
      tmp=Math.atan(y/x);
    }

    if(x<0)
    { w1=Math.PI+tmp; }
    else
    { w1=tmp; }

    l=Math.sqrt(x*x+y*y);
    w2=w1+w;
    x=l*Math.cos(w2);
    y=l*Math.sin(w2);
  }

  public void rotUp(double w)
  {
    double w1;
    double l,w2;
    double tmp=0;

    // Works like rotLeft with z in place of y; at the origin l is 0, so the point stays where it
    // is.
    if( x==0 )
    {
      if( z>0 ){ tmp=Math.PI/2; }
      else{ tmp=-Math.PI/2; }
    }
    else{ tmp=Math.atan(z/x); }

    if(x<0)
    { w1=Math.PI+tmp; }
    else
    { w1=tmp; }

    l=Math.sqrt(x*x+z*z);
    w2=w1+w;
    x=l*Math.cos(w2);
    z=l*Math.sin(w2);
  }
}
