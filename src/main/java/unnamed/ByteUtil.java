package unnamed;

/**
 * Ints and shorts to and from bytes, high byte first.
 */
public class ByteUtil {
  public static byte[] toBytes(int v) {
    return new byte[] { (byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v };
  }

  public static int readInt(byte[] b, int off) {
    return (b[off] << 24) | ((b[off + 1] & 0xFF) << 16) | ((b[off + 2] & 0xFF) << 8) | (b[off + 3] & 0xFF);
  }

  /** A signed 16-bit value (sprite frame offsets may be negative). */
  public static int readShort(byte[] b, int off) {
    return (short) ((b[off] << 8) | (b[off + 1] & 0xFF));
  }
}
