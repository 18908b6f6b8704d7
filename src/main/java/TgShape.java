/*
 * Declares the three Draw variants and the zoom refresh that concrete shapes such as TgLine
 * implement.
 */
import java.awt.Graphics;
import java.awt.Graphics2D;

public abstract class TgShape
{
    public abstract void Draw(final Graphics2D d);
    public abstract void Draw(Graphics g);
    public abstract void Draw(Graphics2D d,boolean b);
    public abstract void refresh(final int zoomlvl);
}
