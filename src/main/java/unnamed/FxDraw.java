package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class FxDraw {
  public static  void resetClip(Graphics a0) {}
  public static  void clipTo(Graphics a0, HitArea a1) {}
}
