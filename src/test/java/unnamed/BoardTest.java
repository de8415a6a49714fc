package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The battle board driven through GameState and AimController as GameScreen joins them. */
public class BoardTest {
  GameState state;
  AimController controller;

  @BeforeClass
  public static void setUpHost() {
    org.microemu.app.Headless.main(new String[] { "--rms", "memory" });
    new GameView(); // the navigator the board shakes
    Screen.screenWidth = 240;
    Screen.screenHeight = 320;
  }

  /** The hero (record 3) and the enemy (record 9) as the map writes them, then GameScreen's joins. */
  @Before
  public void setUp() {
    MidletRun.saveHero(1);
    MidletRun.saveEnemy(1);
    state = new GameState(0);
    controller = new AimController(state);
    state.view.setMoveDelay(state.worldGrid.getTail() * 25);
    controller.shoot(state.aimAngle);
    controller.loadNextBall();
    controller.launchBall();
  }

  /** Empties the grid and puts balls of the given types at {row, column} cells. */
  Player[] build(int[][] cells, int[] types) {
    BubbleBoard view = state.view;
    for (int r = 0; r < view.cells.length; r++)
      for (int c = 0; c < view.cells[r].length; c++)
        view.cells[r][c] = null;
    Player[] placed = new Player[cells.length];
    for (int i = 0; i < cells.length; i++) {
      assertTrue(view.placeBall(new Player(types[i]), cells[i][0], cells[i][1]));
      placed[i] = view.cells[cells[i][0]][cells[i][1]];
    }
    view.refreshRows();
    return placed;
  }

  @Test
  public void aimKeysFollowTheClampAndSkipRules() {
    assertEquals(91, state.aimAngle);
    controller.onKey(96); // 95 is skipped on the way right
    assertEquals(99, state.aimAngle);
    controller.onKey(97);
    assertEquals(95, state.aimAngle);
    controller.onKey(97); // 91 is skipped on the way left
    assertEquals(87, state.aimAngle);
    for (int i = 0; i < 60; i++)
      controller.onKey(96);
    assertEquals(173, state.aimAngle);
    for (int i = 0; i < 60; i++)
      controller.onKey(97);
    assertEquals(7, state.aimAngle);
    assertTrue(state.pathIndex > 0); // every key traces the path again
  }

  @Test
  public void firedBallLandsInTheGrid() {
    Player shot = state.playerSlots[state.turnCount];
    int before = state.view.countBalls();
    controller.onKey(97);
    controller.onKey(95);
    assertTrue(shot.isAttacking());
    int ticks = 0;
    while (shot.isActive() && ticks++ < 300)
      controller.update();
    assertFalse("the ball was collected", shot.isActive());
    Player landed = state.view.getBall(shot.targetRow, shot.targetColumn);
    if (landed != null) {
      assertEquals(shot.getId(), landed.getId());
      assertEquals(before + 1, state.view.countBalls());
    } else {
      assertTrue("or it matched and popped", state.view.debrisBalls.size() >= 3);
    }
    assertNotSame(shot, state.player); // the next ball rises into the launcher
    ticks = 0;
    while (state.playerSlots[state.turnCount] == shot && ticks++ < 20)
      controller.update();
    assertNotSame(shot, state.playerSlots[state.turnCount]);
  }

  /**
   * A ball of type 0 lands beside two of its kind: the three pop, the ball hanging below them
   * falls, the item ball beside them becomes a drop, and the drop reaches its counter.
   */
  @Test
  public void matchOfThreePopsDropsLooseBallsAndCountsTheDrop() {
    int top = state.view.updateBottomRow();
    int[][] cells = { { top, 3 }, { top - 1, 3 }, { top - 2, 3 }, { top - 3, 3 }, { top - 1, 4 } };
    Player[] balls = build(cells, new int[] { 5, 0, 0, 4, 2 });
    balls[4].setItem(1);
    Player shot = new Player(0);
    state.playerSlots[0] = shot;
    state.turnCount = 0;
    shot.targetRow = top - 2;
    shot.targetColumn = 4;
    shot.flagE = true;
    controller.update();

    assertEquals(3, state.view.debrisBalls.size());
    assertEquals(1, state.view.poppingBalls.size());
    assertNotNull(state.view.getBall(top, 3));
    assertNull(state.view.getBall(top - 3, 3));
    assertEquals(1, state.view.fallingBalls.size());
    assertEquals(4, ((Player) state.view.fallingBalls.get(0)).getId());

    GameRenderer renderer = new GameRenderer(state);
    javax.microedition.lcdui.Graphics g = Image.createImage(240, 320).getGraphics();
    int score = state.view.score;
    ItemDrop drop = (ItemDrop) state.view.poppingBalls.get(0);
    for (int i = 0; i < 200 && drop.isVisible(); i++) {
      renderer.paintBackground(g, 0, 0);
      state.view.update();
    }
    // It has reached its counter and hidden itself: the HUD draws nothing of it.
    Image shown = Image.createImage(240, 320), bare = Image.createImage(240, 320);
    state.view.drawHud(shown.getGraphics(), 0, 0);
    renderer.paintBackground(g, 0, 0);
    assertEquals(0, state.view.poppingBalls.size());
    assertEquals(score + 1, state.view.score);
    state.view.drawHud(bare.getGraphics(), 0, 0);
    assertArrayEquals(pixels(bare), pixels(shown));
  }

  static int[] pixels(Image image) {
    int w = image.getWidth(), h = image.getHeight();
    int[] p = new int[w * h];
    image.getRGB(p, 0, w, 0, 0, w, h);
    return p;
  }

  @Test
  public void newRowComesDownAfterItsDelayAndTheEnemyAttacks() {
    state.view.setMoveDelay(5);
    int row = state.view.currentRow;
    int ticks = 0;
    while (!state.view.isLanded() && ticks++ < 50)
      state.view.update();
    assertEquals(row + 1, state.view.currentRow);
    assertTrue(ticks >= 5);
    int scroll = state.view.getScrollY();
    controller.update();
    assertFalse(state.view.isLanded());
    assertEquals(1, state.worldGrid.getState());
    for (int i = 0; i < 20; i++)
      state.view.update();
    assertEquals(scroll + 22, state.view.getScrollY());
  }

  @Test
  public void savedBattleLoadsBackEqual() {
    controller.onKey(96);
    // The next ball rises into slot 1 while the first flies; once the first has landed, the
    // second is fired, which empties slot 0.
    Player first = state.playerSlots[0];
    controller.onKey(95);
    for (int i = 0; i < 300 && first.isActive(); i++)
      controller.update();
    controller.onKey(95);
    assertEquals(2, state.slotCount);
    assertNull(state.playerSlots[0]);
    state.worldGrid.setHp(state.worldGrid.getHp() - 5);
    // GameScreen.saveGame: the hero to record 3, the enemy to record 9, the board to blob 0
    state.saveHero();
    state.saveMonster();
    byte[] saved = new byte[99999];
    int length = state.save(0, saved);
    BufferPool.mapState.put(0, saved, 0, length);
    BufferPool.mapState.flush();

    // Loaded into a battle with a ball in slot 0 and every ball of its board falling as debris.
    GameState loaded = new GameState(0);
    AimController other = new AimController(loaded);
    other.loadNextBall();
    other.launchBall();
    loaded.view.dropAllBalls();
    assertEquals(length, loaded.load(0, BufferPool.mapState.read(0)));
    assertNull(loaded.playerSlots[0]);
    assertEquals(state.view.debrisBalls.size(), loaded.view.debrisBalls.size());
    assertEquals(state.worldGrid.getHp(), loaded.worldGrid.getHp());
    assertEquals(state.world.getHp(), loaded.world.getHp());
    for (int r = 0; r < state.view.rows; r++)
      for (int c = 0; c < state.view.cells[r].length; c++) {
        Player a = state.view.cells[r][c], b = loaded.view.cells[r][c];
        assertEquals("cell " + r + "," + c, a == null, b == null);
        if (a != null) {
          assertEquals(a.getId(), b.getId());
          assertEquals(a.getX(), b.getX());
          assertEquals(a.getY(), b.getY());
        }
      }
    assertEquals(state.view.getScrollY(), loaded.view.getScrollY());
    assertEquals(state.view.currentRow, loaded.view.currentRow);
    assertEquals(state.view.getMoveDelay(), loaded.view.getMoveDelay());
    assertEquals(99, loaded.aimAngle);
    assertEquals(state.player.getId(), loaded.player.getId());
    assertEquals(state.turnCount, loaded.turnCount);
    assertEquals(state.playerSlots[state.turnCount].getId(), loaded.playerSlots[loaded.turnCount].getId());
    assertEquals(state.playerSlots[state.turnCount].getY(), loaded.playerSlots[loaded.turnCount].getY());
    assertEquals(length, loaded.save(0, new byte[99999]));
  }

  /** Rules the jobs rest on: a full grid still saves, a bomb pops its neighbours, the deck draw. */
  @Test
  public void boardRules() {
    BubbleBoard view = state.view;
    while (view.currentRow < view.rows)
      view.addRow(view.currentRow++);
    view.serialize(0, new byte[400000]);

    view.refreshRows();
    int top = view.updateBottomRow();
    Player[] balls = build(new int[][] { { top, 3 }, { top, 2 }, { top, 4 } }, new int[] { 1, 2, 3 });
    Player bomb = balls[0];
    bomb.setCharged(true, 1);
    assertEquals(2, view.popConnected(bomb));
    assertEquals(2, view.debrisBalls.size());
    assertNotSame(view.debrisBalls.get(0), view.debrisBalls.get(1));
    assertNotSame(bomb, view.debrisBalls.get(0));

    state.cardCount = 1;
    state.cardIds[0] = 3;
    for (int i = 0; i < 40; i++) {
      controller.loadNextBall();
      assertEquals(3, state.player.getId());
    }
  }
}
