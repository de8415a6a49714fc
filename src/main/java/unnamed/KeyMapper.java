package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class KeyMapper {
  public static  char mapKey(int a0) { return 0; }
  public static  char translate(int a0) { return 0; }
}
