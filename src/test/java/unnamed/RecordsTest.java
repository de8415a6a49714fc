package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** Records (-100004) from the main menu: the won adventure steps show open, fire names the item, back returns. */
public class RecordsTest {
  @BeforeClass
  public static void setUp() throws Exception {
    MidletRun.start();
  }

  @Test
  public void recordsAndBack() throws Exception {
    MidletRun.screen(-100003);
    BufferPool.progress.put(11, new byte[] { 0, 0, 0, 1, 0, 0, 0, 0 });
    MidletRun.key(-2);
    MidletRun.key(-5); // Records
    LevelMapScreen records = (LevelMapScreen) MidletRun.screen(-100004);
    assertFalse(records.opened[0]);
    assertTrue(records.opened[3]);

    MidletRun.key(-5); // a closed node: nothing to show
    assertNull(MidletRun.dialog());
    MidletRun.key(-4); // right to node 1, down to node 3
    MidletRun.key(-2);
    assertEquals(3, records.selected);
    MidletRun.key(-5);
    assertEquals(TextResources.itemNames[1], ((MessageDialog) MidletRun.dialog()).getLines()[0]);
    MidletRun.nav.pop();

    MidletRun.key(-7); // back to the menu (no save)
    MidletRun.screen(-100003);
  }
}
