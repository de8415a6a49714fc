package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class X_MapLayers {
  public  void setBackground(BackgroundBase a0) {}
  public  void setListener(Listener a0) {}
}
