package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class GameEvents {
  public static  void playEffect10() {}
  public static  void playEffect12() {}
  public static  void playEffect17() {}
  public static  void playCoinSound() {}
  public static  void playHealSound() {}
  public static  void selectMusic(int a0) {}
  public static  void playMusic() {}
  public static  void stopMusic() {}
  public static  void playEffect16() {}
  public static  void playEffect13() {}
}
