package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class SoundBank {
  public static  SoundBank getInstance() { return null; }
  public  void play(int a0) {}
  public  Sound getSound(int a0) { return null; }
  public  void addSound(Sound a0) {}
  public  void stopAll() {}
  public  void remove(int a0) {}
}
