package unnamed;

/**
 * What HueAnimation and TiledSprite share: an id, a position, visible/active flags, the frame
 * timing and the first ints of their 32-byte saved state.
 */
public abstract class SpriteBase {

	private int id;
	public int frameDelay;
	public int frameTicks;
	public boolean visible = true;
	public boolean active = true;
	public int posX;
	public int posY;

	/** Steps the position towards (tx, ty) by at most stepX and stepY; true once it is there. */
	public boolean moveTowards(int tx, int ty, int stepX, int stepY) {
		if (posX < tx) {
			posX = Math.min(posX + stepX, tx);
		} else if (posX > tx) {
			posX = Math.max(posX - stepX, tx);
		}
		if (posY < ty) {
			posY = Math.min(posY + stepY, ty);
		} else if (posY > ty) {
			posY = Math.max(posY - stepY, ty);
		}
		return posX == tx && posY == ty;
	}

	/** Writes id, posX, posY, frame, frameTicks, frameDelay and transform as ints (28 bytes). */
	protected int saveInts(int offset, byte[] buf, int frame, int transform) {
		int[] ints = {id, posX, posY, frame, frameTicks, frameDelay, transform};
		for (int i = 0; i < ints.length; i++, offset += 4)
			System.arraycopy(ByteUtil.toBytes(ints[i]), 0, buf, offset, 4);
		return offset;
	}

	/** Reads what saveInts wrote but the frame (offset + 12) and transform (offset + 24). */
	protected int loadInts(int offset, byte[] buf) {
		id = ByteUtil.readInt(buf, offset);
		posX = ByteUtil.readInt(buf, offset + 4);
		posY = ByteUtil.readInt(buf, offset + 8);
		frameTicks = ByteUtil.readInt(buf, offset + 16);
		frameDelay = ByteUtil.readInt(buf, offset + 20);
		return offset + 28;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isActive() {
		return active;
	}

	public int getX() {
		return posX;
	}

	public int getY() {
		return posY;
	}

	public void setX(int x) {
		posX = x;
	}
}
