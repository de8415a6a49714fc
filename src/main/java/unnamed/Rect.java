package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class Rect {
  public int width;
  public int height;
  public int y;
  public int x;
  public  boolean contains(int a0, int a1) { return false; }
  public Rect(int a0, int a1, int a2, int a3) {}
  public  boolean intersects(Rect a0) { return false; }
  public Rect() {}
  public int srcX;
  public int srcY;
}
