/*
 * A monster whose attack fires a three-frame shot that flies left. At frame 1 of attack state 1,
 * tick places the shot 20 px below the monster's top for type 8 and 40 px below it otherwise. It
 * resets the speed to 5 and activates the shot, and the same tick moves it at once. The speed then
 * rises by 3 on each tick until the shot has passed the left edge. Type 8 also draws its shadow 5
 * px higher.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class ShotMonster extends Monster {

	TiledSprite effect;
	int offset = 5;

	public ShotMonster(int characterId, int type) {
		super(characterId, type);
		effect = new TiledSprite(ImageLoader.load("/graphics/ef/f_4"), 1, 3);
		effect.setActive(false);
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
			switch (type) {
			case 8:
				effect.setPosition(getX(), getY() + 20);
				break;
			default:
				effect.setPosition(getX(), getY() + 40);
				break;
			}
			effect.setActive(true);
			// The speed is reset here so that each new shot starts at 5 whatever the last shot
			// reached.
			offset = 5;
		}

		if (effect.isActive()) {
			effect.tick();
			effect.setX(effect.getX() - offset);
			// The steps are 5, 8, 11 and so on, so after three ticks the shot has moved 24 px.
			offset += 3;

			if (effect.getX() + effect.getWidth() < 0) {
				effect.setActive(false);
			}
		}
	}
	

	public void draw(Graphics g, int x, int y) {
		super.draw(g, x, y);
		if (effect.isActive()) {
			// The shot is drawn after the monster, so it shows in front of it.
			effect.draw(g, x, y);
		}
	}
	
	 public void drawShadow(Graphics g, int x, int y) {
		 if(type==8)
	    {
		 	// The shadow is centred under the monster with its bottom 2 px below the monster's
		 	// bottom; for type 8 the extra -5 lifts it to 3 px above.
		 	g.drawImage(shadow,posX 
		            + (getWidth() - shadow.getWidth()) / 2 + x,
		            posY + getHeight() + y - shadow.getHeight() + 2-5,
		            Graphics.TOP
		            | Graphics.LEFT);
	    }
		 else
		 {
	    g.drawImage(shadow,posX 
	            + (getWidth() - shadow.getWidth()) / 2 + x,
	            posY + getHeight() + y - shadow.getHeight() + 2,
	            Graphics.TOP
	            | Graphics.LEFT);	
		 }
			
	 }

}
