package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class GameStore {
  public static X_GameRecords records;
  public static  void showAd(int a0, AdCallback a1) {}
  public static  boolean hasSavedGame() { return false; }
  public static  boolean needsReset() { return false; }
  public static  void resetProgress() {}
  public static  void clearSavedGame() {}
}
