package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class GameHelpers {
  public static  byte toByte(boolean a0) { return 0; }
  public static  boolean toBoolean(byte a0) { return false; }
  public static  Image loadImage(String a0, int a1) { return null; }
  public static  Image loadHueImage(String a0, int a1) { return null; }
  public static  byte[] encodeString(String a0) { return null; }
  public static  String decodeString(byte[] a0) { return null; }
  public static  String[] splitLines(String a0) { return null; }
  public static  PartyMember loadSavedRecord() { return null; }
  public static  Monster loadSavedEntity() { return null; }
  public static  PartyMember loadSaveData() { return null; }
  public static  Monster createEntity(int a0, int a1) { return null; }
  public static  String[] wrapText(String a0, int a1, Color a2) { return null; }
  public static  BattleUnit createObject(int a0) { return null; }
  public static X_BlobStore profileStore;
  public static X_BlobStore levelStore;
  public static  int getUnreadFrameCount() { return 0; }
  public static  int findFreeSlot() { return 0; }
  public static  void flushCaches() {}
  public static  int readCoins() { return 0; }
  public static  void selectSlotForLevelSelect(int a0) {}
}
