package unnamed;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the whole MIDlet in the headless emulator (one per test JVM) and drives it by keys; a test
 * class extending it starts at the main menu.
 */
public abstract class MidletRun {
  static ScreenNavigator nav;

  @BeforeClass
  public static void start() throws Exception {
    Headless.main(new String[] { "--appclassloader", "system", "--rms", "memory", "--resizableDevice", "240", "320",
        "com.mg.smsgame.main.MGMIDlet" });
    for (int i = 0; i < 200 && GameManager.screenManager() == null; i++) {
      Thread.sleep(20);
    }
    nav = GameManager.screenManager();
    screen(-100003);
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

  /** Waits (up to 6 s) until the top dialog is of this class, or none when c is null. */
  static Widget top(Class c) throws Exception {
    for (int i = 0; i < 300; i++) {
      Widget w = dialog();
      if (c == null ? w == null : w != null && w.getClass() == c) {
        return w;
      }
      Thread.sleep(20);
    }
    throw new AssertionError("top dialog " + dialog() + ", wanted " + c);
  }

  /** From the main menu: New game, the story skipped, the first hero chosen (record 3), screen 7. */
  static void newGame() throws Exception {
    key(-5);
    screen(9);
    key(-7);
    screen(3);
    key(-7);
    screen(7);
  }

  /** Record 3 as the hero choice writes it: the hero of this id with its opening stats and name. */
  static void saveHero(int id) {
    PartyMember hero = GameHelpers.createHero(id);
    hero.loadStats();
    hero.setName(GameData.characterNames[id]);
    byte[] data = new byte[999];
    BufferPool.mapState.put(3, data, 0, hero.saveState(0, data));
  }

  /** Record 9 as MapScreen.saveUnitState writes it: the type, then the enemy of this stats id. */
  static Monster saveEnemy(int id) {
    int[] s = GameData.getCharacterStats(id);
    Monster enemy = GameHelpers.createEnemy(s[0], s[8]);
    enemy.attack = s[1];
    enemy.defense = s[2];
    enemy.level = s[3];
    enemy.setAttack(s[4]);
    enemy.setDefense(s[5]);
    enemy.setHp(s[6]);
    enemy.setMaxHp(s[6]);
    enemy.setTail(s[9]);
    byte[] data = new byte[999];
    System.arraycopy(ByteUtil.toBytes(enemy.getType()), 0, data, 0, 4);
    BufferPool.mapState.put(9, data, 0, enemy.saveState(4, data));
    return enemy;
  }
}
