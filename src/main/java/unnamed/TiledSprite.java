package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class TiledSprite {
  public  void setPlaying(boolean a0) {}
  public  void setFrameOrder(int[] a0) {}
  public  void tick() {}
  public  void draw(Graphics a0, int a1, int a2) {}
  public boolean visible;
  public int posX;
  public int[] frameOrder;
  public Image sheet;
  public int posY;
  public  void setId(int a0) {}
  public  int saveState(int a0, byte[] a1) { return 0; }
  public  int loadState(int a0, byte[] a1) { return 0; }
  public  void setVisible(boolean a0) {}
  public  int getColumnCount() { return 0; }
  public  int getRowCount() { return 0; }
  public  int getId() { return 0; }
  public  void update() {}
  public  boolean isActive() { return false; }
  public  int serialize(int a0, byte[] a1) { return 0; }
  public  int deserialize(int a0, byte[] a1) { return 0; }
  public  int getType() { return 0; }
  public  void setActive(boolean a0) {}
  public  int getY() { return 0; }
  public  int getWidth() { return 0; }
  public  int getHeight() { return 0; }
  public  int getX() { return 0; }
  public  void setType(int a0) {}
  public  void setFrameDelay(int a0) {}
  public  boolean moveTowards(int a0, int a1, int a2, int a3) { return false; }
  public  void setRowHeight(int a0) {}
  public  void setColumnWidth(int a0) {}
  public  void setEnabled(boolean a0) {}
  public  void setLoop(boolean a0) {}
  public int frameCursor;
  public int lastFrame;
  public  void nextFrame() {}
  public  boolean isEnabled() { return false; }
  public  boolean isMoving() { return false; }
  public  int getKind() { return 0; }
  public  void flyTo(int a0, int a1) {}
  public  void setTransform(int a0) {}
  public  boolean isComplete() { return false; }
  public boolean enabled;
  public int columnWidth;
  public int columnCount;
  public int rowCount;
  public int transform;
  public TiledSprite(Image a0, int a1, int a2) {}
  public  void setPos(int a0, int a1) {}
  public  void setX(int a0) {}
  public  void setPosition(int a0, int a1) {}
  public  boolean hitTest(int a0, int a1, int a2, int a3) { return false; }
  public TiledSprite() {}
}
