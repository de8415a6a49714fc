/*
 * A monster whose attack launches a ground-level effect that slides left faster on every tick. At
 * frame 1 of attack state 1, tick resets the speed to 3 and places the effect 8 px left of the
 * monster, with both bottoms aligned. Each active tick moves the effect left by the current speed
 * and then adds 3, giving steps of 3, 6, 9 and so on. The effect is hidden once it is fully past
 * the left edge.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class GroundShotMonster extends Monster {

	TiledSprite effect;
	int offset = 3;

	public GroundShotMonster(int characterId, int type) {
		super(characterId, type);
		effect = new TiledSprite(ImageLoader.load("/graphics/ef/f_3"), 1, 2);
		effect.setActive(false);
		setDelay(3);
	}

	public int saveState(int pos, byte[] buffer) {
		int offset = super.saveState(pos, buffer);
		offset = effect.saveState(offset, buffer);
		// The speed is written after the effect's data, and loadState reads it back in that same
		// order.
		System.arraycopy(ByteUtil.toBytes(this.offset), 0, buffer, offset, 4);
		offset += 4;
		return offset;
	}

	public int loadState(int pos, byte[] buffer) {
		int offset = super.loadState(pos, buffer);
		offset = effect.loadState(offset, buffer);
		this.offset = ByteUtil.readInt(buffer, offset);
		offset += 4;
		return offset;
	}

	public void tick() {
		super.tick();

		if (effect.isActive()) {
			effect.tick();
			effect.setX(effect.getX()-offset);
			offset += 3;

			if (effect.getX() + effect.getWidth() < 0) {
				effect.setActive(false);
			}
		}

		// This check runs after the move, so a newly placed effect first moves on the next tick,
		// by 3 px.
		if ((state == 1) && frameIndex == 1) {
			offset = 3;
			effect.setPosition(getX() - 8, getY() + getHeight() - effect.getHeight());
			effect.setActive(true);
		}
		
	}

	public void drawSlots(Graphics g, int slotX, int slotY) {
		super.drawSlots(g, slotX, slotY);
		if (effect.isActive()) {
			effect.draw(g, slotX, slotY);
		}
		
	}

	
}
