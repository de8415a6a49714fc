package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class Screen {
  public static int originX;
  public static int originY;
  public static int width;
  public static int height;
  public static boolean sfxOn;
  public static boolean muted;
  public static int screenWidth;
  public static int screenHeight;
  public static boolean keyMapEnabled;
  public static int offsetX;
  public static int offsetY;
  public static boolean backEnabled;
  public static boolean soundOn;
  public static boolean musicOn;
  public static int volume;
  public static int viewX;
  public static int viewY;
  public static boolean useKeyMap;
  public static boolean started;
  public static boolean keyHelp;
  public static int saveSlot;
  public static int activeSlot;
}
