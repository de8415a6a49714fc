package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class ClipHelper {
  public static  void drawRegion(Graphics a0, Image a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8) {}
  public static  void setClip(Graphics a0, Rect a1) {}
  public static  void resetClip(Graphics a0) {}
  public static  void clipTo(Graphics a0, HitArea a1) {}
  public static Object savedClip;
  public static  void pushClip(Graphics a0, Rect a1) {}
  public static  void popClip(Graphics a0) {}
  public static  void fillRect(Graphics a0, int a1, int a2, int a3, int a4, int a5) {}
  public static  void restoreClip(Graphics a0, Object a1) {}
}
