import java.awt.Color;

/**
 * Polygon with four corners, added in the order v0..v3.
 */
class Quad extends Polygon
{
  public Quad(Color col,Color rcol,Vektor v0,Vektor v1,Vektor v2,Vektor v3)
  {
    super(col,rcol);
    add(v0);
    add(v1);
    add(v2);
    add(v3);
  }
}
