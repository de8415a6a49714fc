package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class MenuItem {
  public int width;
  public int y;
  public int x;
  public  void place(int a0, int a1, int a2) {}
  public int focusState;
  public  void reset() {}
  public  boolean toggle() { return false; }
  public  int getCode() { return 0; }
  public MenuItem(String a0, int a1) {}
  public MenuItem(int a0, Image a1, Image a2) {}
}
