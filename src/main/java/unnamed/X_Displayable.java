package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public abstract class X_Displayable extends Canvas {
  public  void show(InfoDialog a0) {}
  public X_Screens screens;
  public  void dismiss(boolean a0) {}
  public  void showDialog(ConfirmDialog a0, boolean a1) {}
}
