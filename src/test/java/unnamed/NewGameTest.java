package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** New game from the main menu: intro story (9), hero choice (3, stored as record 3), then 7; with a save, Continue comes first and New game asks before overwriting. */
public class NewGameTest {
  @BeforeClass
  public static void setUp() throws Exception {
    MidletRun.start();
  }

  @Test
  public void newGameThenOverwrite() throws Exception {
    MidletRun.screen(-100003);
    MidletRun.key(-5); // New game (no save: no question)
    MidletRun.screen(9);
    MidletRun.key(-7); // skip the story
    HeroSelectScreen heroes = (HeroSelectScreen) MidletRun.screen(3);
    MidletRun.key(-4); // next hero
    assertEquals(1, heroes.selectedIndex);
    MidletRun.key(-7); // confirm
    MidletRun.screen(7);
    assertEquals(GameData.characterNames[1], GameHelpers.loadSavedRecord().getName());

    // back in the menu the save shows as Continue first
    MidletRun.nav.switchTo(7, -100003);
    MainMenu menu = (MainMenu) MidletRun.screen(-100003);
    assertArrayEquals(new int[] { 0, 1, 3, 4 }, menu.menuActions);
    MidletRun.key(-2);
    MidletRun.key(-5); // New game: asks first
    assertNotNull(MidletRun.dialog());
    MidletRun.key(-5); // yes
    MidletRun.screen(9);
    assertFalse("the old save is gone", BufferPool.mapState.contains(3));
  }
}
