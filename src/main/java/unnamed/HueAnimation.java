package unnamed;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Animation drawn from a packed sheet (the layout SpriteSheet reads): a sequence of frame numbers
 * played with a delay, a position, an id, visible/active flags and a saved state that begins
 * with the id.
 */
public class HueAnimation extends SpriteBase {

	public Image sheet;
	private Rect[] frames;
	public int[][] offsets;
	private SpriteSheet data;
	private static Hashtable sheets = new Hashtable();

	public int[] frameIndexes;
	public int frameIndex;
	public int sequenceLength;
	public boolean looping = true;
	public boolean finished;
	public int direction;

	public HueAnimation(String path) {
		loadSheet(path);
		setFrameIndexes(new int[] {0});
	}

	protected void loadSheet(String path) {
		data = readSheet(path);
		sheet = data.getSheet();
		frames = data.getFrames();
		offsets = data.getOffsets();
	}

	/** A packed sheet is read once while animations drawn from it live; they share it. */
	static SpriteSheet readSheet(String path) {
		WeakReference ref = (WeakReference) sheets.get(path);
		SpriteSheet cached = ref == null ? null : (SpriteSheet) ref.get();
		if (cached != null) return cached;
		try {
			InputStream in = HueAnimation.class.getResourceAsStream(path);
			byte[] buf = new byte[1024];
			int len = 0;
			for (int n; (n = in.read(buf, len, buf.length - len)) > 0; ) {
				len += n;
				if (len == buf.length) {
					byte[] b = new byte[len * 2];
					System.arraycopy(buf, 0, b, 0, len);
					buf = b;
				}
			}
			in.close();
			cached = new SpriteSheet(buf);
			sheets.put(path, new WeakReference(cached));
			return cached;
		} catch (Exception e) {
			throw new RuntimeException(path + ": " + e);
		}
	}

	/** The encoded sheet image, for a recoloured copy. */
	public byte[] getResourceBytes() {
		return data.rawData;
	}

	/** A recoloured copy of the image of the packed sheet at path. */
	public Image loadImage(String path, int hue) {
		return GameHelpers.shiftHue(readSheet(path).getSheet(), hue);
	}

	public Rect[] getFrames() {
		return frames;
	}

	public void setFrameIndexes(int[] order) {
		// Monster sets no dead frames (a dead enemy shows only its popup): no order keeps the current one.
		if (order == null) return;
		frameIndexes = order;
		sequenceLength = order.length;
		frameIndex = 0;
		frameTicks = 0;
		finished = false;
	}

	public void setDelay(int delay) {
		frameDelay = delay;
	}

	/**
	 * Each frame shows for frameDelay + 1 ticks; frameTicks equals frameDelay on its last tick.
	 * Past the last frame a looping sequence starts over, another stays and is finished.
	 */
	public void tick() {
		if (!active || sequenceLength == 0) return;
		if (frameTicks < frameDelay) {
			frameTicks++;
			return;
		}
		frameTicks = 0;
		if (frameIndex < sequenceLength - 1) {
			frameIndex++;
		} else if (looping) {
			frameIndex = 0;
		} else {
			finished = true;
		}
	}

	/** True on the last tick of the current frame. */
	public boolean isComplete() {
		return frameTicks >= frameDelay;
	}

	public void draw(Graphics g, int offX, int offY) {
		if (!visible) return;
		int f = frameIndexes[frameIndex];
		g.drawRegion(sheet, frames[f].x, frames[f].y, frames[f].width, frames[f].height, direction,
				offX + offsets[f][0] + posX, offY + offsets[f][1] + posY, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Layout: id, posX, posY, frameIndex, frameTicks, frameDelay, direction as ints, then looping,
	 * finished, visible and active as bytes (32 bytes). The frame order is not kept: the owner
	 * sets it again from its own state.
	 */
	public int saveState(int offset, byte[] buf) {
		offset = saveInts(offset, buf, frameIndex, direction);
		buf[offset++] = GameHelpers.toByte(looping);
		buf[offset++] = GameHelpers.toByte(finished);
		buf[offset++] = GameHelpers.toByte(visible);
		buf[offset++] = GameHelpers.toByte(active);
		return offset;
	}

	public int loadState(int offset, byte[] buf) {
		frameIndex = ByteUtil.readInt(buf, offset + 12);
		direction = ByteUtil.readInt(buf, offset + 24);
		offset = loadInts(offset, buf);
		looping = GameHelpers.toBoolean(buf[offset++]);
		finished = GameHelpers.toBoolean(buf[offset++]);
		visible = GameHelpers.toBoolean(buf[offset++]);
		active = GameHelpers.toBoolean(buf[offset++]);
		return offset;
	}

	/** An inactive animation neither plays nor shows. */
	public void setActive(boolean active) {
		this.active = active;
		visible = active;
	}

	public void setDirection(int transform) {
		direction = transform;
	}

	public void setY(int y) {
		posY = y;
	}

	public void setPos(int x, int y) {
		posX = x;
		posY = y;
	}

	/** The largest frame of the sheet. */
	public int getWidth() {
		return data.maxWidth;
	}

	public int getHeight() {
		return data.maxHeight;
	}
}
