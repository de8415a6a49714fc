package unnamed;

/**
 * A rectangle: position and size, for bounds, clips, hit tests and sprite frames.
 */
public class Rect {
  public int x;
  public int y;
  public int width;
  public int height;

  public Rect() {
  }

  public Rect(int x, int y, int width, int height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public boolean contains(int px, int py) {
    return px >= x && px < x + width && py >= y && py < y + height;
  }

  public boolean intersects(Rect r) {
    return r.x < x + width && x < r.x + r.width && r.y < y + height && y < r.y + r.height;
  }
}
