package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The maker's logo on black for a moment at start, then the screen it was given.
 */
public class SplashScreen extends BaseScreen
{
    Image logo = ImageLoader.load("/graphics/mn/mg");
    int nextScreenId;
    int frames;

    public SplashScreen(int nextId)
    {
        nextScreenId = nextId;
    }

    public void paint(Graphics g)
    {
        g.setColor(0);
        g.fillRect(originX, originY, width, height);
        g.drawImage(logo, originX + width / 2, originY + height / 2, Graphics.HCENTER | Graphics.VCENTER);
    }

    public void update()
    {
        // About a second and a quarter at the default 40 ms per frame.
        frames++;
        if (frames == 30)
            GameManager.screenManager().switchTo(getId(), nextScreenId);
    }
}
