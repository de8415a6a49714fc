package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public abstract class BaseScreen implements Listener {
  public boolean visible;
  public int originX;
  public int originY;
  public int width;
  public int height;
  public  void setDelay(int a0) {}
  public  void setId(int a0) {}
  public  void setVisible(boolean a0) {}
  public  int getId() { return 0; }
  public  int getWidth() { return 0; }
  public  int getHeight() { return 0; }
  public  void setListener(Listener a0) {}
  public int screenWidth;
  public int screenHeight;
  public  void setEffect(Effect a0) {}
  public int offsetX;
  public int offsetY;
  public  void setCommandHandler(CommandHandler a0) {}
  public  void onShow() {}
  public  void onHide() {}
  public  void setCenterKey(LabelItem a0) {}
  public  void setRightKey(LabelItem a0) {}
  public  void setMenu(SelectMenu a0) {}
  public  void setInputListener(Object a0) {}
  public  void onPause() {}
  public  void onResume() {}
  public  void setOverlay(Object a0) {}
  public  void setDialogOverlay(Object a0) {}
  public  int getScreenId() { return 0; }
  public int viewOffsetX;
  public int viewOffsetY;
  public  void setLeftKey(LabelItem a0) {}
  public  int getScreenWidth() { return 0; }
  public  int getScreenHeight() { return 0; }
  public  void setRightItem(LabelItem a0) {}
  public int screenX;
  public int screenY;
  public  void setRightCommand(MenuItem a0) {}
  public BackgroundBase background;
  public  void renderTo(Graphics a0) {}
  public  void setMenuListener(MenuSelectionListener a0) {}
  public  void resume() {}
  public  void pause() {}
  public boolean ready;
  public  void setFullScreen(boolean a0) {}
  public  void setCommandListener(CommandHandler a0) {}
  public  void setScreenState(int a0) {}
  public  void addWidget(SelectMenu a0) {}
}
