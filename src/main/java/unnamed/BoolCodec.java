package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class BoolCodec {
  public static  byte toByte(boolean a0) { return 0; }
  public static  boolean toBoolean(byte a0) { return false; }
  public static  Image loadImage(String a0, int a1) { return null; }
  public static  String[] splitLines(String a0) { return null; }
  public static  String[] wrapText(String a0, int a1, TextRenderer a2) { return null; }
}
