package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** Continue opens the screen whose id settings record 6 keeps (here the records screen). */
public class ContinueTest {
  @BeforeClass
  public static void setUp() throws Exception {
    MidletRun.start();
  }

  @Test
  public void continueOpensTheLastScreen() throws Exception {
    MidletRun.screen(-100003);
    // a saved game: the hero record, as the hero choice writes it
    byte[] hero = new byte[999];
    BufferPool.mapState.put(3, hero, 0, GameHelpers.createObject(0).saveState(0, hero));
    BufferPool.mapState.flush();
    MidletRun.key(-2);
    MidletRun.key(-5); // Records: record 6 now keeps -100004
    MidletRun.screen(-100004);
    MidletRun.key(-7);
    MainMenu menu = (MainMenu) MidletRun.screen(-100003);
    assertEquals(0, menu.menuActions[0]);
    MidletRun.key(-5); // Continue
    MidletRun.screen(-100004);
  }
}
