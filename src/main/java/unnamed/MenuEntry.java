package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class MenuEntry {
  public  void setPosition(int a0, int a1) {}
  public  void setAnchor(int a0) {}
  public  void setHighlighted(boolean a0) {}
}
