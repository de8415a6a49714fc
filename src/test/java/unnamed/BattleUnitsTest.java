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
      BattleUnit hero = GameHelpers.createObject(id);
      hero.loadStats();
      hero.setName(GameData.characterNames[id]);
      hero.setCooldown(33);
      byte[] data = new byte[999];
      BufferPool.mapState.put(3, data, 0, hero.saveState(0, data));
      BufferPool.mapState.flush();

      PartyMember loaded = GameHelpers.loadSavedRecord();
      assertSame(classes[id], loaded.getClass());
      assertEquals(id, loaded.getId());
      assertEquals(GameData.getOpeningStats(id)[2], loaded.getMaxHp());
      assertEquals(33, loaded.getCooldown());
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

      Monster loaded = GameHelpers.loadSavedEntity();
      assertSame("class of enemy " + id, enemy.getClass(), loaded.getClass());
      assertEquals(id, loaded.getId());
      assertEquals(stats[6], loaded.getHp());
      assertEquals(stats[9], loaded.getTail());
      assertEquals(stats[1], loaded.attackSkill);
    }
  }
}
