package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class HitArea {
  public int width;
  public int height;
  public int y;
  public int x;
  public HitArea(int a0, int a1, int a2, int a3) {}
  public  boolean contains(int a0, int a1) { return false; }
}
