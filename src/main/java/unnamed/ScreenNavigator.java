package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public abstract class ScreenNavigator implements Listener {
  public ProgressScreen loadingScreen;
  public int currentScreenId;
  public  void onScreenChanged(int a0, int a1, Effect a2) {}
  public AnimatedBox easeModel;
  public AnimatedBox slideModel;
  public ScreenNavigator(boolean a0) {}
  public  void showScreen(ProgressScreen a0) {}
}
