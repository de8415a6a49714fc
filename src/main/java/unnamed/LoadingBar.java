package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Reveals the new picture from the left edge like a filling bar, a tenth of the width per step
 * (the curtain of TransitionScreen leaves the same way it came).
 */
public class LoadingBar extends Effect
{
    protected int revealed;
    protected int stepWidth;

    public void step()
    {
        if (done)
            return;
        revealed += stepWidth;
        if (revealed >= width)
        {
            revealed = width;
            done = true;
        }
    }

    public void paint(Graphics g, Image image)
    {
        if (revealed > 0)
            ClipHelper.drawRegion(g, image, 0, 0, revealed, height, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public void reset()
    {
        setBounds(Screen.originX, Screen.originY, Screen.screenWidth, Screen.screenHeight);
        revealed = 0;
        done = false;
    }

    public void layout()
    {
        stepWidth = width / 10 + 1;
    }
}
