package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The ending (screen 8): the text shows line by line, then "play another game?"; No leads to the main menu. */
public class EndingTest extends MidletRun {
  @Test
  public void endingThenMenu() throws Exception {
    nav.switchTo(2, 8);
    StoryScreen story = (StoryScreen) screen(8);
    assertTrue(story.lineIndex < story.lines.length);
    // the picture centred: a marker colour just above and left of it, its own colour at its far corner
    int w = story.background.getWidth();
    int h = story.background.getHeight();
    int x = (240 - w) / 2;
    int y = (320 - h) / 2;
    Image shot = Image.createImage(240, 320);
    Graphics g = shot.getGraphics();
    g.setColor(0xFF00FF);
    g.fillRect(0, 0, 240, 320);
    story.paint(g);
    int[] px = new int[3];
    shot.getRGB(px, 0, 1, x - 1, y - 1, 1, 1);
    shot.getRGB(px, 1, 1, x + w - 1, y + h - 1, 1, 1);
    story.background.getRGB(px, 2, 1, w - 1, h - 1, 1, 1);
    assertEquals("nothing drawn above and left of the centred picture", 0xFFFF00FF, px[0]);
    assertEquals("the picture's far corner", px[2], px[1]);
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
