/*
 * Plays a numbered effect as a base animation plus, for most types, a centred overlay animation
 * from a companion image set. setPosition places it and rewinds both animations, and
 * setActive(true) starts it. tick always advances the overlay and advances the base only while
 * active; each switches itself off after one pass. The local active flag gates base ticking and
 * drawing, and it is saved after both animations' state.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class FrameSprite extends HueAnimation {
	
	boolean active = false;
	
	public HueAnimation overlay;
	
	public FrameSprite(int frame) {
		super("/graphics/e/f" + frame);
		
		setId(frame);
		        
		// Type 6 has no overlay, so overlay is null-checked everywhere except cases 0 to 5, which
		// run only when it exists.
		if (frame != 6) {
			overlay = new HueAnimation("/graphics/e/f" + frame + frame);
			overlay.setDelay(1);
		}
		
		setDelay(1);
		
		switch (frame) {
		case 0:{
			
			setFrameIndexes(new int[] {0,1,2,3,4,5,6,7});
			// The overlay holds frames 6 and 7 for two steps each, giving ten steps to the base's
			// eight, so it outlasts the base.
			overlay.setFrameIndexes(new int[] {0,1,2,3,4,5,6,6,7,7});
			
		} break;
		case 1: {
			
			setFrameIndexes(new int[] {0,1,2,3,4,5,6,7});
			overlay.setFrameIndexes(new int[] {0,1,2,3,4,5,6,6,7,7});
			
		} break;
		case 2: {
			
			setFrameIndexes(new int[] {0,1,2,3,4,5,6,7});
			overlay.setFrameIndexes(new int[] {0,1,2,3,4,5,6,6,7,7});
			
		} break;
		case 3: {
			
			setFrameIndexes(new int[] {0,1,2,3,4,5,6,7});
			overlay.setFrameIndexes(new int[] {0,1,2,3,4,5,6,6,7,7});
			
		} break;
		case 4: {
			
			setFrameIndexes(new int[] {0,1,2,3,4,5,6,7});
			overlay.setFrameIndexes(new int[] {0,1,2,3,4,5,6,6,7,7});
			
		} break;
		case 5: {
			
			setFrameIndexes(new int[] {0,1,2,3,4,5,6,7});
			overlay.setFrameIndexes(new int[] {0,1,2,3,4,5,6,6,7,7});
			
		} break;
		case 6: {
			
			// type 6 has no overlay
			setFrameIndexes(new int[] {0,1,2,3});
			setDelay(2);
			
		} break;
		}
	}

	/**
	 * Writes the base state, then the overlay state if there is one, then the active byte;
	 * loadState must read them back in this order.
	 */
	public int saveState(int p, byte[] b) {
		
		int i = super.saveState(p, b);
		if (overlay != null) {i = overlay.saveState(i, b);}
		b[i++] = GameHelpers.toByte(active);
		
		return i;
	}
	
	public int loadState(int p, byte[] b) {
		
		int i = super.loadState(p, b);
		if (overlay != null) {i = overlay.loadState(i, b);}
		active = GameHelpers.toBoolean(b[i++]);
		
		return i;
	}
	
	public void setPosition(int x, int y) {
		
		// vertical offset per type
		switch (getId()) {
		case 0:{ y -= 8; } break;
		case 1:{ y -= 6; } break;
		case 2:{ y -= 6; } break;
		case 3:{ y -= 6; } break;
		case 4:{ y -= 4; } break;
		case 5:{ y -= 8; } break;
		}
		
		// x is the centre: with width 16 and x 50, the left edge is 42; the overlay is then
		// centred inside the base's box.
		super.setPos(x - getWidth()/2, y);
		if (overlay != null) {
			overlay.setPos(getX() + (getWidth() - overlay.getWidth())/2, y + (getHeight() - overlay.getHeight())/2);
			overlay.frameIndex = 0;
		}
				
		frameIndex = 0;
	}
	
	public void tick() {
		
		if (overlay != null) {
			overlay.tick();
			if (overlay.frameIndex >= overlay.sequenceLength - 1 && overlay.frameTicks >= overlay.frameDelay) {
				overlay.setActive(false);
			}
		}
		
		// The base animation advances only while active and deactivates itself after one pass; the
		// overlay plays on to its own last frame.
		if (active) {
			super.tick();
			if (frameIndex >= sequenceLength - 1 && frameTicks >= frameDelay) {
				frameIndex = 0;
				active = false;
			}
		}
	}

	public void draw(Graphics g, int vX, int vY) {
		if (overlay != null) {
			overlay.draw(g, vX, vY);
		}
		if (active) {
			super.draw(g, vX, vY);
		}
	}

	public void setPlaying(boolean playing) {
		super.setActive(playing);
		if (overlay != null) {
			overlay.setActive(playing);
		}
		frameIndex = 0;
	}

	/**
	 * Records the flag here too; setPlaying calls super.setActive, so it never calls back into
	 * this method.
	 */
	public void setActive(boolean a) {
		active = a;
		setPlaying(a);
		
	}

}
