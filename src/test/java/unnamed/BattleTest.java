package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Battles (screen 0) in the headless MIDlet, as the map starts them: records 3 (hero), 9 (enemy)
 * and 5 (node) written, then a switch to screen 0. The loop is paused and the test runs its frames.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BattleTest {
  static ScreenNavigator nav;

  @BeforeClass
  public static void start() throws Exception {
    MidletRun.start();
    nav = MidletRun.nav;
    nav.pause();
    shot = javax.microedition.lcdui.Image.createImage(240, 320);
    Thread.sleep(300);
  }

  static javax.microedition.lcdui.Image shot;

  /** The loop's work for n frames: update, then paint. */
  static void frames(int n) {
    for (int i = 0; i < n; i++) {
      nav.frame();
      nav.paintFrame(shot.getGraphics());
    }
  }

  static void key(int code) {
    nav.keyPressed(code);
    frames(1);
  }

  static int[] blob5() {
    byte[] b = BufferPool.progress.read(5);
    return new int[] { ByteUtil.readInt(b, 0), ByteUtil.readInt(b, 4), b.length > 8 ? b[8] : -1 };
  }

  /** The map's Fight: hero, enemy and node saved, then screen 0 built; returns it in mode 0. */
  static GameScreen fight(int heroId, int enemyId, int node) throws Exception {
    MidletRun.saveHero(heroId);
    MidletRun.saveEnemy(enemyId);
    byte[] header = new byte[8];
    System.arraycopy(ByteUtil.toBytes(node), 0, header, 0, 4);
    System.arraycopy(ByteUtil.toBytes(node - 1), 0, header, 4, 4);
    BufferPool.progress.put(5, header);
    BufferPool.mapState.flush();
    BufferPool.progress.flush();
    return open(0);
  }

  static GameScreen open(int id) throws Exception {
    nav.clear(); // no dialog left over from the test before
    BaseScreen before = nav.screen;
    nav.switchTo(2, id);
    return battle(before);
  }

  /** Runs the loop's work until a screen other than before is shown and is of this class. */
  static BaseScreen await(BaseScreen before, Class c) throws Exception {
    for (int i = 0; i < 2000 && (nav.screen == before || !c.isInstance(nav.screen)); i++) {
      Thread.sleep(2);
      nav.frame();
    }
    return nav.screen;
  }

  /** The battle that replaces before, once its intro has ended. */
  static GameScreen battle(BaseScreen before) throws Exception {
    GameScreen g = (GameScreen) await(before, GameScreen.class);
    for (int i = 0; i < 100 && g.mode != 0; i++)
      frames(1);
    assertEquals("the intro ends in mode 0", 0, g.mode);
    return g;
  }

  @Test
  public void a_winCountsScoreAndExpIntoTheBarLevelsUpAndMarksTheNodeWon() throws Exception {
    GameScreen g = fight(0, 1, 3);
    PartyMember hero = g.state.world;
    assertEquals(1, hero.level);
    hero.rage = 40; // the battle's score; enemy 1 is level 1: 1 * 1 * 12 = 12 exp
    g.state.worldGrid.setHp(0);
    hero.setHp(0); // on the same tick as the hero's last hp: the win stands
    frames(1);
    assertEquals("win", 1, g.mode);
    frames(80); // the result dialog at frame 40, then 52 counted in steps of 5
    key(-5); // its continue key
    byte[] stored = RecordCache.open("progress", 256, 2048).read(5);
    assertEquals("the header and its flag are in the record store", 9, stored.length);
    int[] header = blob5();
    assertEquals(3, header[0]);
    assertEquals(2, header[1]);
    assertEquals("marked won", 1, header[2]);
    PartyMember saved = GameHelpers.loadSavedHero();
    assertEquals("40 + 12 fills the bar of 50 once", 2, saved.level);
    assertEquals(2, saved.getExp());
    assertEquals(50 + 2 * 2 * 50, saved.getNextLevelExp());
    assertEquals(GameData.getOpeningStats(0)[0] + GameData.getLevelGrowth(0)[0], saved.getAttack());
    assertEquals("score is spent", 0, saved.rage);
  }

  @Test
  public void b_lossGraysTheBoardAndTheRetreatKeyMarksTheNodeLost() throws Exception {
    GameScreen g = fight(1, 2, 5);
    int maxHp = g.state.world.getMaxHp();
    g.state.world.dualBar = true; // as the shop's ginseng leaves the hero
    g.state.world.setMaxHp(2 * maxHp);
    g.state.world.setHp(0);
    frames(1);
    assertEquals("lost", 5, g.mode);
    java.io.PrintStream err = System.err;
    java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
    System.setErr(new java.io.PrintStream(printed));
    try {
      frames(40);
    } finally {
      System.setErr(err);
    }
    assertEquals("no stack trace on the way", "", printed.toString());
    assertEquals("the grey overlay", 2, g.mode);
    int[] px = new int[1];
    g.renderer.overlayImage.getRGB(px, 0, 1, 120, 160, 1, 1);
    assertEquals("a grey copy of the last frame", 0xFF000000 | (px[0] & 0xFF) * 0x010101, px[0]);
    key(-7); // the play key: retreat
    int[] header = blob5();
    assertEquals(5, header[0]);
    assertEquals(4, header[1]);
    assertEquals("marked lost", 0, header[2]);
    assertTrue("the hero lives again on the map", GameHelpers.loadSavedHero().isAlive());
    assertEquals("the ginseng's doubled max HP ends with the battle", maxHp, GameHelpers.loadSavedHero().getMaxHp());
  }

  @Test
  public void c_aSpecialIsCastOnlyWithAFullManaBar() throws Exception {
    GameScreen g = fight(2, 1, 3);
    SpecialAttackScreen hero = (SpecialAttackScreen) g.state.world;
    key(42); // '*': the special screen, without its cast key while the bar is not full
    key(-6);
    assertEquals(0, hero.getState());
    key(-5); // cancel
    hero.setMana(hero.maxMana);
    key(42);
    key(-6); // cast skill 0, the bomb ball
    assertEquals(6, hero.getState());
    assertEquals("the bar is spent", 0, hero.getMana());
    assertSame("state 6 plays its own frames", hero.attackFrames, hero.frameIndexes);
    assertNull("and queues no move", hero.takeAction());
    for (int i = 0; i < 200 && hero.getState() == 6; i++)
      frames(1);
    assertTrue("the ball in hand is charged", g.state.playerSlots[g.state.turnCount].charged);
  }

  /** Hero 0's second special: the finisher clears the board's lowest rows, a hit during it or not. */
  @Test
  public void c_theFinisherClearsRows() throws Exception {
    GameScreen g = fight(0, 1, 3);
    int balls = g.state.view.countBalls();
    frames(40);
    assertEquals("no rows cleared before the cast", balls, g.state.view.countBalls());
    g.state.world.setMana(g.state.world.maxMana);
    key(42);
    key(-4); // the second skill
    key(-6);
    assertEquals(7, g.state.world.getState());
    for (int i = 0; i < 50 && g.state.world.getState() == 7; i++)
      frames(1);
    frames(3);
    g.state.world.setState(5); // an enemy's hit lands while the finisher still plays
    frames(150);
    assertTrue("rows cleared: " + balls + " -> " + g.state.view.countBalls(), g.state.view.countBalls() < balls);
  }

  @Test
  public void d_shopBuysWithCoinsKeepsCountsInRecord2AndAnAdPaysWhenShort() throws Exception {
    GameScreen g = fight(0, 1, 3);
    g.state.world.rage = 35; // coins
    key(-7); // the menu; Shop is its first entry
    key(-7);
    assertNotNull("the shop is open", g.panel);
    key(-5); // buy item 0 for 30
    assertEquals(5, g.state.world.rage);
    key(-7); // back: the counts are saved
    byte[] counts = BufferPool.progress.read(2);
    assertEquals(TextResources.itemCounts[0], ByteUtil.readInt(counts, 0));

    key(-7);
    key(-7);
    assertEquals("counts come back from record 2", TextResources.itemCounts[0], g.panel.itemCounts[0]);
    key(-4); // item 1, none owned
    key(-5); // buy: 5 coins, the note offers an ad
    key(-6); // its OK: the ad service stand-in completes the ad
    frames(1);
    assertEquals("an ad is worth 50 coins", 55, g.state.world.rage);
    g.state.world.setMana(0);
    nav.pointerPressed(g.panel.itemX[1] + 5, g.panel.itemY[1] + 5); // a tap on the selected slot: use
    frames(1);
    assertEquals("none owned, none used", 0, g.state.world.getMana());
    key(-4); // ginseng: bought in twos, used once a battle
    key(-5);
    int maxHp = g.state.world.getMaxHp();
    for (int i = 0; i < 2; i++) {
      nav.pointerPressed(g.panel.itemX[2] + 5, g.panel.itemY[2] + 5);
      frames(1);
    }
    assertEquals("the second tap shows the note instead", 2 * maxHp, g.state.world.getMaxHp());
  }

  @Test
  public void e_screen7IsTheFirstFightOnTheFixedBoardThenTheMapStartsFresh() throws Exception {
    GameScreen g = open(7);
    assertTrue(g instanceof FirstBattleScreen);
    assertTrue(g.state instanceof AltGameState);
    assertTrue(g.state.view instanceof BoardLevel);
    assertEquals(1, g.state.worldGrid.getId());
    assertEquals(GameData.getCharacterStats(1)[6], g.state.worldGrid.getHp());
    BufferPool.progress.invalidate(5); // as a new game leaves it
    g.state.worldGrid.setHp(0);
    frames(80);
    key(-5);
    assertFalse("no node header: the map starts fresh at node 1", BufferPool.progress.contains(5));
  }

  /** The menu's entry at this index, then the prompt's key. */
  static void menuEntry(int index, int answer) {
    key(-7);
    for (int i = 0; i < index; i++)
      key(-2);
    key(-7);
    key(answer);
  }

  @Test
  public void z_menuSavesToTheMainMenuContinueResumesAndSaveAndExitWritesBlob0() throws Exception {
    GameScreen g = fight(0, 1, 3);
    g.state.aimAngle = 50;
    g.state.world.setHp(17);
    int ball = g.state.player.getId();
    menuEntry(3, -7); // Menu, then yes
    BaseScreen menu = await(g, MainMenu.class);
    assertTrue(menu instanceof MainMenu);
    assertNull("no prompt left over the main menu", MidletRun.dialog());
    assertEquals("the last screen kept for Continue", 0, ByteUtil.readInt(BufferPool.progress.read(6), 0));

    nav.keyPressed(-5); // Continue
    GameScreen resumed = battle(menu);
    assertEquals(50, resumed.state.aimAngle);
    assertEquals(ball, resumed.state.player.getId());
    assertEquals(17, resumed.state.world.getHp());
    assertFalse("restored once", BufferPool.mapState.contains(0));

    menuEntry(5, -5); // Save and Exit, then yes
    assertTrue("the battle is in blob 0", BufferPool.mapState.contains(0));
  }
}
