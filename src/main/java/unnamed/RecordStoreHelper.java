package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class RecordStoreHelper {
  public static  int size(RecordStore a0) { return 0; }
  public static  RecordStore openStore(String a0, boolean a1) { return null; }
  public static  void deleteStore(String a0) {}
  public static  byte[] readRecord(RecordStore a0, int a1) { return null; }
  public static void setRecord(RecordStore a0, int a1, byte[] a2) throws RecordStoreException {}
  public static int addRecord(RecordStore a0, byte[] a1) throws RecordStoreException { return 0; }
  public static  void closeStore(RecordStore a0) {}
}
