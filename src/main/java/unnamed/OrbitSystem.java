package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The burst of a popping ball: six sparks of the ball's colour fly out from the point set by
 * setTarget, 3 px further each update, for 8 updates.
 */
public class OrbitSystem {

	private static final int[] COLORS = {0xC82828, 0x28A028, 0x2850C8, 0xDCC828, 0xA03CC8, 0xF0F0F0};
	// Directions of the six sparks, in tenths of a pixel per step.
	private static final int[][] DIRS = {{10, 0}, {5, 9}, {-5, 9}, {-10, 0}, {-5, -9}, {5, -9}};

	private int color;
	private int x;
	private int y;
	private int step = 8;

	public OrbitSystem(int id) {
		color = COLORS[id % COLORS.length];
	}

	public void setTarget(int x, int y) {
		this.x = x;
		this.y = y;
		step = 0;
	}

	public void update() {
		if (step < 8)
			step++;
	}

	public void paint(Graphics g, int offX, int offY) {
		if (step >= 8)
			return;
		g.setColor(color);
		for (int i = 0; i < DIRS.length; i++) {
			g.fillRect(offX + x + 9 + DIRS[i][0] * step * 3 / 10, offY + y + 9 + DIRS[i][1] * step * 3 / 10, 3, 3);
		}
	}

	/** Layout: x, y, step as ints. */
	public int write(int offset, byte[] buf) {
		System.arraycopy(ByteUtil.toBytes(x), 0, buf, offset, 4);
		System.arraycopy(ByteUtil.toBytes(y), 0, buf, offset + 4, 4);
		System.arraycopy(ByteUtil.toBytes(step), 0, buf, offset + 8, 4);
		return offset + 12;
	}

	public int read(int offset, byte[] buf) {
		x = ByteUtil.readInt(buf, offset);
		y = ByteUtil.readInt(buf, offset + 4);
		step = ByteUtil.readInt(buf, offset + 8);
		return offset + 12;
	}
}
