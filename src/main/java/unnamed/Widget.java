package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class Widget {
  public int width;
  public int height;
  public  void setId(int a0) {}
  public int y;
  public int x;
  public  int getWidth() { return 0; }
  public  int getHeight() { return 0; }
  public  void setListener(Listener a0) {}
  public  void addItem(LabelItem a0) {}
  protected  void updateDialog() {}
  public  void setCommandHandler(CommandHandler a0) {}
  public  void addFirstItem(LabelItem a0) {}
  public  void addSecondItem(LabelItem a0) {}
  public  void setCenterKey(LabelItem a0) {}
  public  void setRightKey(LabelItem a0) {}
  public  void setLeftKey(LabelItem a0) {}
  public  int getScreenWidth() { return 0; }
  public  int getScreenHeight() { return 0; }
  public  void setLeftItem(MenuItem a0) {}
  public  void setRightItem(MenuItem a0) {}
  public  void setCenterItem(MenuItem a0) {}
  protected  void onFrame() {}
  public  void setModal(boolean a0) {}
  public  void setCancelable(boolean a0) {}
  public  void addButton(LabelItem a0) {}
  public Widget(int a0) {}
}
