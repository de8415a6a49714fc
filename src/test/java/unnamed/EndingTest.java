package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/** The ending (screen 8): the text shows line by line, then "play another game?"; No leads to the main menu. */
public class EndingTest extends MidletRun {
  @Test
  public void endingThenMenu() throws Exception {
    nav.switchTo(2, 8);
    StoryScreen story = (StoryScreen) screen(8);
    assertTrue(story.lineIndex < story.lines.length);
    for (int i = 0; i < 300 && dialog() == null; i++) {
      Thread.sleep(50);
    }
    assertEquals("every line shown", story.lines.length, story.lineIndex);
    Widget question = dialog();
    Thread.sleep(300);
    assertSame("asked once", question, dialog());
    key(-7); // No
    screen(-100003);
  }
}
