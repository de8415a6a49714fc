package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class ItemList {
  public  int size() { return 0; }
  public  Object get(int a0) { return null; }
  public  void add(Object a0) {}
  public  Object remove(int a0) { return null; }
  public  void clear() {}
  public  void insert(CacheEntry a0, int a1) {}
}
