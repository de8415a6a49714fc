package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class Color extends TextRenderer {
  public  int getWidth() { return 0; }
  public  int measureText(String a0) { return 0; }
  public  void drawRange(Graphics a0, String a1, int a2, int a3, int a4, int a5, int a6) {}
  public  int charWidth(char a0) { return 0; }
  public  int getHeight() { return 0; }
  public Color(int a0) {}
  public  int lineHeight() { return 0; }
  public Color() {}
}
