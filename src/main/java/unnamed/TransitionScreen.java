/*
 * Wipes the screen to black from left to right, 20 px per update with a delay of 5, drawing a
 * column of wait images at the moving edge. When the wipe passes the right edge, it hands over to
 * nextScreenId with effects[1].
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TransitionScreen extends BaseScreen
{
    Image sideImage;

    private int revealed = 0;

    Image waitImage;

    int nextScreenId;

    public TransitionScreen(int id)
    {
        setListener(null);

        waitImage = ImageLoader.load("/graphics/ef/waitting");
        nextScreenId = id;

        setDelay(5);
    }

    public void paint(Graphics g)
    {
        if (sideImage != null)
        {
            g.drawImage(sideImage, originX, originY, 20);
        }

        g.setColor(0x000000);
        g.fillRect(originX, originY, revealed, height);

        for (int i = 0; i < height / waitImage.getHeight() + 2; i++)
        {
            g.drawImage(waitImage, revealed, originY + i * waitImage.getHeight(), 20);
        }
    }

    public void update()
    {
        // The check comes before the step. For example, with originX 0, width 240 and a 20 px
        // image, revealed reaches 300 after 15 updates, and the 16th update switches screens.
        if (revealed > originX + width + waitImage.getWidth())
        {
            GameManager.screenManager().transitionTo(getId(), nextScreenId, GameView.effects[1]);
        }
        else revealed += 20;
    }
}
