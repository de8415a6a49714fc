package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class GameFlags {
  public static int screenWidth;
  public static int screenHeight;
  public static int screenX;
  public static int screenY;
}
