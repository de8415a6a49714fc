package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class X_BlobStore {
  public  void writeWeakBlob(int a0, byte[] a1) {}
  public  void writeBlobSafely(int a0, byte[] a1, int a2, int a3) {}
  public  void evictResource(int a0) {}
  public  void commit() {}
  public  boolean hasBlob(int a0) { return false; }
  public  byte[] readBlob(int a0) { return null; }
}
