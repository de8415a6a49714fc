package unnamed;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Runs the whole MIDlet in the headless emulator (one per test JVM) and drives it by keys. */
class MidletRun {
  static ScreenNavigator nav;

  static void start() throws Exception {
    Headless.main(new String[] { "--appclassloader", "system", "--rms", "memory", "--resizableDevice", "240", "320",
        "com.mg.smsgame.main.MGMIDlet" });
    for (int i = 0; i < 200 && GameManager.getInstance() == null; i++) {
      Thread.sleep(20);
    }
    nav = GameManager.getInstance();
  }

  /** A device key: press and release (-1..-4 arrows, -5 fire, -6/-7 soft keys). */
  static void key(int code) throws Exception {
    MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
    MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(code);
    Thread.sleep(150);
  }

  /** Waits for the screen with this id to be current and returns it. */
  static BaseScreen screen(int id) throws Exception {
    for (int i = 0; i < 300; i++) {
      BaseScreen s = nav.screen;
      if (s != null && s.getId() == id && nav.currentScreenId == id) {
        Thread.sleep(100);
        return s;
      }
      Thread.sleep(20);
    }
    throw new AssertionError("screen " + id + " not shown; current " + nav.currentScreenId);
  }

  /** Waits for a Displayable of this class to be current (setCurrent takes effect later) and returns it. */
  static Object current(Class type) throws Exception {
    for (int i = 0; i < 200; i++) {
      Object d = MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
      if (type.isInstance(d)) {
        return d;
      }
      Thread.sleep(20);
    }
    throw new AssertionError(type + " not current");
  }

  /** The dialog on top, or null. */
  static Widget dialog() {
    return nav.dialogs.isEmpty() ? null : (Widget) nav.dialogs.lastElement();
  }
}
