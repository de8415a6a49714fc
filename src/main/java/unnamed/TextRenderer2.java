package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class TextRenderer2 {
  public static  void drawAligned(Graphics a0, TextRenderer a1, String a2, int a3, int a4, int a5, int a6, int a7) {}
  public static TextRenderer normalFont;
  public static TextRenderer selectedFont;
  public static Color defaultStyle;
  public static  String[] wrapText(String a0, int a1, Color a2) { return null; }
  public static Color smallFont;
  public static Color highlightStyle;
  public static Color titleStyle;
  public static  void drawString(Graphics a0, TextRenderer a1, String a2, int a3, int a4, int a5, int a6, int a7) {}
  public static  void drawText(Graphics a0, TextRenderer a1, String a2, int a3, int a4, int a5, int a6, int a7) {}
  public static  void drawText(Graphics a0, TextRenderer a1, String[] a2, int a3, int a4, int a5, int a6, int a7) {}
  public static  void drawLines(Graphics a0, TextRenderer a1, String[] a2, int a3, int a4, int a5, int a6, int a7) {}
  public static  void drawLines(Graphics a0, TextRenderer a1, String[] a2, int a3, int a4, int a5, int a6, int a7, int a8, int a9) {}
  public static  void drawAligned(Graphics a0, TextRenderer a1, String[] a2, int a3, int a4, int a5, int a6, int a7, int a8, int a9) {}
}
