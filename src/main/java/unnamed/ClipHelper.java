package unnamed;

import javax.microedition.lcdui.*;

/**
 * Clipping and small drawing helpers. setClip keeps the clip it replaces in savedClip, for
 * restoreClip; resetClip opens the clip to the whole screen.
 */
public class ClipHelper {
  public static final int[] savedClip = new int[4];

  public static void setClip(Graphics g, Rect r) {
    savedClip[0] = g.getClipX();
    savedClip[1] = g.getClipY();
    savedClip[2] = g.getClipWidth();
    savedClip[3] = g.getClipHeight();
    g.setClip(r.x, r.y, r.width, r.height);
  }

  public static void restoreClip(Graphics g, int[] c) {
    g.setClip(c[0], c[1], c[2], c[3]);
  }

  public static void resetClip(Graphics g) {
    g.setClip(0, 0, Screen.screenWidth, Screen.screenHeight);
  }

  /** Draws part of an image untransformed. */
  public static void drawRegion(Graphics g, Image img, int sx, int sy, int w, int h, int dx, int dy, int anchor) {
    g.drawRegion(img, sx, sy, w, h, 0, dx, dy, anchor);
  }

  public static void fillRect(Graphics g, int color, int x, int y, int w, int h) {
    g.setColor(color);
    g.fillRect(x, y, w, h);
  }
}
