package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class ByteUtils {
  public static  byte toByte(boolean a0) { return 0; }
  public static  boolean toBoolean(byte a0) { return false; }
}
