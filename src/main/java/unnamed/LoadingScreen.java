/*
 * Draws a loading screen with a black fill, a centered bar frame, a fill image cut to the current
 * progress and a yellow percent label under the bar; nothing is drawn while hidden is true.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LoadingScreen extends ProgressScreen
{
  public boolean hidden = false;
  Image barFrame = ImageLoader.load("/graphics/bg/wt");
  Image barFill = ImageLoader.load("/graphics/bg/wt1");
  int barX = (width - barFrame.getWidth()) / 2;
  int barY = (height - barFrame.getHeight()) / 2;
  Color percentStyle = new Color(16776960);

  public LoadingScreen() {
    setEffect(null);
  }

  public void update() {
    super.update();
  }

  public void paint(Graphics g) {
    if (hidden)
      return;
    g.setColor(0);
    g.fillRect(0, 0, width, height);
    g.drawImage(barFrame, barX, barY, 20);
    // The fill width scales with progress as a percent, e.g. 50 with a 200 px fill image draws 100
    // px, inset 2 px inside the frame.
    g.drawRegion(barFill, 0, 0, progress * barFill.getWidth() / 100, barFill.getHeight(), 0, barX + 2, barY + 2, 20);
    TextStyles.drawText(g, percentStyle, new StringBuffer().append(progress).append("%").toString(), 
      originX, barY + barFrame.getHeight(), width, 10, 1);
  }

  protected void paintBackground(Graphics g)
  {
    g.setColor(0);
    g.fillRect(0, 0, width, height);
  }

  protected void paintForeground(Graphics g)
  {
    g.setColor(0);
    g.fillRect(0, 0, width, height);
  }
}
