/*
 * A monster whose attack fires a mirrored three-frame projectile from f_5 that flies left. For
 * type 13 with attackSkill 5 the image is loaded through GameHelpers.loadImage with 140. At frame
 * 1 of attack state 1, tick sets a height for each type, resets the speed to 4 and activates the
 * projectile. The same tick then moves it, and the speed rises by 4 on each tick. Its state and
 * the current speed are saved after the monster's.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class MirroredShotMonster extends Monster {

	TiledSprite effect;
	int offset=4;

	public MirroredShotMonster(int characterId, int type) {
		super(characterId, type);
		
		if(type== 13 )
		{
			// Only type 13 with attackSkill 5 loads the effect through GameHelpers.loadImage with 140.
			if(this.attackSkill == 5)
			effect = new TiledSprite(GameHelpers.loadImage("/graphics/ef/f_5",140), 1, 3);
			else
			effect = new TiledSprite(ImageLoader.load("/graphics/ef/f_5"), 1, 3);			
		}
		else
			effect = new TiledSprite(ImageLoader.load("/graphics/ef/f_5"), 1, 3);			
		
		
		effect.setActive(false);
		// Transform 2 mirrors the projectile image horizontally.
		effect.setTransform(2);
	}

	public int saveState(int pos, byte[] buffer) {
		int offset = super.saveState(pos, buffer);
		offset = effect.saveState(offset, buffer);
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

		if (state == 1 && frameIndex == 1) {
			switch (this.getType()) {			
				case 3:
					effect.setPosition(getX(), getY()+42 - effect.getHeight() / 2);
					break;
				case 19:
					effect.setPosition(getX(), getY()+35 - effect.getHeight() / 2);
					break;
				case 13:
					// Only type 13 starts half the projectile's width left of the monster; the
					// other types start at its x.
					effect.setPosition( getX()-effect.getWidth()/2, getY()+33 - effect.getHeight() / 2);
					break;
				default:
					effect.setPosition(getX(), getY()+45 - effect.getHeight() / 2);
					break;			
			}			
			
			effect.setActive(true);
			offset = 4;
		}

		// The steps are 4, 8, 12 and so on, so after n ticks the projectile has moved 2n(n+1) px;
		// after three ticks that is 24.
		if (effect.isActive()) {
			effect.tick();
			effect.setX(effect.getX()-offset);
			offset+= 4;
			if (effect.getX() + effect.getWidth() < 0) {
				effect.setActive(false);
			}
		}
		
	}

	public void draw(Graphics g, int x, int y) {
	
		// The projectile is painted first so that the monster is drawn over it.
		if (effect.isActive()) {
			effect.draw(g, x, y);
		}
		
		super.draw(g, x, y);
	}
}
