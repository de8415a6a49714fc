package unnamed;

/**
 * The saved-data stores, each a RecordCache over one RMS record store. Blob ids in mapState:
 * 0 a suspended battle, 3 the hero, 7 visited nodes, 8 the map, 9 the enemy. In progress:
 * 2 shop item counts, 5 current and previous node, 6 the last screen id, 10 the quest step,
 * 11 adventure steps done, 12 hint shown.
 */
public class BufferPool {
  public static RecordCache mapState;
  public static RecordCache progress;

  static {
    openStores();
  }

  /** Opens (or opens again) both stores, reading what was flushed before. */
  public static void openStores() {
    mapState = RecordCache.open("save", 1024, 4096);
    progress = RecordCache.open("progress", 256, 2048);
  }
}
