package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class X_GameLoop {
  public  Image snapshot() { return null; }
  public  void setDelay(int a0) {}
  public  void stopGame() {}
}
