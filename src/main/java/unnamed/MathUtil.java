package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class MathUtil {
  public static  int toFixed(int a0) { return 0; }
  public static  int div(int a0, int a1) { return 0; }
  public static  int fromFixed(int a0) { return 0; }
}
