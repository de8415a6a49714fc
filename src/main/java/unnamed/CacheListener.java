package unnamed;

/**
 * Told by a RecordCache of what happens to its records.
 */
public interface CacheListener {
  void onRead(String store, int id, byte[] data);
  void onPut(String store, int id, byte[] data, int off, int len);
  void onPutFailed(String store, int id, byte[] data, int off, int len);
  void onFlush(String store);
  void onFlushFailed(String store);
}
