/*
 * Checks the world map's rules on MapScreen objects that read their state from the record stores
 * when built, after one class-wide new game has stored a hero. Before each test the progress
 * records 5 and 10 and the map-state records 7 and 8 are dropped. The quest and battleResult
 * helpers then write the records a new map reads. Map construction, commands and dialog pops run
 * under the navigator's lock, which the game loop holds for each frame.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The world map's rules, on MapScreens built from the stores: unlocks, encounters, escape, quest steps, saves. */
public class MapRulesTest extends MidletRun {
  @BeforeClass
  public static void setUp() throws Exception {
    newGame(); // the hero goes to record 3
  }

  /** A map as on its first visit (no node, visit, map or quest record). */
  @Before
  public void freshMap() {
    BufferPool.progress.invalidate(5);
    BufferPool.progress.invalidate(10);
    BufferPool.mapState.invalidate(7);
    BufferPool.mapState.invalidate(8);
  }

  static MapScreen map() {
    synchronized (nav) {
      return new MapScreen();
    }
  }

  static void quest(int index, int progress) {
    // Eight bytes: the quest index as an int at offset 0 and the progress at offset 4, so quest(1,
    // 2) stores index 1 and progress 2.
    byte[] data = new byte[8];
    System.arraycopy(ByteUtil.toBytes(index), 0, data, 0, 4);
    System.arraycopy(ByteUtil.toBytes(progress), 0, data, 4, 4);
    BufferPool.progress.put(10, data);
  }

  /** Record 5 as GameScreen leaves it: node, previous node, won. */
  static void battleResult(int node, int previous, boolean won) {
    // Node at offset 0, previous node at 4, and the won flag as a single byte at 8.
    byte[] data = new byte[9];
    System.arraycopy(ByteUtil.toBytes(node), 0, data, 0, 4);
    System.arraycopy(ByteUtil.toBytes(previous), 0, data, 4, 4);
    data[8] = GameHelpers.toByte(won);
    BufferPool.progress.put(5, data);
  }

  @Test
  public void firstEntryUnlocksNeighboursOnceAndKeyedNodesWaitForTheirKey() {
    MapScreen m = map();
    assertTrue(m.nodes[2].isActive());
    assertFalse("node 3 needs its key", m.nodes[3].isActive());
    m.enterNode(14);
    assertTrue(m.nodes[15].isActive() && m.nodes[16].isActive());
    m.enterNode(14);
    // The int at offset 4 is the entered node (14); a zero at offset 8 shows the second entry of
    // 14 added no record.
    byte[] visits = BufferPool.mapState.read(7);
    assertEquals(14, ByteUtil.readInt(visits, 4));
    assertEquals("no second record", 0, ByteUtil.readInt(visits, 8));
    // The reward is applied when the screen is built: key 3 opens node 3 at once, while node 4
    // stays closed until node 3 is entered.
    new RewardScreen(new TaggedString[] { new TaggedString(4, "UNLOCK\n3"), new TaggedString(4, "UNLOCK\n4") }, m.player, m.nodes);
    assertTrue(m.nodes[3].isActive());
    assertFalse("4 has its key but is not reached yet", m.nodes[4].isActive());
    m.enterNode(3);
    assertTrue(m.nodes[4].isActive());
  }

  @Test
  public void encounterIsRolledByPlayerLevel() {
    MapScreen m = map();
    // node 2 offers levels 1,2,5,6,7,9,11,13,30,35
    int[][] windows = { { 1, -1, 2 }, { 9, 7, 10 }, { 12, 10, 15 }, { 30, 28, 34 } };
    for (int w = 0; w < windows.length; w++) {
      m.player.level = windows[w][0];
      // The enemy is picked at random, so each window is sampled 30 times.
      for (int i = 0; i < 30; i++) {
        // Index 3 of the stats is the enemy level, the same slot saveEnemy reads.
        int level = GameData.getCharacterStats(m.chooseEnemyId(2))[3];
        assertTrue("L" + m.player.level + " got " + level, level >= windows[w][1] && level <= windows[w][2]);
      }
    }
    m.player.level = 20; // nothing in 18..24: the strongest not above 20
    assertEquals(54, m.chooseEnemyId(2));
    m.player.level = 40; // above all: the strongest
    assertEquals(64, m.chooseEnemyId(2));
  }

  /** Runs 200 escapes at this level gap and returns how many failed. */
  static int failedEscapes(MapScreen m, int gap) {
    int failed = 0;
    for (int i = 0; i < 200; i++) {
      // A fresh enemy token for each try. The gap is how far the player's level sits above 20.
      m.enemyToken = new StatsPanel(20, 0, 0, null, "");
      m.player.level = 20 + gap;
      synchronized (nav) {
        // Command 10 tries the escape. The result dialog's first line tells failure from success,
        // and the pop clears it for the next try.
        m.onCommand(m.getId(), 10);
        MessageDialog d = (MessageDialog) dialog();
        if (d.getLines()[0].startsWith("You do not")) {
          failed++;
        }
        nav.pop();
      }
    }
    return failed;
  }

  @Test
  public void escapeGetsEasierAsTheEnemyGetsStronger() {
    MapScreen m = map();
    int[] gaps = { 5, 2, -1, -5 };
    // Starting at 200 means the first gap must fail fewer than all tries. Each later gap must fail
    // strictly fewer than the one before, but never zero until gap -7.
    int last = 200;
    for (int i = 0; i < gaps.length; i++) {
      int failed = failedEscapes(m, gaps[i]);
      assertTrue("gap " + gaps[i] + ": " + failed + " failed", failed < last && failed > 0);
      last = failed;
    }
    assertEquals(0, failedEscapes(m, -7));
  }

  @Test
  public void winAdvancesTheQuestAndLossWalksBackAndRepeatsIt() {
    quest(1, -1);
    map().saveMapState(); // nodes 1 and 2 open, as before a fight at node 2
    quest(1, 2);
    battleResult(2, 1, true);
    MapScreen won = map();
    assertTrue(won.nodes[2].isVisible());
    assertEquals(0, won.getEncounterStatus(2)); // the stage's rewards phase
    won.saveEncounterState();
    assertEquals(2, ByteUtil.readInt(BufferPool.progress.read(10), 0));

    quest(1, 2);
    battleResult(2, 1, false);
    MapScreen lost = map();
    // After a loss the map walks back to previous node 1 and hides node 2. Saving keeps quest
    // index 1, so the stage is played again.
    assertTrue(lost.moving);
    assertEquals(1, lost.currentNodeId);
    assertFalse(lost.nodes[2].isVisible());
    lost.saveEncounterState();
    assertEquals(1, lost.questIndex);
    assertEquals(1, ByteUtil.readInt(BufferPool.progress.read(10), 0));
  }

  @Test
  public void afterTheLastStageComesTheEnding() throws Exception {
    // A quest index equal to the stage count is past the last stage, so building the map switches
    // to screen 8.
    quest(StageTable.stageIds.length, -1);
    map();
    screen(8);
  }

  @Test
  public void aSwipeWalksOneStep() {
    quest(1, -1); // stage 2 waits at node 2, so no script at node 1
    MapScreen m = map();
    // A release 5 px right and 8 px down is too short to count as a swipe. A release 50 px down
    // walks to node 2.
    m.onPointer(120, 100);
    m.handlePointerReleased(125, 108); // too short
    assertFalse(m.moving);
    m.onPointer(120, 100);
    m.handlePointerReleased(118, 150);
    assertTrue(m.moving);
    assertEquals(2, m.currentNodeId);
  }

  @Test
  public void dialogueNamesTheHeroWithTheWholeLine() {
    MessageScreen s = new MessageScreen("m98  \n@ This is the task of fighting your\nfirst experiment.", 1);
    String text = "";
    for (int i = 0; i < s.getLines().length; i++) {
      text += s.getLines()[i] + " ";
    }
    assertTrue(text, text.startsWith("Bella This is the task of fighting your"));
  }

  @Test
  public void rewardsSurviveLeavingToTheMainMenu() {
    quest(1, -1);
    MapScreen m = map();
    int maxHp = m.player.getMaxHp();
    new RewardScreen(new TaggedString[] { new TaggedString(4, "HP\n10") }, m.player, m.nodes);
    synchronized (nav) {
      // The new map reads the saved stats, so the 10 HP reward must have been stored on exit.
      m.onCommand(m.getId(), 15); // "exit to the main menu?" yes
    }
    assertEquals(maxHp + 10, map().player.getMaxHp());
  }
}
