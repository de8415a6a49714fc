package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class X_ScreenStack {
  public  void popScreen() {}
  public  void switchTo(int a0, int a1) {}
  public  void pushScreen(Object a0) {}
}
