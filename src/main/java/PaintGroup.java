/**
 * Polygons that are depth-sorted and drawn as one. Members are chained from start to end through
 * Polygon.gnext; next chains the groups in the engine's list.
 */
class PaintGroup
{
  PaintGroup next;
  Polygon start;
  Polygon end;
  boolean processed=false;
  double entf;

  public void setProcessed(){ processed=true; }
  public void setNotProcessed(){ processed=false; }

  public void add(Polygon pl)
  {
    if( start==null )
    { start=pl; end=pl; }
    else
    { end.gnext=pl; end=end.gnext; }
  }

  public void remove(Polygon pl)
  {
    Polygon pl2=start,p=null;
    while( pl2!=null )
    {
      if( pl2==pl )
      {
        if( p==null ){ start=pl2.gnext; }
        else{ p.gnext=pl2.gnext; }
        if( pl2==end ){ end=p; }
        return;
      }
      p=pl2;
      pl2=pl2.gnext;
    }
  }

  // mean distance of the members' centres from the origin
  public void getEntf()
  {
    Polygon pl=start;
    int i=0;
    double sum=0;
    while( pl!=null )
    { sum+=pl.entf(); pl=pl.gnext; i++; }
    entf=sum/i;
  }
}
