package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class ConfirmDialog {
  public  void setCommandHandler(CommandHandler a0) {}
  public  void setFireCommand(MenuItem a0) {}
}
