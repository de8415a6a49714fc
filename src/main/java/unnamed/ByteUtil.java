package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class ByteUtil {
  public static  byte[] intToBytes(int a0) { return null; }
  public static  int bytesToInt(byte[] a0, int a1) { return 0; }
  public static  byte[] toBytes(int a0) { return null; }
  public static  int toInt(byte[] a0, int a1) { return 0; }
  public static  int readInt(byte[] a0, int a1) { return 0; }
  public static  int readShort(byte[] a0, int a1) { return 0; }
}
