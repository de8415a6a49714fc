package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class ImageLoader {
  public static  Image load(String a0) { return null; }
  public static  Image loadImage(String a0) { return null; }
  public static  Image createImage(String a0) { return null; }
}
