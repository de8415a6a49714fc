/*
 * Plays the background as a two-frame animation: mode 0 alternates frames 0 and 1 for one pass,
 * and tick then drops back to mode 1, which holds frame 0. The mode is saved and restored along
 * with the sprite state.
 */
package unnamed;

public class Background extends TiledSprite {
	private int frame;
	public int[] loopFrames;
	public int[] idleFrames;
	
	public Background() {
		super(ImageLoader.load("/graphics/bg/m_c"),1, 2);
		loopFrames = new int[] {0, 1, 0, 1, 0, 1};
		idleFrames = new int[] {0, 0};
		setMode(1);
		setLoop(true);
		setFrameDelay(2);
	}
	
	public int saveState(int offset, byte[] data) {
		offset = super.saveState(offset, data);
		System.arraycopy(ByteUtil.toBytes(frame), 0, data, offset, 4);
		offset += 4;
		return offset;
	}
	
	public int loadState(int offset, byte[] data) {
		offset = super.loadState(offset, data);
		// Goes through setMode instead of a plain assignment so the frame order matches the
		// restored mode.
		setMode(ByteUtil.readInt(data, offset));
		offset += 4;
		return offset;
	}
	
	public void tick() {
		super.tick();
		switch (frame) {
		case 0:
			if (frameCursor  >= lastFrame) {
				setMode(1);
			}
			break;
		}
	}
	
	public void setMode(int mode) {
		this.frame = mode;
		switch (frame) {
		case 0:
			setFrameOrder(loopFrames);
			break;
		case 1:
			setFrameOrder(idleFrames);
			break;
		}
	}
}
