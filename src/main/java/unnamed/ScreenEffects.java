package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class ScreenEffects {
  public static  ScreenEffects getInstance() { return null; }
  public  void shake(int a0) {}
}
