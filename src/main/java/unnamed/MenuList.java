package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class MenuList {
  public  void tick() {}
  public  void draw(Graphics a0) {}
  public  void setMenuListener(MenuSelectionListener a0) {}
  public  void init() {}
  public  void setEntries(MenuEntry[] a0, int a1) {}
  public  void handleKey(int a0) {}
  public  void handlePointer(int a0, int a1) {}
  public MenuList(boolean a0) {}
}
