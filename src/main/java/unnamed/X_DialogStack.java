package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class X_DialogStack {
  public  void show(int a0) {}
  public  void show(MessageDialog a0) {}
  public  void clear() {}
}
