package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Reveals the new picture in 14-px rows that grow from alternate sides: even rows from the left,
 * odd rows from the right, a fifth of the width per step (it grows as LoadingBar does).
 */
public class AlternateEffect extends LoadingBar
{
    private int rowCount;

    public void paint(Graphics g, Image image)
    {
        if (revealed == 0)
            return;
        for (int i = 0; i < rowCount; i++)
        {
            int rowY = i * 14;
            int rowHeight = Math.min(14, height - rowY);
            int rowX = (i % 2 == 0) ? 0 : width - revealed;
            ClipHelper.drawRegion(g, image, rowX, rowY, revealed, rowHeight, x + rowX, y + rowY, Graphics.TOP | Graphics.LEFT);
        }
    }

    public void layout()
    {
        stepWidth = width / 5 + 1;
        rowCount = (height + 13) / 14;
    }
}
