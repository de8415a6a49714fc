package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class FixedMath {
  public static  int cos(int a0) { return 0; }
  public static  int sin(int a0) { return 0; }
}
