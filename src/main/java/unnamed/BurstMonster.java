/*
 * A monster that carries one extra burst animation, loaded from f_8 for type 14 and from f_10
 * otherwise. selectTarget rewinds the burst and places it 20 px left of the given point. tick
 * advances the burst after the monster and hides it once it has finished. drawSlots paints it
 * after the monster's slots, and its state is saved right after the monster's own.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class BurstMonster extends Monster {

	LabelSprite burst;

	public BurstMonster(int characterId, int type) {
		super(characterId, type);
		if (type == 14) {
			burst = new LabelSprite("/graphics/ef/f_8");
		} else {
			burst = new LabelSprite("/graphics/ef/f_10");
		}
	}

	public int saveState(int pos, byte[] buffer) {
		int offset = super.saveState(pos, buffer);
		return burst.saveState(offset, buffer);
	}

	public int loadState(int pos, byte[] buffer) {
		int offset = super.loadState(pos, buffer);
		return burst.loadState(offset, buffer);
	}

	public void selectTarget(int action, int x, int y) {
		burst.setPos(x - 20, y);
		burst.frameTicks = 0;
		burst.frameIndex = 0;
		burst.finished = false;
		burst.setActive(true);
	}

	public void tick() {
		super.tick();
		burst.tick();
		if (burst.finished) {
			burst.setActive(false);
		}
	}

	public void draw(Graphics g, int x, int y) {
		super.draw(g, x, y);
	}

	public void drawSlots(Graphics g, int slotsX, int slotsY) {
		super.drawSlots(g, slotsX, slotsY);
		burst.draw(g, slotsX, slotsY);
	}
}
