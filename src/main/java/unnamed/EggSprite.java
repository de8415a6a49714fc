package unnamed;

/**
 * An egg entry kept by a Monster. Its record is just its type, which Monster.loadState peeks to
 * build the right kind before the entry reads itself.
 */
public class EggSprite {
  protected int type;

  public EggSprite(int type) {
    this.type = type;
  }

  public int saveState(int offset, byte[] data) {
    System.arraycopy(ByteUtil.toBytes(type), 0, data, offset, 4);
    return offset + 4;
  }

  public int loadState(int offset, byte[] data) {
    type = ByteUtil.readInt(data, offset);
    return offset + 4;
  }
}
