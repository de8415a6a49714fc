package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class DefaultEffect extends Effect {
  public  void step() {}
  public  void paint(Graphics a0, Image a1) {}
  public  void reset() {}
  public  void layout() {}
}
