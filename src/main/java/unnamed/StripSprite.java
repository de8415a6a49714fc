package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class StripSprite extends MenuEntry {
  public StripSprite(Image a0, int a1, int a2, int a3) {}
}
