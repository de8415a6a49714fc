package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class SoftKeys {
  public static Image back;
  public static Image backAlt;
  public static Image buy;
  public static Image buyAlt;
  public static Image ok;
  public static Image okAlt;
  public static Image exit;
  public static Image exitAlt;
}
