package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public abstract class MapScreenBase extends BaseScreen {
  public int originX;
  public int originY;
  public  void setBackground(BackgroundBase a0) {}
  public X_MapLayers layers;
  public Image[] loadedImages;
  public Image closeImage;
  public Image openImage;
  public int[][] adjacency;
  public int[] nodeX;
  public int[] nodeY;
  public MapScreenBase(int a0, String[] a1, int a2) {}
}
