/*
 * Holds a line segment whose integer endpoints are stored divided by a zoom level, together with
 * an optional colour, stroke, dotted flag and a flag marking it as part of an answer.
 * Draw(Graphics2D) paints in the line colour, black by default, and restores the previous colour.
 * Draw(Graphics2D, boolean) paints with the stored stroke instead. getSlope and getC give the line
 * as y = mx + c, and drawThickLine fills a rectangle of a given thickness around any segment.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.io.Serializable;

public class TgLine extends TgShape implements Serializable
{
    
    int x1,y1, x2, y2, zoomLvl;
    Stroke s1;
    Color lineColor = null;
    boolean thickOrThin;
    boolean isDotted = false;
    boolean partOfAnswer = false;
  public   void setIsDottted(boolean isDotted)
  {
      this.isDotted = isDotted;
  }
  public   boolean getIsDotted()
  {
      return isDotted;
  }
    public  int getX1()
    {
        return x1;
    }
   public    int getY1()
    {
        return y1;
    }
  public    int getX2()
    {
        return x2;
    }
   public    int getY2()
    {
        return y2;
    }
    public void setX1(int x1)
    {
        this.x1 = x1;
    }
   public     void setY1(int y1)
    {
        this.y1 = y1;
    }
  public    void setX2(int x2)
    {
        this.x2 = x2;
    }
    public   void setY2(int y2)
    {
        this.y2 = y2;
    }
    
    
    public void setStroke(Stroke s1)
    {
        this.s1 = s1;
    }

    public void setZoomLvl(int zl)
    {
        this.zoomLvl = zl;
    }

    public void setThickOrThin(boolean b)
    {
        this.thickOrThin = b;
    }

    public void setColor(Color color)
    {
        this.lineColor = color;
    }
    public float getSlope()
    {
        // A vertical segment (x2 == x1) returns 1 instead of dividing by zero; (0,0)-(2,4) gives
        // 2.
        if ((x2 - x1) != 0)
            return ((float)(y2-y1)/(float)(x2-x1));
        else
            return 1;
    }
    public float getC()
    {
        // The intercept c = y1 - m*x1; for (1,3)-(3,7), m is 2 and c is 1.
        return (y1 - (getSlope()*x1));
    }
    public void Draw(final Graphics2D d)
    {
        
        // A null colour is replaced by black and kept, so later calls draw black too.
        if (lineColor == null)
            lineColor = Color.black;
        
        Color originalColor = d.getColor();
        
        d.setColor(lineColor);
        d.drawLine(x1,y1,x2,y2);
        d.setColor(originalColor);
    }
    public void Draw(Graphics2D d, boolean forCheck)
    {
        
        // The stroke stays set on the context after return, whereas Draw(Graphics2D) restores the
        // colour.
        d.setStroke(s1);
        d.drawLine(x1,y1,x2,y2);
        
    }

    public  void Draw(final Graphics gc) {

    }

    public void setMyStroke(Stroke s1)
    {
        this.s1 = s1;
    }
    public TgLine(final int x1, final int y1,final int x2, final int y2, final int zoomlvl,Stroke s1) {
        // This is integer division and zoomlvl must be nonzero; for example 25 at zoom 2 is stored
        // as 12.
        this.x1 = x1 / zoomlvl;
        this.y1 = y1 / zoomlvl;
        this.x2 = x2 / zoomlvl;
        this.y2 = y2 / zoomlvl;
        this.zoomLvl = zoomlvl;
        this.s1 = s1;
    }
    public TgLine(final int x1, final int y1,final int x2, final int y2, final int zoomlvl) {
        this.x1 = x1 / zoomlvl;
        this.y1 = y1 / zoomlvl;
        this.x2 = x2 / zoomlvl;
        this.y2 = y2 / zoomlvl;
        this.zoomLvl = zoomlvl;
        
    }
    /**
     * This constructor leaves zoomLvl at 0.
     */
    public TgLine(final int x1, final int y1,final int x2, final int y2, final int zoomlvl, Color c, boolean thickOrThin,Stroke s1) {
        this.x1 = x1 / zoomlvl;
        this.y1 = y1 / zoomlvl;
        this.x2 = x2 / zoomlvl;
        this.y2 = y2 / zoomlvl;
        this.lineColor = c;
        this.thickOrThin = thickOrThin;
        this.s1 = s1;
    }
    public void refresh(final int zoomlvl) {
        // Divides the stored values again; 40 at zoom 2 becomes 20, and another refresh(2) gives
        // 10.
        this.x1 = x1 / zoomlvl;
        this.y1 = y1 / zoomlvl;
        this.x2 = x2 / zoomlvl;
        this.y2 = y2 / zoomlvl;
        this.zoomLvl = zoomlvl;
    }
    public void drawThickLine(Graphics2D g2, int x1, int y1,
            int x2, int y2, int thickness, Color c)
    {

        /* The thick line is in fact a filled polygon */
        g2.setColor(c);
        int dX = x2 - x1;
        int dY = y2 - y1;

        /* line length */
        double lineLength = Math.sqrt(dX * dX + dY * dY);

        // Scaling the perpendicular vector (-dY, dX) by this factor gives an offset of
        // thickness/2; a 3-4-5 line of thickness 10 gives an offset of (-4, 3).
        double scale = (double) (thickness) / (2 * lineLength);

        /*
         * The x,y increments from an endpoint needed to create a
         * rectangle...
         */
        double ddx = -scale * (double) dY;
        double ddy = scale * (double) dX;
        // Rounds half away from zero before the int cast, so 2.6 becomes 3 and -2.6 becomes -3.
        ddx += (ddx > 0) ? 0.5 : -0.5;
        ddy += (ddy > 0) ? 0.5 : -0.5;
        int dx = (int) ddx;
        int dy = (int) ddy;

        /* Now we can compute the rectangle endpoints. */
        int xPoints[] = new int[4];
        int yPoints[] = new int[4];

        // The corners go out along one side and back along the other, so the polygon does not
        // cross itself.
        xPoints[0] = x1 + dx;
        yPoints[0] = y1 + dy;
        xPoints[1] = x1 - dx;
        yPoints[1] = y1 - dy;
        xPoints[2] = x2 - dx;
        yPoints[2] = y2 - dy;
        xPoints[3] = x2 + dx;
        yPoints[3] = y2 + dy;

        /* Now we can finally draw the rectangle. */
        g2.fillPolygon(xPoints, yPoints, 4);
    }
    public void setWhetherPartOfAnswer(boolean b)
    {
        this.partOfAnswer = b;
    }
    public boolean partOfAns()
    {
        return partOfAnswer;
    }
}
