package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One label cut from an image of `rows` labels stacked top to bottom, each in `columns` looks
 * side by side: column 0 is the plain look, column 1 the highlighted one.
 */
public class StripSprite extends MenuEntry {
  private Image image;
  private int frameWidth;
  private int frameHeight;
  private int row;

  public StripSprite(Image image, int rows, int columns, int row) {
    this.image = image;
    this.frameWidth = image.getWidth() / columns;
    this.frameHeight = image.getHeight() / rows;
    this.row = row;
  }

  public int getWidth() {
    return frameWidth;
  }

  public int getHeight() {
    return frameHeight;
  }

  public void paint(Graphics g) {
    int column = highlighted ? 1 : 0;
    g.drawRegion(image, column * frameWidth, row * frameHeight, frameWidth, frameHeight, 0, getLeft(), y, Graphics.TOP | Graphics.LEFT);
  }
}
