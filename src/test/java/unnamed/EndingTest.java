package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** The ending (screen 8): the text shows line by line, then "play another game?"; No leads to the main menu. */
public class EndingTest {
  @BeforeClass
  public static void setUp() throws Exception {
    MidletRun.start();
  }

  @Test
  public void endingThenMenu() throws Exception {
    MidletRun.screen(-100003);
    MidletRun.nav.switchTo(2, 8);
    StoryScreen story = (StoryScreen) MidletRun.screen(8);
    assertTrue(story.lineIndex < story.lines.length);
    for (int i = 0; i < 300 && MidletRun.dialog() == null; i++) {
      Thread.sleep(50);
    }
    assertEquals("every line shown", story.lines.length, story.lineIndex);
    Widget question = MidletRun.dialog();
    Thread.sleep(300);
    assertSame("asked once", question, MidletRun.dialog());
    MidletRun.key(-7); // No
    MidletRun.screen(-100003);
  }
}
