package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class BufferPool {
  public static X_SoundPool effects;
  public static X_SoundPool music;
  public static  void loadLevel() {}
  public static  void loadMenu() {}
  public static  void loadEffects() {}
  public static  void loadExtras() {}
  public static RecordCache cache;
  public static X_SaveStore saveStore;
  public static RecordCache progress;
  public static RecordCache mapState;
  public static  int getCoinCount() { return 0; }
  public static X_SettingsStore settingsStore;
}
