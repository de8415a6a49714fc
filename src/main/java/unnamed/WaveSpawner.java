package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The orb of one ball colour that flies from a landed ball to the side of the board after a
 * match. setTarget names the point it flies to, setPosition starts it from the ball; it takes 10
 * ticks and hides on arrival.
 */
public class WaveSpawner {

	private HueAnimation orb;
	private int targetX;
	private int targetY;
	private int stepX;
	private int stepY;

	public WaveSpawner(int index) {
		orb = new HueAnimation("/graphics/e/e" + index);
		orb.setActive(false);
	}

	public void setTarget(int x, int y) {
		targetX = x;
		targetY = y;
	}

	public void setPosition(int x, int y) {
		orb.setPos(x, y);
		stepX = Math.abs(targetX - x) / 10 + 1;
		stepY = Math.abs(targetY - y) / 10 + 1;
		orb.setActive(true);
	}

	public void tick() {
		if (orb.isActive() && orb.moveTowards(targetX, targetY, stepX, stepY)) {
			orb.setActive(false);
		}
	}

	public void paint(Graphics g, int x, int y) {
		orb.draw(g, x, y);
	}
}
