package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The world map (screen 2) from a new game, driven by the device keys: the first stage's dialogue,
 * a walk, the town's neighbours, the fight and its win, the reward, then Menu (save) and Continue.
 */
public class MapFlowTest extends MidletRun {
  static MapScreen map;

  @BeforeClass
  public static void setUp() throws Exception {
    newGame();
    synchronized (nav) {
      ((GameScreen) nav.screen).retreat(); // the first fight lost: the map still starts fresh at node 1
    }
    map = (MapScreen) screen(2);
  }

  static void arrive(int node) throws Exception {
    for (int i = 0; i < 300 && (map.moving || map.currentNodeId != node); i++) {
      Thread.sleep(20);
    }
    assertEquals(node, map.currentNodeId);
    assertFalse(map.moving);
  }

  @Test
  public void storyWalkFightWinRewardSaveContinue() throws Exception {
    // Node 1 is a town entered on the first visit: kept in record 7, its neighbour 2 opens; 3 waits
    // for a key.
    assertTrue(map.nodes[1].isVisible());
    assertTrue(map.nodes[2].isActive());
    assertFalse(map.nodes[3].isActive());
    assertEquals(1, ByteUtil.readInt(BufferPool.mapState.read(7), 0));

    // The control hint first, then stage 1: two lines of dialogue.
    top(MessageDialog.class);
    key(-5);
    top(MessageScreen.class);
    key(-5);
    top(MessageScreen.class);
    key(-5);
    top(null);
    assertFalse(map.scriptRunning);

    // Down walks the path to node 2; the cursor ends over it.
    key(-2);
    for (int i = 0; i < 100 && !map.moving; i++) {
      Thread.sleep(20);
    }
    assertTrue("walking, not jumping", map.moving);
    arrive(2);
    assertEquals(map.nodes[2].getY() - map.pointerCursor.getHeight(), map.pointerCursor.getY());

    // Reaching node 2 ends stage 1 (quest index 1 stored) and stage 2 offers its fight.
    for (int i = 0; i < 100 && !map.battleStarted; i++) {
      Thread.sleep(20);
    }
    assertEquals(1, ByteUtil.readInt(BufferPool.progress.read(10), 0));
    assertEquals(GameData.getCharacterStats(1)[3], map.enemyToken.getCount1());
    key(-5); // play: fight
    GameScreen battle = (GameScreen) screen(0);
    assertEquals(2, ByteUtil.readInt(BufferPool.progress.read(5), 0));
    assertEquals(1, ByteUtil.readInt(BufferPool.mapState.read(9), 4));
    assertTrue(BufferPool.mapState.contains(3));

    // A win comes back to the map: node 2 conquered, and the stage's rewards show (BLOOD 2,
    // UNLOCK 3).
    synchronized (nav) {
      battle.finishWin();
    }
    map = (MapScreen) screen(2);
    top(RewardScreen.class);
    assertTrue(map.nodes[2].isVisible());
    assertTrue(map.nodes[3].isActive());
    assertEquals(2, ByteUtil.readInt(BufferPool.progress.read(2), 0));
    key(-5);
    top(null);
    assertEquals(2, map.questIndex);

    // Menu, "Menu" item, yes: saved, then the main menu; Continue brings the same map back.
    key(-6);
    for (int i = 0; i < 3; i++) {
      key(-2);
    }
    key(-6);
    top(MessageDialog.class);
    key(-5);
    screen(-100003);
    key(-5); // Continue
    map = (MapScreen) screen(2);
    assertEquals(2, map.currentNodeId);
    assertEquals(2, map.questIndex);
    assertTrue(map.nodes[2].isVisible());
    assertTrue(map.nodes[3].isActive());
  }
}
