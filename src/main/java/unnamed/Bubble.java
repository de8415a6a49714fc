package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class Bubble {
  public  void drawSlots(Graphics a0, int a1, int a2) {}
  public  void tick() {}
  public  void draw(Graphics a0, int a1, int a2) {}
  public  int saveState(int a0, byte[] a1) { return 0; }
  public  int loadState(int a0, byte[] a1) { return 0; }
  public int step;
  public int duration;
  public int elapsed;
  public int stepCount;
  public  void setState(int a0) {}
  public Bubble(int a0, int a1) {}
}
