package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** The hero and enemy records as the hero choice and the map write them and a battle reads them. */
public class BattleUnitsTest {
  @BeforeClass
  public static void setUp() {
    org.microemu.app.Headless.main(new String[] { "--rms", "memory" });
  }

  /** HeroSelectScreen's save of record 3, then GameState's load: same class, id, stats and skills. */
  @Test
  public void heroRecordLoadsIntoItsOwnClass() {
    Class[] classes = { SpecialAttack.class, BattleScene.class, SpecialAttackScreen.class };
    for (int id = 0; id < 3; id++) {
      BattleUnit hero = GameHelpers.createHero(id);
      hero.loadStats();
      hero.setName(GameData.characterNames[id]);
      hero.setExp(33);
      byte[] data = new byte[999];
      BufferPool.mapState.put(3, data, 0, hero.saveState(0, data));
      BufferPool.mapState.flush();

      PartyMember loaded = GameHelpers.loadSavedHero();
      assertSame(classes[id], loaded.getClass());
      assertEquals(id, loaded.getId());
      assertEquals(GameData.getOpeningStats(id)[2], loaded.getMaxHp());
      assertEquals(33, loaded.getExp());
      assertEquals(GameData.characterNames[id], loaded.getName());
      assertEquals(2 * id, loaded.items[0].getSkillId());
    }
  }

  /** MapScreen.saveUnitState's record 9 for every enemy of the stat table, read back for a battle. */
  @Test
  public void enemyRecordKeepsTypeAndClass() {
    for (int id = 1; id <= 71; id++) {
      int[] stats = GameData.getCharacterStats(id);
      Monster enemy = MidletRun.saveEnemy(id);
      assertEquals("type of enemy " + id, stats[8], enemy.getType());

      Monster loaded = GameHelpers.loadSavedEnemy();
      assertSame("class of enemy " + id, enemy.getClass(), loaded.getClass());
      assertEquals(id, loaded.getId());
      assertEquals(stats[6], loaded.getHp());
      assertEquals(stats[9], loaded.getTail());
      assertEquals(stats[1], loaded.attackSkill);
    }
  }
  /** An enemy's moves: a queued state plays when its sequence ends; target 6 is a random hit effect. */
  @Test
  public void queuedStateAndRandomTargetPlay() {
    Monster enemy = MidletRun.saveEnemy(1);
    enemy.actionQueue[0] = 2;
    for (int i = 0; i < 50 && enemy.getState() == 0; i++)
      enemy.tick();
    assertEquals("the queued guard", 2, enemy.getState());

    for (int n = 0; n < 20; n++) {
      if (n % 2 == 0)
        enemy.selectTarget(6, 50, 50);
      else
        enemy.selectAllyTarget(6, 50, 50);
      assertTrue(enemy.hasTarget);
      enemy.setState(1);
      for (int i = 0; i < 50 && enemy.hasTarget; i++)
        enemy.tick();
      assertFalse("released on the attack's frame 2", enemy.hasTarget);
    }
  }

  /** On a 320x240 phone the special screen's frame sits 40 px right: a tap on a tab does as the arrow key. */
  @Test
  public void tapOnASkillTabSelectsItAsTheKeyDoes() {
    int w = Screen.screenWidth, h = Screen.screenHeight;
    Screen.screenWidth = 320;
    Screen.screenHeight = 240;
    try {
      PartyMember hero = GameHelpers.createHero(0);
      hero.loadStats();
      InventoryScreen tapped = new InventoryScreen(hero);
      tapped.pointerPressed(40 + 170, 157); // tab 1 as drawn: frame x 160..201, y 147..188
      assertEquals(1, tapped.getSelected());
      InventoryScreen keyed = new InventoryScreen(hero);
      keyed.keyPressed(96);
      assertArrayEquals("the same tab, title and text", pixels(keyed), pixels(tapped));
    } finally {
      Screen.screenWidth = w;
      Screen.screenHeight = h;
    }
  }

  static int[] pixels(Widget w) {
    javax.microedition.lcdui.Image img = javax.microedition.lcdui.Image.createImage(320, 240);
    w.draw(img.getGraphics());
    return BoardTest.pixels(img);
  }
}
