package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class CacheEntry {
  public  byte[] serialize() { return null; }
  public int[] records;
  public byte[] data;
  public  int readFrom(byte[] a0, int a1) { return 0; }
  public int size;
  public int id;
  public long lastAccess;
}
