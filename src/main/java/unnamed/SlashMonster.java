/*
 * A monster whose attack spawns a slash animation facing direction 2, below and to the left of the
 * monster. tick starts the slash once per attack and rewinds it. It then advances the slash until
 * it finishes, and then hides and rewinds it. The slash is drawn over the monster and saved after
 * the monster's state.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class SlashMonster extends Monster {

	private HueAnimation slash;

	public SlashMonster(int characterId, int type) {
		super(characterId, type);
		slash = new HueAnimation("/graphics/skill/sl3");
		slash.setDelay(2);
		slash.setActive(false);
		slash.looping = false;
		slash.setDirection(2); 
	}
	
	public void initFrames() {
		idleFrames = new int[] {0,1,0,2};
		attackFrames = new int[] { 1, 2, 3,3,3 };
		guardFrames = idleFrames;
	    castFrames = new int[] {2,2,2,2};
	}

	 public int saveState(int pos, byte[] buffer) {
	        int offset = super.saveState(pos, buffer);
	        offset=slash.saveState(offset, buffer);
	        return offset;
	 }

	 public int loadState(int pos, byte[] buffer) {
	        int offset = super.loadState(pos, buffer);
	        offset=slash.loadState(offset, buffer);
	        return offset;
	 }
	 
	 public void tick() {
		 super.tick();

		// Requiring frameIndex == sequenceLength - 3 together with frameTicks == frameDelay picks
		// a single tick, so the slash starts only once during the attack.
		if (state == 1 && frameIndex == sequenceLength - 3 && frameDelay == frameTicks) {
			// The slash's bottom sits 5 px above the monster's bottom, and its x is getWidth() -
			// 30 px left of the monster's x; a width of 50 puts it 20 px left.
			slash.setPos(getX() - getWidth()+30, getY() + getHeight()-slash.getHeight()-5);
			slash.setActive(true);
			slash.finished=false;
			slash.frameIndex=0;
		}

		if (slash.isActive()) {
			slash.tick();
			if (slash.finished) {
				slash.setActive(false);
				slash.frameIndex=0;
			}
		}
	 }

	public void draw(Graphics g, int x, int y) {
		super.draw(g, x, y);
		slash.draw(g, x, y);
	}

}
