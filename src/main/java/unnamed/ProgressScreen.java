package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class ProgressScreen {
  public int width;
  public int height;
  public  void update() {}
  public int x;
  public  void setEffect(Effect a0) {}
  public int progress;
}
