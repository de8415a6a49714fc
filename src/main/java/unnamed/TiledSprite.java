package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Frames cut from one image laid out in rows and columns, played in a frame order. columns
 * holds the number of columns; frameWidth and frameHeight hold one frame's width and height.
 */
public class TiledSprite extends SpriteBase {

	public Image sheet;
	public int[] frameOrder = new int[1];
	public int frameCursor;
	public int lastFrame;
	public int columns = 1;
	public int frameWidth;
	public int frameHeight;
	public int transform;
	private boolean playing = true;
	private boolean loop = true;

	public TiledSprite() {
	}

	public TiledSprite(Image image, int rows, int columns) {
		sheet = image;
		setRows(rows);
		setColumns(columns);
	}

	/** Cuts the sheet into the given number of rows. */
	public void setRows(int rows) {
		frameHeight = sheet.getHeight() / rows;
	}

	/** Cuts the sheet into the given number of columns. */
	public void setColumns(int columns) {
		this.columns = columns;
		frameWidth = sheet.getWidth() / columns;
	}

	public void setFrameOrder(int[] order) {
		frameOrder = order;
		lastFrame = order.length - 1;
		frameCursor = 0;
		frameTicks = 0;
	}

	public void setFrameDelay(int delay) {
		frameDelay = delay;
	}

	public void setLoop(boolean loop) {
		this.loop = loop;
	}

	/** A stopped sprite keeps showing its current frame. */
	public void setPlaying(boolean playing) {
		this.playing = playing;
	}

	public void setTransform(int transform) {
		this.transform = transform;
	}

	/** Each frame shows for frameDelay + 1 ticks; without loop the last frame stays. */
	public void tick() {
		if (!playing) return;
		if (frameTicks < frameDelay) {
			frameTicks++;
			return;
		}
		frameTicks = 0;
		if (frameCursor < lastFrame) {
			frameCursor++;
		} else if (loop) {
			frameCursor = 0;
		}
	}

	public boolean isComplete() {
		return frameCursor >= lastFrame;
	}

	public void draw(Graphics g, int x, int y) {
		if (!visible || !active) return;
		int f = frameOrder[frameCursor];
		g.drawRegion(sheet, (f % columns) * frameWidth, (f / columns) * frameHeight, frameWidth, frameHeight,
				transform, posX + x, posY + y, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Layout: id, posX, posY, frameCursor, frameTicks, frameDelay, transform as ints, then
	 * visible, active, playing and loop as bytes (32 bytes).
	 */
	public int saveState(int offset, byte[] buf) {
		offset = saveInts(offset, buf, frameCursor, transform);
		buf[offset++] = GameHelpers.toByte(visible);
		buf[offset++] = GameHelpers.toByte(active);
		buf[offset++] = GameHelpers.toByte(playing);
		buf[offset++] = GameHelpers.toByte(loop);
		return offset;
	}

	public int loadState(int offset, byte[] buf) {
		frameCursor = ByteUtil.readInt(buf, offset + 12);
		transform = ByteUtil.readInt(buf, offset + 24);
		offset = loadInts(offset, buf);
		visible = GameHelpers.toBoolean(buf[offset++]);
		active = GameHelpers.toBoolean(buf[offset++]);
		playing = GameHelpers.toBoolean(buf[offset++]);
		loop = GameHelpers.toBoolean(buf[offset++]);
		return offset;
	}

	public void setPosition(int x, int y) {
		posX = x;
		posY = y;
	}

	public int getWidth() {
		return frameWidth;
	}

	public int getHeight() {
		return frameHeight;
	}
}
