package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The main menu from the start command: intro, list without a save, and Exit. */
public class MainMenuTest extends MidletRun {
  @Test
  public void introThenListThenExit() throws Exception {
    MainMenu menu = (MainMenu) screen(-100003);
    // no save: New game, Records, Support
    assertArrayEquals(new int[] { 1, 3, 4 }, menu.menuActions);

    // the intro: after the wait, the three buttons fly in from the corners; the left one (red
    // placeholder, from the bottom-left corner) rises into view on the first step
    MainMenu intro = new MainMenu();
    for (int i = 0; i < 16; i++) {
      intro.update();
    }
    Image shot = Image.createImage(240, 320);
    intro.paint(shot.getGraphics());
    int[] pixel = new int[1];
    // from y = 320 it moves 20 px up (touch mode draws the buttons 40 px higher)
    shot.getRGB(pixel, 0, 1, 30, (Screen.touchMode ? 260 : 300) + 1, 1, 1);
    assertEquals("left button on screen during the fly-in", 0xC83C3C, pixel[0] & 0xFFFFFF);

    // right soft key: Exit asks first; fire confirms and the MIDlet ends
    key(-7);
    assertNotNull(dialog());
    key(-5);
    Thread.sleep(300);
    assertFalse("the game has ended", org.microemu.MIDletBridge.getCurrentMIDlet() instanceof com.mg.smsgame.main.MGMIDlet);
  }
}
