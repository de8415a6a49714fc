package unnamed;

import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/** The saved-data stores: what the game writes through them outlives closing the record store. */
public class StoreTest {
  @BeforeClass
  public static void setUp() {
    org.microemu.app.Headless.main(new String[] { "--rms", "memory" });
  }

  private static byte[] bytes(int n, int seed) {
    byte[] b = new byte[n];
    for (int i = 0; i < n; i++) {
      b[i] = (byte) (i * 7 + seed);
    }
    return b;
  }

  @Test
  public void savedGameSurvivesReopeningTheStores() {
    byte[] hero = bytes(700, 1);
    byte[] battle = bytes(5000, 2); // several chunks
    BufferPool.mapState.put(3, hero, 0, hero.length); // HeroSelectScreen
    BufferPool.mapState.flush();
    BufferPool.progress.put(6, ByteUtil.toBytes(2)); // GameView: the last screen
    BufferPool.progress.flush();
    BufferPool.mapState.put(0, bytes(9000, 3), 0, 9000); // an older battle, then the newer one over it
    BufferPool.mapState.flush();
    BufferPool.mapState.put(0, battle, 0, battle.length);
    BufferPool.mapState.invalidate(9);
    BufferPool.mapState.flush();

    BufferPool.openStores(); // new RecordCache instances read the closed RMS stores back
    assertTrue(GameStore.hasSavedGame());
    assertArrayEquals(hero, BufferPool.mapState.read(3));
    assertArrayEquals(battle, BufferPool.mapState.read(0));
    assertEquals(2, ByteUtil.readInt(BufferPool.progress.read(6), 0)); // MainMenu's Continue

    // no save: the menu drops the game but keeps the last screen
    SoundPresets.clearSavedGame();
    BufferPool.openStores();
    assertFalse(GameStore.hasSavedGame());
    assertFalse(BufferPool.mapState.contains(0));
    assertNull(BufferPool.mapState.read(0));
    assertTrue(BufferPool.progress.contains(6));
  }

  @Test
  public void storeRules() throws Exception {
    // over the byte limit a put fails and stores nothing
    RecordCache small = RecordCache.open("t-small", 64, 512, 0, 0, 2000, true);
    assertFalse(small.put(1, new byte[2000]));
    assertFalse(small.contains(1));
    assertTrue(small.put(2, new byte[100]));

    // a newer version wipes a store written by an older one
    RecordCache v1 = RecordCache.open("t-ver", 64, 512, 0, 0, Integer.MAX_VALUE, 1, true);
    v1.putAndFlush(1, bytes(10, 0));
    assertTrue(RecordCache.open("t-ver", 64, 512, 0, 0, Integer.MAX_VALUE, 1, true).contains(1));
    assertFalse(RecordCache.open("t-ver", 64, 512, 0, 0, Integer.MAX_VALUE, 2, true).contains(1));

    // records the header does not know (a flush cut short) are reused, not left to grow the store
    RecordCache c = RecordCache.open("t-orphan", 64, 512);
    c.putAndFlush(1, bytes(64, 0));
    RecordStore rs = RecordStore.openRecordStore("t-orphan", false);
    rs.addRecord(new byte[64], 0, 64);
    rs.addRecord(new byte[64], 0, 64);
    rs.closeRecordStore();
    c = RecordCache.open("t-orphan", 64, 512);
    c.putAndFlush(2, bytes(128, 5));
    rs = RecordStore.openRecordStore("t-orphan", false);
    assertEquals(6, rs.getNumRecords()); // 3 header records, 1 chunk, 2 orphans now used
    rs.closeRecordStore();
    assertArrayEquals(bytes(128, 5), RecordCache.open("t-orphan", 64, 512).read(2));
  }

  @Test
  public void failedFlushKeepsTheDataAndTriesAgain() throws Exception {
    RecordCache c = RecordCache.open("t-fail", 64, 512);
    c.putAndFlush(1, bytes(10, 0));
    c.invalidate(1);
    c.flush(); // record 4 is free
    RecordStore.deleteRecordStore("t-fail"); // gone behind the cache: writing record 4 fails
    assertTrue(c.putAndFlush(2, bytes(50, 4)) < 0);
    assertArrayEquals(bytes(50, 4), c.read(2));
    assertTrue("the next flush tries again", c.flush() < 0);
  }
}
