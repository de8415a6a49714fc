package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class GameManager {
  public static  GameManager getInstance() { return null; }
  public static  SoundBank getSound() { return null; }
  public static  X_ScreenStack getScreens() { return null; }
  public static  X_DialogStack getDialogs() { return null; }
  public static  X_ScreenChanger getScreenManager() { return null; }
  public static  X_DialogHost getDialogHost() { return null; }
  public static  X_ScreenStack2 screenManager() { return null; }
  public static  X_GameLoop game() { return null; }
  public  void shake(int a0) {}
  public  void popScreen() {}
  public  void sendCommand(int a0, int a1) {}
  public  void show(MessageDialog a0) {}
  public static  void drawBox(Graphics a0, int a1, int a2, int a3, int a4, int a5, int a6) {}
  public  void reset() {}
}
