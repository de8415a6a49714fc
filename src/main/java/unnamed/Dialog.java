package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class Dialog {
  public int width;
  public int height;
  public int y;
  public int x;
  public  void setActive(boolean a0) {}
  public  void setListener(Listener a0) {}
  public Color textStyle;
  public HitArea titleRect;
  public String[] titleLines;
  public  void setEffect(Effect a0) {}
  public  void setCenterKey(LabelItem a0) {}
  public  void setStyle(int a0) {}
  public  void setRightCommand(MenuItem a0) {}
  public  void setFireCommand(MenuItem a0) {}
  public  void setLeftCommand(MenuItem a0) {}
  public BackgroundBase background;
  public  void setDialogOpen(boolean a0) {}
  public  void onCommand(int a0) {}
  public  String[] getLines() { return null; }
  public Dialog(int a0) {}
  public Dialog(int a0, String a1, String a2) {}
  public  void setBackground(BackgroundBase a0) {}
  public  void setLines(String[] a0) {}
}
