import java.awt.Color;

/**
 * Sphere: its single vertex is the centre. The engine draws it as a filled circle of the given
 * radius.
 */
class Kugel extends Polygon
{
  public Kugel(Color col,Color rcol,Vektor v,double radius)
  {
    super(col,rcol);
    add(v);
    kugel=true;
    this.radius=radius;
  }
}
