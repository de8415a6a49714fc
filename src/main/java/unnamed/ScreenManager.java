package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class ScreenManager {
  public static  ScreenManager getInstance() { return null; }
  public static  ConfirmDialog createMessage(String a0, String a1, String a2, int a3, int a4) { return null; }
  public static  X_Displayable getDisplayable() { return null; }
  public static  ConfirmDialog createConfirm(String a0, String a1, String a2, int a3, String a4, int a5, int a6) { return null; }
  public  void show(Dialog a0) {}
  public  void dismiss(boolean a0) {}
  public  void close() {}
}
