package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class GameState2 {
  public static  GameState2 getInstance() { return null; }
  public  void enter(String a0, int a1) {}
  public  void setBackground(int a0) {}
  public static  X_GameState2Current current() { return null; }
  public  void stop() {}
  public  void pause() {}
  public  void resume() {}
}
