package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class DieEffect {
  public  void tick() {}
  public  void draw(Graphics a0, int a1, int a2) {}
  public  void setActive(boolean a0) {}
  public  int getWidth() { return 0; }
  public  int getHeight() { return 0; }
  public int frame;
  public  void setPosition(int a0, int a1) {}
}
