package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class X_SaveStore {
  public  void writeRecord(int a0, byte[] a1, int a2, int a3) {}
  public  boolean hasRecord(int a0) { return false; }
}
