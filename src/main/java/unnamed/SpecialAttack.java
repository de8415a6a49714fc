/*
 * Adds two special attacks to the party member, states 6 and 7, which share the frame sequence 0,
 * 5, 5, 6, 7 and a chain of effect sprites. tick fires the effects at fixed frames. The flash
 * starts at sequence index 1, and the burst and gauge start when the flash is three frames from
 * its end. At frame 6, state 6 fires a bolt with a spark and a screen shake, while state 7 shows
 * the full-screen finisher. Every effect is ticked each tick and hidden when finished, and
 * saveState and loadState keep them in one matching order.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class SpecialAttack extends PartyMember {
	
	HueAnimation flash;
	HueAnimation bolt;
	HueAnimation burst;
	HueAnimation spark;
	private TiledSprite gauge;
	
	public boolean boltFired = false;
	public boolean done = false;
	
	Finisher finisher;
	public SpecialAttack(int id) {
		super(id);
		bolt = new HueAnimation("/graphics/skill/sl1");
		bolt.setDelay(2);
		bolt.setVisible(false);
		bolt.looping = false;
		
		burst = new HueAnimation("/graphics/skill/sl2");
		burst.setFrameIndexes(new int[] {0, 0, 0, 1, 1, 1, 1, 1, 1, 1});
		burst.looping = false;
		burst.setVisible(false);
		
		flash = new HueAnimation("/graphics/e/l2");
		flash.looping = false;
		flash.setVisible(false);
		flash.setDelay(2);
		
		spark = new HueAnimation("/graphics/skill/sl3");
		spark.setVisible(false);
		spark.looping = false;
		spark.setDelay(2);
		
		gauge = new TiledSprite(GameHelpers.loadImage("/graphics/o/p/cs", -40), 1, 4);
		gauge.setFrameDelay(1);
		gauge.setVisible(false);
		gauge.setFrameOrder(new int[] {0, 1, 2, 3, 0, 1});
		
		finisher = new Finisher();
		finisher.setVisible(false);
		finisher.looping = false;
		finisher.setDelay(2);
	}

	
	public int saveState(int offset, byte[] data) {
		offset = super.saveState(offset, data);
		// After the base record the effect records follow in the order flash, bolt, spark, burst,
		// gauge, finisher, then two flag bytes. loadState must read them in this same order.
		offset = flash.saveState(offset, data);
		offset = bolt.saveState(offset, data);
		
		offset = spark.saveState(offset, data);
		offset = burst.saveState(offset, data);
		
		offset = gauge.saveState(offset, data);
		offset = finisher.saveState(offset, data);
		
		data[offset++] = GameHelpers.toByte(boltFired);
		data[offset++] = GameHelpers.toByte(done);
		
		return offset;
	}
	
	public int loadState(int offset, byte[] data) {
		offset = super.loadState(offset, data);
		offset = flash.loadState(offset, data);
		offset = bolt.loadState(offset, data);
		
		offset = spark.loadState(offset, data);
		offset = burst.loadState(offset, data);
		
		offset = gauge.loadState(offset, data);
		offset = finisher.loadState(offset, data);
		
		boltFired = GameHelpers.toBoolean(data[offset++]);
		done = GameHelpers.toBoolean(data[offset++]);
		
		return offset;
	}
	
	public void initFrames() {
		idleFrames = new int[] {0, 1, 0, 2};
		attackFrames = new int[] {0, 5, 6, 7};
		deadFrames = new int[] {3, 4};
		// Guard shares the idle array, so a change to one changes the other.
		guardFrames = idleFrames;
		castFrames = new int[] {0, 1, 3, 3, 3};
	}
	
	protected boolean isAttacking() {
		// Reports the hit only in state 1 at sequence index 1, and only on the tick where
		// frameTicks equals frameDelay, not for the whole frame.
		if (state == 1 && frameIndex == 1 && frameDelay == frameTicks) {
			return true;
		}
		return false;
	}
	
	public void tick() {
		super.tick();
		
		switch (state) {
		case 6:
			if (frameIndex == 1 && frameTicks == frameDelay) {
				flash.setPos(getX() + 25 -flash.getWidth()/2, getY() - flash.getHeight()/2);
				flash.frameIndex = 0;
				flash.setVisible(true);
				flash.finished = false;
			}
			
			if (flash.frameIndex == flash.sequenceLength - 3 && flash.frameTicks == flash.frameDelay) {
				burst.setPos(getX() + 10, getY() + getHeight() - burst.getHeight() - 3);
				burst.frameIndex = 0;
				burst.setVisible(true);
				burst.finished = false;
				
				gauge.setPosition(getX() + (getWidth() - gauge.getWidth())/2, getY() + getHeight() - gauge.getHeight());
				gauge.frameCursor = 0;
				gauge.setVisible(true);
			}
			if (flash.finished) {
				flash.setVisible(false);
			}
			
			if (burst.finished) {
				burst.setVisible(false);
			}
			
			// Tests the frame number, not the index: in 0, 5, 5, 6, 7, frame 6 sits at index 3.
			if ( frameIndexes[frameIndex] == 6 && (frameDelay == frameTicks) ){
				GameManager.screenManager().shake(20);

				// The spark is placed 5 px past the bolt's right edge, so the bolt has to be
				// positioned first.
				bolt.setPos(getX() + (getWidth()) - 30, getY() + getHeight() - bolt.getHeight() - 5);
				bolt.setVisible(true);
				bolt.frameIndex = 0;
				bolt.finished = false;
				
				boltFired = true;
				
				spark.setPos(bolt.getX() + bolt.getWidth() + 5, getY() + getHeight() - spark.getHeight());
				spark.setVisible(true);
				spark.frameIndex = 0;
				spark.finished = false;
			}
			// State 6 returns to 0 on its own at the last index, while state 7 waits for the
			// finisher further down.
			if (frameIndex == sequenceLength - 1 && frameTicks >= frameDelay) {
				setState(0);
			}
			break;
		case 7:
			if (frameIndex == 1 && frameTicks == frameDelay) {
				flash.setPos(getX() + 25 -flash.getWidth()/2, getY() - flash.getHeight()/2);
				flash.frameIndex = 0;
				flash.setVisible(true);
				flash.finished = false;
			}
			
			if (flash.frameIndex == flash.sequenceLength - 3 && flash.frameTicks == flash.frameDelay) {
				burst.setPos(getX() + 10, getY() + getHeight() - burst.getHeight() - 3);
				burst.frameIndex = 0;
				burst.setVisible(true);
				burst.finished = false;
				
				gauge.setPosition(getX() + (getWidth() - gauge.getWidth())/2, getY() + getHeight() - gauge.getHeight());
				gauge.frameCursor = 0;
				gauge.setVisible(true);
			}
			if (flash.finished) {
				flash.setVisible(false);
			}
			
			if (burst.finished) {
				burst.setVisible(false);
			}
			
			if ( frameIndexes[frameIndex] == 6 && (frameDelay == frameTicks) ){

				gauge.setPosition(getX() + (getWidth() - gauge.getWidth())/2, getY() + getHeight() - gauge.getHeight());
				gauge.frameCursor = 0;
				gauge.setVisible(true);
				
				// The finisher's right edge sits on the screen's horizontal middle, and the
				// finisher is centered vertically.
				finisher.setPos(Screen.screenWidth/2 - finisher.getWidth(), Screen.screenHeight/2 - finisher.getHeight()/2);
				finisher.setVisible(true);
				finisher.finished = false;
				finisher.frameIndex = 0;
			}
			break;
		}
		
		// Effects tick in every state. A change to any state other than 6 or 7 hides flash, bolt,
		// burst and gauge, while spark and finisher play on.
		flash.tick();
		
		burst.tick();
		bolt.tick();
		if (bolt.finished) {
			bolt.setVisible(false);
		}
		
		spark.tick();
		if (spark.finished) {
			spark.setVisible(false);
		}

		gauge.tick();
		if (gauge.frameCursor >= gauge.lastFrame -1 ){
			gauge.setVisible(false);
		}
		
		finisher.tick();
		
		// done is raised five frames before a shown finisher's sequence ends, on the finisher's own
		// ticks.
		if (finisher.isVisible() && finisher.frameIndex == finisher.sequenceLength - 5 && finisher.frameDelay == finisher.frameTicks) {
			done = true;
		}
		// A finished finisher returns the attack to state 0 only if it was shown and the body is
		// on its last frame at that tick. It is hidden either way.
		if (finisher.finished) {
			if (finisher.isVisible()) {
				if (frameIndex == sequenceLength - 1 && frameTicks >= frameDelay) {
					setState(0);
				}
			}
			finisher.setVisible(false);
		}
	}
	
	public void setState(int state) {
		// Dead members ignore every state change.
		if (!isAlive()) return;
		switch (state) {
		case 6:
		case 7:
			SceneSounds.playEffect12();
			// Each entry restarts from index 0 with a fresh copy of the sequence. Because looping
			// is on, tick has to end the attack.
			looping = true;
			this.state = state;
			frameIndex = 0;
			frameTicks = 0;
			setFrameIndexes(new int[] {0, 5, 5, 6, 7});
			this.state = state;
			break;
		default:
			// The null checks let this run before the constructor body has created the effect
			// sprites.
			if (flash != null)
				flash.setVisible(false);
			
			if (bolt != null)
				bolt.setVisible(false);
			
			if (burst != null)
				burst.setVisible(false);
			
			if (gauge != null)
				gauge.setVisible(false);
			
			super.setState(state);
			
			switch (state) {
			case 3:
				SceneSounds.playEffect17();
				break;
			}
			break;
		}
		
	}
	
	public void draw(Graphics g, int offsetX, int offsetY) {
		super.draw(g, offsetX, offsetY);
		gauge.draw(g, offsetX, offsetY);
		flash.draw(g, offsetX, offsetY);
		
		burst.draw(g, offsetX, offsetY);
		bolt.draw(g, offsetX, offsetY);
		spark.draw(g, offsetX, offsetY);
		
		finisher.draw(g, offsetX, offsetY);
		
		// On finisher index 6 or 8 the whole screen is filled white over everything already drawn,
		// giving two flash frames.
		if ((finisher.frameIndex == 6 || finisher.frameIndex == 8) && finisher.isVisible()) {
			g.setColor(0x00ffffff);
			g.fillRect(0, 0, Screen.screenWidth, Screen.screenHeight);
		}
	}
}
