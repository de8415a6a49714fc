package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Where the screens reach the navigator (the game canvas) from, and the dialog frame the box
 * animations draw.
 */
public class GameManager
{
    public static ScreenNavigator screenManager()
    {
        return ScreenNavigator.instance;
    }

    /** The dialog frame (the layered border MessageDialog draws) at left/top, moved by offX/offY. */
    public static void drawBox(Graphics g, int offX, int offY, int left, int top, int w, int h)
    {
        int[] colors = { 0, 0xE99201, 0xFFCC00, 0, 0xFFFFFF };
        for (int i = 0; i < colors.length; i++)
        {
            g.setColor(colors[i]);
            g.fillRect(offX + left + i, offY + top + i, w - 2 * i, h - 2 * i);
        }
    }
}
