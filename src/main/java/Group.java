/*
 * Keeps a second chain of polygons, linked through grnext, so a set of them can be cloned,
 * recolored, moved, rotated or translated together; each method walks the chain from start and
 * forwards the call to every polygon.
 */
import java.awt.Color;

class Group{
    Polygon start,end;
        
    public Group(){}
    
    /**
     * Builds a new group from clones of each polygon, in grnext order.
     */
    public Group cloneo(){
        Group gr = new Group();
        Polygon poly = start;
        while (poly != null){
            gr.add(poly.cloneo());
            poly=poly.grnext;
        }
        return gr;
    }
    
    public void change(Color co, Color co2){
        Polygon poly = start;
        while (poly!=null){
            poly.change(co,co2);
            poly=poly.grnext;
        }
    }
    
    /**
     * Links through grnext, separate from the engine's next chain, so a polygon can be in a group
     * and in the engine list at once.
     */
    public void add(Polygon poly){
        if(start==null){
            start = poly;
            end = poly;
        }
        else{
            end.grnext = poly;
            end=end.grnext;
        }
    }
    
    public void move(){
        Polygon poly = start;
        while(poly!=null){
            poly.move();
            poly=poly.grnext;
        }
    }
    
    public void rotUp(double rfull){
        Polygon poly = start;
        while(poly!=null){
            poly.rotUp(rfull);
            poly=poly.grnext;
        }
    }
    
    public void rotLeft(double rfull){
        Polygon poly = start;
        while(poly!=null){
            poly.rotLeft(rfull);
            poly=poly.grnext;
        }
    }
        
    public void transform(double x, double y, double z){
        Polygon poly = start;
        while(poly!=null){
            poly.transform(x,y,z);
            poly=poly.grnext;
        }
    }
    
}
