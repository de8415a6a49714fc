package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * No transition: the new picture is shown whole on the first frame.
 */
public class DefaultEffect extends Effect
{
    public void step()
    {
        done = true;
    }

    public void paint(Graphics g, Image image)
    {
        g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public void reset()
    {
        setBounds(Screen.originX, Screen.originY, Screen.screenWidth, Screen.screenHeight);
        done = false;
    }

    public void layout()
    {
    }
}
