/*
 * Builds the scene pieces of a 40 by 40 tile as Groups of coloured Quads, each with black as its
 * second colour. getBoden gives a flat floor tile and getBlack a single black square just above
 * it. getStone, getObject and getRobo give boxes standing on the floor, whose top face carries a
 * smaller marking quad. Every call creates fresh Vektor, Quad and PaintGroup objects, so no object
 * is shared between two returned groups. Each face gets its own four Vektors even where corners
 * coincide, so no Vektor is shared between two quads.
 */
import java.awt.Color;

class ObjectGenerator
{
  /**
   * The outer square spans 0..40; the inner square is inset by 5 on each side, so it is 30 wide
   * (5..35). Both lie at z=0.
   */
  public static Group getBoden()
  {
    Vektor v0,v1,v2,v3;
    Vektor v4,v5,v6,v7;
    Quad p0,p1;
    v0=new Vektor(0,0,0);
    v1=new Vektor(40,0,0);
    v2=new Vektor(40,40,0);
    v3=new Vektor(0,40,0);
    p0=new Quad(Color.gray,Color.black,v0,v1,v2,v3);
    v4=new Vektor(5,5,0);
    v5=new Vektor(35,5,0);
    v6=new Vektor(35,35,0);
    v7=new Vektor(5,35,0);
    p1=new Quad(Color.darkGray,Color.black,v4,v5,v6,v7);
    PaintGroup pg;
    pg=new PaintGroup();
    // Both squares are put into one PaintGroup.
    p0.setPaintGroup(pg);
    p1.setPaintGroup(pg);
    Group g=new Group();
    g.add(p0);
    g.add(p1);
    return g;
  }
  public static Group getBlack()
  {
    Vektor v0,v1,v2,v3;
    Quad p0;
    // z=1 places this square one unit above the floor plane that getBoden uses.
    v0=new Vektor(0,0,1);
    v1=new Vektor(40,0,1);
    v2=new Vektor(40,40,1);
    v3=new Vektor(0,40,1);
    p0=new Quad(Color.black,Color.black,v0,v1,v2,v3);
    Group g=new Group();
    g.add(p0);
    return g;
  }
  public static Group getStone()
  {
    Vektor v0,v1,v2,v3;
    Vektor v4,v5,v6,v7;
    Vektor v8,v9,v10,v11;
    Vektor v12,v13,v14,v15;
    Vektor v16,v17,v18,v19;
    Vektor v20,v21,v22,v23;
    Quad l0,l1,l2,l3,l4,l5,p0;

    // The box footprint is 5..35 in x and y, and the box is 30 high.
    v0=new Vektor(5,5,0);
    v1=new Vektor(35,5,0);
    v2=new Vektor(35,35,0);
    v3=new Vektor(5,35,0);
    // Faces: l0 is the bottom at z=0 and l1 the top at z=30. l2 and l3 are the sides at y=5 and
    // y=35, and l4 and l5 the sides at x=5 and x=35.
    l0=new Quad(Color.yellow,Color.black,v0,v1,v2,v3);

    v4=new Vektor(5,5,30);
    v5=new Vektor(35,5,30);
    v6=new Vektor(35,35,30);
    v7=new Vektor(5,35,30);
    l1=new Quad(Color.yellow,Color.black,v4,v5,v6,v7);
    // (5,5,30) is built again here instead of reusing v4, so each quad keeps corners of its own;
    // the same point also appears as v16.
    v8=new Vektor(5,5,30);
    v9=new Vektor(35,5,30);
    v10=new Vektor(35,5,0);
    v11=new Vektor(5,5,0);
    l2=new Quad(Color.yellow,Color.black,v8,v9,v10,v11);

    v12=new Vektor(5,35,30);
    v13=new Vektor(35,35,30);
    v14=new Vektor(35,35,0);
    v15=new Vektor(5,35,0);
    l3=new Quad(Color.yellow,Color.black,v12,v13,v14,v15);

    v16=new Vektor(5,5,30);
    v17=new Vektor(5,35,30);
    v18=new Vektor(5,35,0);
    v19=new Vektor(5,5,0);
    l4=new Quad(Color.yellow,Color.black,v16,v17,v18,v19);

    v20=new Vektor(35,5,30);
    v21=new Vektor(35,35,30);
    v22=new Vektor(35,35,0);
    v23=new Vektor(35,5,0);
    l5=new Quad(Color.yellow,Color.black,v20,v21,v22,v23);

    Vektor v24,v25,v26,v27;
    v24=new Vektor(10,10,30);
    v25=new Vektor(30,10,30);
    v26=new Vektor(30,30,30);
    v27=new Vektor(10,30,30);
    // The marking is inset a further 5 from the top edge, spanning 10..30, and lies in the same
    // plane as l1.
    p0=new Quad(Color.orange,Color.black,v24,v25,v26,v27);
    PaintGroup pg;
    pg=new PaintGroup();
    // Only the top face and its marking share a PaintGroup; the other faces get none here.
    l1.setPaintGroup(pg);
    p0.setPaintGroup(pg);
    // Faces are added bottom, top, the four sides, then the marking.
    Group g=new Group();
    g.add(l0);
    g.add(l1);
    g.add(l2);
    g.add(l3);
    g.add(l4);
    g.add(l5);
    g.add(p0);
    return g;
  }

  /**
   * Same box layout as getStone, but 40 high, with orange faces and a blue marking on top.
   */
  public static Group getObject()
  {
    Group g;
    Vektor v0,v1,v2,v3;
    Vektor v4,v5,v6,v7;
    Vektor v8,v9,v10,v11;
    Vektor v12,v13,v14,v15;
    Vektor v16,v17,v18,v19;
    Vektor v20,v21,v22,v23;
    Quad l0,l1,l2,l3,l4,l5,p0;

    v0=new Vektor(5,5,0);
    v1=new Vektor(35,5,0);
    v2=new Vektor(35,35,0);
    v3=new Vektor(5,35,0);
    l0=new Quad(Color.orange,Color.black,v0,v1,v2,v3);

    v4=new Vektor(5,5,40);
    v5=new Vektor(35,5,40);
    v6=new Vektor(35,35,40);
    v7=new Vektor(5,35,40);
    l1=new Quad(Color.orange,Color.black,v4,v5,v6,v7);

    v8=new Vektor(5,5,40);
    v9=new Vektor(35,5,40);
    v10=new Vektor(35,5,0);
    v11=new Vektor(5,5,0);
    l2=new Quad(Color.orange,Color.black,v8,v9,v10,v11);

    v12=new Vektor(5,35,40);
    v13=new Vektor(35,35,40);
    v14=new Vektor(35,35,0);
    v15=new Vektor(5,35,0);
    l3=new Quad(Color.orange,Color.black,v12,v13,v14,v15);

    v16=new Vektor(5,5,40);
    v17=new Vektor(5,35,40);
    v18=new Vektor(5,35,0);
    v19=new Vektor(5,5,0);
    l4=new Quad(Color.orange,Color.black,v16,v17,v18,v19);

    v20=new Vektor(35,5,40);
    v21=new Vektor(35,35,40);
    v22=new Vektor(35,35,0);
    v23=new Vektor(35,5,0);
    l5=new Quad(Color.orange,Color.black,v20,v21,v22,v23);

    Vektor v24,v25,v26,v27;
    v24=new Vektor(10,10,40);
    v25=new Vektor(30,10,40);
    v26=new Vektor(30,30,40);
    v27=new Vektor(10,30,40);
    p0=new Quad(Color.blue,Color.black,v24,v25,v26,v27);
    PaintGroup pg;
    pg=new PaintGroup();
    l1.setPaintGroup(pg);
    p0.setPaintGroup(pg);

    g=new Group();

    g.add(l0); 
    g.add(l1);
    g.add(l2);
    g.add(l3);
    g.add(l4);
    g.add(l5);
    g.add(p0);
    return g;
  }


  /**
   * Same 40-high orange box as getObject; only the marking on top differs.
   */
  public static Group getRobo()
  {
    Group g;
    Vektor v0,v1,v2,v3;
    Vektor v4,v5,v6,v7;
    Vektor v8,v9,v10,v11;
    Vektor v12,v13,v14,v15;
    Vektor v16,v17,v18,v19;
    Vektor v20,v21,v22,v23;
    Quad l0,l1,l2,l3,l4,l5,p0;

    v0=new Vektor(5,5,0);
    v1=new Vektor(35,5,0);
    v2=new Vektor(35,35,0);
    v3=new Vektor(5,35,0);
    l0=new Quad(Color.orange,Color.black,v0,v1,v2,v3);

    v4=new Vektor(5,5,40);
    v5=new Vektor(35,5,40);
    v6=new Vektor(35,35,40);
    v7=new Vektor(5,35,40);
    l1=new Quad(Color.orange,Color.black,v4,v5,v6,v7);

    v8=new Vektor(5,5,40);
    v9=new Vektor(35,5,40);
    v10=new Vektor(35,5,0);
    v11=new Vektor(5,5,0);
    l2=new Quad(Color.orange,Color.black,v8,v9,v10,v11);

    v12=new Vektor(5,35,40);
    v13=new Vektor(35,35,40);
    v14=new Vektor(35,35,0);
    v15=new Vektor(5,35,0);
    l3=new Quad(Color.orange,Color.black,v12,v13,v14,v15);

    v16=new Vektor(5,5,40);
    v17=new Vektor(5,35,40);
    v18=new Vektor(5,35,0);
    v19=new Vektor(5,5,0);
    l4=new Quad(Color.orange,Color.black,v16,v17,v18,v19);

    v20=new Vektor(35,5,40);
    v21=new Vektor(35,35,40);
    v22=new Vektor(35,35,0);
    v23=new Vektor(35,5,0);
    l5=new Quad(Color.orange,Color.black,v20,v21,v22,v23);
    // top marking drawn as a triangle (last two corners coincide)
    Vektor v24,v25,v26,v27;
    // Corners (10,10), (30,10) and (20,30) give a triangle pointing toward larger y.
    v24=new Vektor(10,10,40);
    v25=new Vektor(30,10,40);
    v26=new Vektor(20,30,40);
    v27=new Vektor(20,30,40);
    p0=new Quad(Color.green,Color.black,v24,v25,v26,v27);

    PaintGroup pg;
    pg=new PaintGroup();
    l1.setPaintGroup(pg);
    p0.setPaintGroup(pg);

    g=new Group();

    g.add(l0);
    g.add(l1);
    g.add(l2);
    g.add(l3);
    g.add(l4);
    g.add(l5);
    g.add(p0);
    return g;
  }
}
