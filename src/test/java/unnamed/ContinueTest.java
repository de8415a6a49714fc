package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/** Continue opens the screen whose id settings record 6 keeps (here the records screen). */
public class ContinueTest extends MidletRun {
  @Test
  public void continueOpensTheLastScreen() throws Exception {
    // a saved game: the hero record, as the hero choice writes it
    saveHero(0);
    BufferPool.mapState.flush();
    key(-2);
    key(-5); // Records: record 6 now keeps -100004
    screen(-100004);
    key(-7);
    MainMenu menu = (MainMenu) screen(-100003);
    assertEquals(0, menu.menuActions[0]);
    key(-5); // Continue
    screen(-100004);
  }
}
