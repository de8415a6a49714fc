package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class InfoDialog {
  public  void setEffect(Effect a0) {}
  public  void setCommandHandler(CommandHandler a0) {}
  public InfoDialog(String a0, TextBlock[] a1) {}
  public static  TextBlock[] createBlocks(String a0, Object a1, Object a2, TextRenderer a3, TextRenderer a4) { return null; }
  public  void setRightCommand(TextCommand a0) {}
  public  void setLeftCommand(TextCommand a0) {}
  public  void setBackground(BackgroundBase a0) {}
  public  void setFireCommand(TextCommand a0) {}
}
