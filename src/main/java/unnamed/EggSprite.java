package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class EggSprite {
  public  int saveState(int a0, byte[] a1) { return 0; }
  public  int loadState(int a0, byte[] a1) { return 0; }
}
