package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class X_GameRecords {
  public  byte[] read(int a0) { return null; }
  public  void commit() {}
  public  void write(int a0, byte[] a1, int a2, int a3) {}
  public  boolean exists(int a0) { return false; }
}
