package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/** New game from the main menu: intro story (9), hero choice (3, stored as record 3), then 7; with a save, Continue comes first and New game asks before overwriting. */
public class NewGameTest extends MidletRun {
  @Test
  public void newGameThenOverwrite() throws Exception {
    key(-5); // New game (no save: no question)
    screen(9);
    key(-7); // skip the story
    HeroSelectScreen heroes = (HeroSelectScreen) screen(3);
    key(-4); // next hero
    assertEquals(1, heroes.selectedIndex);
    key(-7); // confirm
    screen(7);
    assertEquals(GameData.characterNames[1], GameHelpers.loadSavedHero().getName());

    // back in the menu the save shows as Continue first
    nav.switchTo(7, -100003);
    MainMenu menu = (MainMenu) screen(-100003);
    assertArrayEquals(new int[] { 0, 1, 3, 4 }, menu.menuActions);
    key(-2);
    key(-5); // New game: asks first
    assertNotNull(dialog());
    key(-5); // yes
    screen(9);
    assertFalse("the old save is gone", BufferPool.mapState.contains(3));
  }
}
