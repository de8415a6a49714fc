package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class Sound {
  public  void setId(int a0) {}
  public  void setRepeat(int a0) {}
  public Sound(String a0) {}
}
