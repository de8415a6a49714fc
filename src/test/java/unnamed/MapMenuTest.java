package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Test;

/** The map's keys and menu: back opens the exit prompt, sound, inventory, then Save and Exit. */
public class MapMenuTest extends MidletRun {
  static void openMenuAt(int index) throws Exception {
    key(-6);
    for (int i = 0; i < index; i++) {
      key(-2);
    }
    key(-6);
  }

  @Test
  public void backSoundInventorySaveAndExit() throws Exception {
    newGame();
    nav.switchTo(7, 2);
    MapScreen map = (MapScreen) screen(2);
    top(MessageDialog.class); // the hint, then stage 1's two lines
    for (int i = 0; i < 3; i++) {
      key(-5);
    }
    top(null);

    key(-7); // back: "exit to the main menu?", cancel stays
    top(MessageDialog.class);
    key(-7);
    top(null);
    assertSame(map, nav.screen);

    boolean sound = Screen.soundOn;
    openMenuAt(0);
    assertEquals(!sound, Screen.soundOn);

    openMenuAt(1);
    top(InventoryScreen.class);
    key(-5);
    top(null);

    openMenuAt(3); // from item 1 to 4: Save and Exit
    top(MessageDialog.class);
    BufferPool.progress.invalidate(5);
    key(-6); // yes
    Field running = ScreenNavigator.class.getDeclaredField("running");
    running.setAccessible(true);
    for (int i = 0; i < 100 && running.getBoolean(nav); i++) {
      Thread.sleep(20);
    }
    assertFalse("the game ended", running.getBoolean(nav));
    BufferPool.openStores(); // what the next start reads
    assertEquals(1, ByteUtil.readInt(BufferPool.progress.read(5), 0));
    assertTrue(BufferPool.mapState.contains(8));
  }
}
