package unnamed;

/**
 * One blob of a RecordCache: its id, its size, when it was last touched, and the store records
 * holding its chunks. data holds the bytes until a flush writes them out.
 */
public class CacheEntry {
  public int id;
  public int size;
  public long lastAccess;
  public int[] records;
  public byte[] data;

  /** id, size, lastAccess (two ints, high first), record count, then the record ids. */
  public byte[] serialize() {
    byte[] b = new byte[20 + records.length * 4];
    System.arraycopy(ByteUtil.toBytes(id), 0, b, 0, 4);
    System.arraycopy(ByteUtil.toBytes(size), 0, b, 4, 4);
    System.arraycopy(ByteUtil.toBytes((int) (lastAccess >>> 32)), 0, b, 8, 4);
    System.arraycopy(ByteUtil.toBytes((int) lastAccess), 0, b, 12, 4);
    System.arraycopy(ByteUtil.toBytes(records.length), 0, b, 16, 4);
    for (int i = 0; i < records.length; i++) {
      System.arraycopy(ByteUtil.toBytes(records[i]), 0, b, 20 + i * 4, 4);
    }
    return b;
  }

  /** Reads what serialize wrote, starting at offset; returns the number of bytes read. */
  public int readFrom(byte[] b, int offset) {
    id = ByteUtil.readInt(b, offset);
    size = ByteUtil.readInt(b, offset + 4);
    lastAccess = ((long) ByteUtil.readInt(b, offset + 8) << 32) | (ByteUtil.readInt(b, offset + 12) & 0xFFFFFFFFL);
    records = new int[ByteUtil.readInt(b, offset + 16)];
    for (int i = 0; i < records.length; i++) {
      records[i] = ByteUtil.readInt(b, offset + 20 + i * 4);
    }
    return 20 + records.length * 4;
  }
}
