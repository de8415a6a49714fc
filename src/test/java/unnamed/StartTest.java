package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** The whole MIDlet, headless: the start, a menu key, and the navigator's switches. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {
  static final Vector seen = new Vector();

  @BeforeClass
  public static void start() {
    org.microemu.app.Headless.main(new String[] { "--appclassloader", "system", "--rms", "memory",
        "--resizableDevice", "240", "320", "com.mg.smsgame.main.MGMIDlet" });
  }

  /** Notes each screen shown (a loading screen as "Loading" or "Hidden") until one of class c shows. */
  static BaseScreen waitFor(Class c) throws InterruptedException {
    while (GameManager.screenManager() == null)
      Thread.sleep(1);
    BaseScreen last = GameManager.screenManager().screen;
    for (int i = 0; i < 10000; i++) {
      ScreenNavigator view = GameManager.screenManager();
      // the loop runs each frame holding the navigator, so a frame is seen whole
      synchronized (view) {
        BaseScreen s = view.screen;
        if (s != last) {
          last = s;
          seen.addElement(s instanceof LoadingScreen ? (((LoadingScreen) s).hidden ? "Hidden" : "Loading")
              : s.getClass().getName().substring(8) + s.getId());
          if (c.isInstance(s))
            return s;
        }
      }
      Thread.sleep(1);
    }
    fail("no " + c + " after " + seen);
    return null;
  }

  static void waitForDialogs(int count) throws InterruptedException {
    for (int i = 0; i < 5000 && GameManager.screenManager().dialogs.size() != count; i++)
      Thread.sleep(1);
    assertEquals(count, GameManager.screenManager().dialogs.size());
  }

  static void key(int code) {
    MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
    MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(code);
  }

  static int storedScreen() {
    return ByteUtil.readInt(BufferPool.progress.read(6), 0);
  }

  @Test
  public void a_startShowsSplashLoadingMenuAndADownKeyMovesTheSelection() throws Exception {
    waitFor(MainMenu.class);
    String start = seen.toString();
    assertTrue(start, start.endsWith("SplashScreen-100002, Loading, MainMenu-100003]"));
    seen.removeAllElements();

    // The right soft key (Exit) opens the confirm over the menu; its own right key (Not) closes it.
    key(-7);
    waitForDialogs(1);
    key(-7);
    waitForDialogs(0);

    // Down then fire (the emulator's codes): the second entry, Records, not New game (screen 9).
    key(-2);
    key(-5);
    LevelMapScreen records = (LevelMapScreen) waitFor(LevelMapScreen.class);
    // Through the curtain: it keeps id -1 and a hidden loading screen, so the second switch builds
    // directly and the menu is still the current id (the records' back target).
    assertEquals("[Hidden, TransitionScreen-1, Hidden, LevelMapScreen-100004]", seen.toString());
    assertEquals(-100003, records.backScreenId);
    assertEquals(-100004, storedScreen());
  }

  @Test
  public void b_switchesFromScreen5AreDirectAndTheMenuIsNotStored() throws Exception {
    seen.removeAllElements();
    GameManager.screenManager().switchTo(-100004, -100003);
    assertTrue(((LoadingScreen) GameManager.screenManager().loadingScreen).hidden);
    waitFor(MainMenu.class);
    assertEquals("[TransitionScreen-1, Hidden, MainMenu-100003]", seen.toString());
    assertEquals("the menu is never stored", -100004, storedScreen());

    seen.removeAllElements();
    GameManager.screenManager().switchTo(5, 9);
    assertFalse("the loading bar shows", ((LoadingScreen) GameManager.screenManager().loadingScreen).hidden);
    waitFor(CreditsScreen.class);
    assertEquals("no curtain", "[CreditsScreen9]", seen.toString());
    assertEquals(9, storedScreen());
  }
}
