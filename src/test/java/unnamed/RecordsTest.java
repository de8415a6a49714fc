package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/** Records (-100004) from the main menu: the won adventure steps show open, fire names the item, back returns. */
public class RecordsTest extends MidletRun {
  @Test
  public void recordsAndBack() throws Exception {
    BufferPool.progress.put(11, new byte[] { 0, 0, 0, 1, 0, 0, 0, 0 });
    key(-2);
    key(-5); // Records
    LevelMapScreen records = (LevelMapScreen) screen(-100004);
    assertFalse(records.opened[0]);
    assertTrue(records.opened[3]);

    key(-5); // a closed node: nothing to show
    assertNull(dialog());
    key(-4); // right to node 1, down to node 3
    key(-2);
    assertEquals(3, records.selected);
    key(-5);
    assertEquals(TextResources.itemNames[1], ((MessageDialog) dialog()).getLines()[0]);
    key(-5); // fire closes it
    top(null);

    key(-7); // back to the menu (no save)
    screen(-100003);
  }
}
