package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * What a screen or dialog draws behind its content: updated once per frame, then painted.
 */
public abstract class BackgroundBase {
  public abstract void onUpdate();

  public abstract void paint(Graphics g);
}
