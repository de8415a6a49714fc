package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Test;

/** The map's keys and menu: back opens the exit prompt, sound, inventory, then Save and Exit. */
public class MapMenuTest {
  static void openMenuAt(int index) throws Exception {
    MidletRun.key(-6);
    for (int i = 0; i < index; i++) {
      MidletRun.key(-2);
    }
    MidletRun.key(-6);
  }

  @Test
  public void backSoundInventorySaveAndExit() throws Exception {
    MidletRun.start();
    MidletRun.screen(-100003);
    MidletRun.key(-5);
    MidletRun.screen(9);
    MidletRun.key(-7);
    MidletRun.screen(3);
    MidletRun.key(-7);
    MidletRun.screen(7);
    MidletRun.nav.switchTo(7, 2);
    MapScreen map = (MapScreen) MidletRun.screen(2);
    MapFlowTest.top(MessageDialog.class); // the hint, then stage 1's two lines
    for (int i = 0; i < 3; i++) {
      MidletRun.key(-5);
    }
    MapFlowTest.top(null);

    MidletRun.key(-7); // back: "exit to the main menu?", cancel stays
    MapFlowTest.top(MessageDialog.class);
    MidletRun.key(-7);
    MapFlowTest.top(null);
    assertSame(map, MidletRun.nav.screen);

    boolean sound = Screen.soundOn;
    openMenuAt(0);
    assertEquals(!sound, Screen.soundOn);

    openMenuAt(1);
    MapFlowTest.top(InventoryScreen.class);
    MidletRun.key(-5);
    MapFlowTest.top(null);

    openMenuAt(3); // from item 1 to 4: Save and Exit
    MapFlowTest.top(MessageDialog.class);
    BufferPool.progress.invalidate(5);
    MidletRun.key(-6); // yes
    Field running = ScreenNavigator.class.getDeclaredField("running");
    running.setAccessible(true);
    for (int i = 0; i < 100 && running.getBoolean(MidletRun.nav); i++) {
      Thread.sleep(20);
    }
    assertFalse("the game ended", running.getBoolean(MidletRun.nav));
    BufferPool.openStores(); // what the next start reads
    assertEquals(1, ByteUtil.readInt(BufferPool.progress.read(5), 0));
    assertTrue(BufferPool.mapState.contains(8));
  }
}
