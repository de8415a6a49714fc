package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Reveals the new picture in 14-px rows that grow from alternate sides: even rows from the left,
 * odd rows from the right, a fifth of the width per step.
 */
public class AlternateEffect extends Effect
{
    private int rowCount;
    private int revealed;

    public void step()
    {
        if (done)
            return;
        revealed += width / 5 + 1;
        if (revealed >= width)
        {
            revealed = width;
            done = true;
        }
    }

    public void paint(Graphics g, Image would)
    {
        for (int i = 0; i < rowCount; i++)
        {
            int rowY = i * 14;
            int rowHeight = Math.min(14, height - rowY);
            int rowX = (i % 2 == 0) ? 0 : width - revealed;
            if (revealed > 0)
                ClipHelper.drawRegion(g, would, rowX, rowY, revealed, rowHeight, x + rowX, y + rowY, Graphics.TOP | Graphics.LEFT);
        }
    }

    public void reset()
    {
        setBounds(Screen.originX, Screen.originY, Screen.screenWidth, Screen.screenHeight);
        revealed = 0;
        done = false;
    }

    public void layout()
    {
        rowCount = (height + 13) / 14;
    }
}
