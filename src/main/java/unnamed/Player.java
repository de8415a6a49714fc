/*
 * Runs one fighter sprite through states set by setState. State 0 follows a path of hit points and
 * shows any held item, shield whip or charge shield. State 1 plays the attack frames with its
 * orbit effect, state 2 falls with growing speed, and state 3 shows the charge frames. posX and
 * posY hold fixed point, while setX, setY, getX and getY work in whole pixels. In the record
 * written by saveState and read by loadState, the charged block, item, hit path and effect appear
 * only when their condition holds, and both sides test the same condition.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Player extends HueAnimation {
	
	public int state;

	public int[] idleFrames;
	public int[] attackFrames;
	public int[] hitFrames;
	public int[] chargeFrames;
	
	protected int velX;
	protected int velY;
	protected int row;
	protected int column;
	protected int skillId;
	public int hp;
	public int mp;
	
	private boolean attacking = false;
	private boolean shielded = false;
	
	public boolean flagA = false;
	public boolean flagB = false;
	public boolean flagC = false;
	public boolean flagD = false;
	
	public boolean charged = false;
	public boolean flagE = false;
	
	OrbitSystem effect;
	private ItemDrop item;
	
	HueAnimation whip;
	
	/**
	 * Hit path points in fixed point, walked in order by followPath using hitIndex. saveState and
	 * loadState assume that hitX and hitY have the same length.
	 */
	public int[] hitX;
	public int[] hitY;
	
	public int hitIndex = 0;
	public int targetRow;
	public int targetColumn;
	
	HueAnimation shieldSprite;
	HueAnimation chargeSprite;
	
	public Player(int id) {
		super("/graphics/e/e"+id);
		effect = new OrbitSystem(id);
		whip = new HueAnimation("/graphics/e/l"+id);
		whip.setFrameIndexes(new int[]{0, 1, 2, 3, 4});
		whip.setDelay(1);
		whip.looping = false;
		setAttacking(false);
		setId(id);
		flagA = false;
		flagB = false;
		// Both arrays start as all zeros, so the idle and hit sequences show frame 0 three times.
		idleFrames = new int[3];
		hitFrames = new int[3];
		attackFrames = new int[] {3,4,5,6};
		chargeFrames = new int[] {0, 1, 2, 1};
		setState(0);
		
		shieldSprite = new HueAnimation("/graphics/skill/sk_4");
		chargeSprite = new HueAnimation("/graphics/skill/ef_4");
		chargeSprite.setDelay(2);
		chargeSprite.looping= true;
	}
	
	public int saveState(int offset, byte[] data) {
		offset = super.saveState(offset, data);
		System.arraycopy(ByteUtil.toBytes(state), 0, data, offset, 4);
		offset += 4;
		
		// frameIndex comes after state because loadState calls setState first, which replaces the
		// sequence, and only then restores and clamps the index.
		System.arraycopy(ByteUtil.toBytes(frameIndex), 0, data, offset, 4);
		offset += 4;
		System.arraycopy(ByteUtil.toBytes(velX), 0, data, offset, 4);
		offset += 4;
		
		System.arraycopy(ByteUtil.toBytes(velY), 0, data, offset, 4);
		offset += 4;
		System.arraycopy(ByteUtil.toBytes(row), 0, data, offset, 4);
		offset += 4;
		System.arraycopy(ByteUtil.toBytes(column), 0, data, offset, 4);
		offset += 4;
		
		System.arraycopy(ByteUtil.toBytes(hp), 0, data, offset, 4);
		offset += 4;
		
		System.arraycopy(ByteUtil.toBytes(mp), 0, data, offset, 4);
		offset += 4;
		
		data[offset++] = GameHelpers.toByte(attacking);
		data[offset++] = GameHelpers.toByte(flagA);
		data[offset++] = GameHelpers.toByte(flagB);
		data[offset++] = GameHelpers.toByte(flagC);
		
		data[offset++] = GameHelpers.toByte(charged);
		
		// The charged block holds both skill sprites and skillId. loadState reads the flag byte
		// before deciding whether to read this block.
		if (charged) {
			offset = shieldSprite.saveState(offset, data);
			offset = chargeSprite.saveState(offset, data);
			
			System.arraycopy(ByteUtil.toBytes(skillId), 0, data, offset, 4);
			offset += 4;
		}
		
		if (item != null) {
			data[offset++] = GameHelpers.toByte(true);
			offset = item.saveState(offset, data);
		} else {
			data[offset++] = GameHelpers.toByte(false);
		}
		if (hitX != null) {
			// Marker 1 means a path follows: its length, every hitX, every hitY, then hitIndex.
			// Marker -1 means there is none. With 3 points the block takes 1 + 4 + 12 + 12 + 4 =
			// 33 bytes.
			data[offset++] = 1; //checker
			System.arraycopy(ByteUtil.toBytes(hitX.length), 0, data, offset, 4);
			offset += 4;
			for (int i = 0; i < hitX.length; i++) {
				System.arraycopy(ByteUtil.toBytes(hitX[i]), 0, data, offset, 4);
				offset += 4;
			}
			for (int i = 0; i < hitY.length; i++) {
				System.arraycopy(ByteUtil.toBytes(hitY[i]), 0, data, offset, 4);
				offset += 4;
			}
			System.arraycopy(ByteUtil.toBytes(hitIndex), 0, data, offset, 4);
			offset += 4;
		} else {
			data[offset++] = -1;
		}
		System.arraycopy(ByteUtil.toBytes(targetRow), 0, data, offset, 4);
		offset += 4;
		System.arraycopy(ByteUtil.toBytes(targetColumn), 0, data, offset, 4);
		offset += 4;
		
		data[offset++] = GameHelpers.toByte(shielded);
		offset = whip.saveState(offset, data);
		
		// The orbit effect is stored only in state 1. loadState checks the state it has already
		// read, so both sides agree.
		if (effect != null && state == 1) {
			offset = effect.write(offset, data);
		}
		return offset;
	}
	
	public int loadState(int offset, byte[] data) {
		offset = super.loadState(offset, data);
		state = ByteUtil.readInt(data, offset); offset += 4;
		// setState installs the frames and delay for the saved state. The velocities it sets are
		// overwritten by the saved values just below.
		setState(state);
		
		frameIndex = ByteUtil.readInt(data, offset); offset += 4;
		
		velX = ByteUtil.readInt(data, offset); offset += 4; 
		velY = ByteUtil.readInt(data, offset); offset += 4;
		
		row = ByteUtil.readInt(data, offset); offset += 4;
		column = ByteUtil.readInt(data, offset); offset += 4;
		
		hp = ByteUtil.readInt(data, offset); offset += 4;
		mp = ByteUtil.readInt(data, offset); offset += 4;
		
		attacking = GameHelpers.toBoolean(data[offset++]);
		flagA = GameHelpers.toBoolean(data[offset++]);
		flagB = GameHelpers.toBoolean(data[offset++]);
		flagC = GameHelpers.toBoolean(data[offset++]);
		
		charged = GameHelpers.toBoolean(data[offset++]);
		
		if (charged) {
			System.out.println("bommmmmmmmmmmmmmmmmmmmmmmmmmmm");
			offset = shieldSprite.loadState(offset, data);
			offset = chargeSprite.loadState(offset, data);
			
			skillId = ByteUtil.readInt(data, offset); offset += 4;
		}
		
		boolean checker = GameHelpers.toBoolean(data[offset++]);
		if (checker) {
			// Reads the int at offset without advancing, to pick the item type. The item's
			// loadState then reads its whole record from that same offset, so the record must
			// begin with that id.
			int id = ByteUtil.readInt(data, offset);
			item = new ItemDrop(id);
			offset = item.loadState(offset, data);
		} else {
			item = null;
		}
		// This is the marker byte from saveState: 1 means a path follows, and any other value
		// leaves hitX and hitY null.
		int length = data[offset++];
		if (length == 1) {
			length = ByteUtil.readInt(data, offset); offset += 4;
			
			hitX= new int[length];
			hitY= new int[length];
			
			for (int i =0; i < length; i++) {
				hitX[i] = ByteUtil.readInt(data, offset);
				offset += 4;
			}
			
			for (int i =0; i < length; i++) {
				hitY[i] = ByteUtil.readInt(data, offset);
				offset += 4;
			}
			
			hitIndex = ByteUtil.readInt(data, offset);
			offset += 4;
		} else {
			hitX = null;
			hitY = null;
		}
		targetRow = ByteUtil.readInt(data, offset); offset += 4;
		targetColumn = ByteUtil.readInt(data, offset); offset += 4;
		shielded = GameHelpers.toBoolean(data[offset++]);
		offset = whip.loadState(offset, data);
		if (effect != null && state == 1) {
			offset = effect.read(offset, data);
		}
		
		// The saved index can exceed the sequence that setState just installed, so it falls back
		// to 0.
		if (frameIndex >= frameIndexes.length)
			frameIndex =0;
		
		return offset;
	}

	public void setItem(int id) {
		item = new ItemDrop(id);
	}
	
	public void setItem(ItemDrop drop) {
		this.item = drop;
	}
	
	public ItemDrop getItem() {
		return this.item;
	}
	
	public void setState(int state) {
		this.state = state;
		switch (this.state) {
		case 0:
			setFrameIndexes(idleFrames);
			setDelay(RandomUtil.nextInt(50, 200));
			break;
		case 1:
			setAttacking(true);
			looping = false;
			setFrameIndexes(attackFrames);
			setDelay(2);
			velX = 0;
			velY = 0;
			effect.setTarget(getX(), getY());
			attacking = false;
			// A charged attack hides the body and shows the charge sprite centered on it instead.
			// tick hides that sprite and clears charged at its last frame.
			if (charged) {
				setVisible(false);
				chargeSprite.setPos(centerX() - chargeSprite.getWidth()/2, centerY() - chargeSprite.getHeight()/2);
				chargeSprite.setVisible(true);
			}
			break;
		case 2:
			visible = true;
			velX = 0;
			// The fall starts at 20 px per tick and tick adds 2 px each step, so the first three
			// ticks move 22, 24 and 26 px, 72 in all.
			velY = Fixed.toFixed(20);
			setFrameIndexes(hitFrames);
			break;
		case 3:
			setDelay(2);
			setFrameIndexes(chargeFrames);
			break;
		}
	}
	
	public Player(Player copy) {
		this(copy.getId());
		
		setPos(copy.getX(), copy.getY());
		// The copy shares the source's ItemDrop instance and frame sequence array instead of
		// making new ones. state is not copied and stays 0 from this(copy.getId()).
		setItem(copy.getItem());
		
		velX = copy.getVelX();
		velY = copy.getVelY();
		attacking = copy.isAttacking();
		charged = copy.charged;
		shielded = copy.isShielded();
		
		row = copy.getRow();
		column = copy.getColumn();
		item = copy.getItem();
		setFrameIndexes(copy.frameIndexes);
	}
	
	public void tick() {
		super.tick();
		switch (state) {
		case 0:
			followPath();
			
			if (item != null) {
				item.tick();
				item.setPosition(getX() + (getFrames()[0].width - item.getWidth())/2, getY() + (getFrames()[0].height - item.getHeight())/2);
			}
			
			if (shielded && whip.isVisible()) {
				whip.tick();
				
				// When the whip animation ends it is hidden, and the body switches to the charge
				// frames at delay 3 while staying in state 0.
				if (whip.finished) {
					whip.setVisible(false);
					setFrameIndexes(chargeFrames);
					setDelay(3);
				}
			}
			if (charged) {
				shieldSprite.tick();
			}
			break;
		case 1:
			
			//check if attack ends
			if (frameIndex >= sequenceLength - 1) {
				velX = 0;
				velY++;
				
				setVisible(false);
			}
			effect.update();
			if (charged) {
				if (chargeSprite.isVisible()) {
					chargeSprite.tick();
					// The charge sprite's last frame ends the charged attack: both skill sprites
					// are hidden and charged is cleared, so setCharged must run again for the next
					// one.
					if (chargeSprite.frameIndex >= chargeSprite.sequenceLength -1) {
						chargeSprite.setVisible(false);
						shieldSprite.setVisible(false);
						charged = false;
					}
				}
			}
			break;
		case 2:
			
			velY += Fixed.toFixed(2);
			
			posY += (velY);
			
			break;
		}
	}
	
	protected void followPath() {
		// Moves only while visible and attacking. Each point reached advances hitIndex, and once
		// past the last point the attack ends with flagE raised.
		if (isVisible() && attacking) {
			
			//check attack still goes on
			if (attacking) {
				
				if (hitX != null && hitY != null) {
					if (hitIndex < hitX.length) {
						// Each target is the hit point less 24/2 + 4 = 16 px in x and 22/2 + 5 =
						// 16 px in y. A point at (100, 60) px is therefore approached at (84, 44)
						// px, with velX and velY as the per-axis steps.
						if (moveTowards(
								hitX[hitIndex] - Fixed.divide(Fixed.toFixed(24),Fixed.toFixed(2)) - Fixed.toFixed(4), 
								hitY[hitIndex] - Fixed.divide(Fixed.toFixed(22),Fixed.toFixed(2)) - Fixed.toFixed(5), 
								velX, velY)) {
							hitIndex++;
						} else {
							//near the last points, keep a minimum speed
							if (hitIndex >= hitX.length - 2) {
								// Over the last two points the step on each axis is raised to at
								// least 4 px.
								if (velX <= Fixed.toFixed(4))
									velX = Fixed.toFixed(4);
								if (velY <= Fixed.toFixed(4))
									velY = Fixed.toFixed(4);
							}
						}
					} else { //attack finished
						hitIndex = 0;
						attacking = false;
						flagE = true;
					}
					
					//shield effect
					if (charged) {
						shieldSprite.setPos(centerX() -shieldSprite.getWidth()/2 + 3, centerY() - shieldSprite.getHeight()/2);
					}
				}
			}
		}
	}
	
	public int centerX() {
		// Uses the offset of the sequence's first frame plus 9 px instead of the current frame's,
		// so the center stays the same across one sequence.
		return getX() + offsets[frameIndexes[0]][0] + 9;
	}
	
	public int centerY() {
		return getY() + offsets[frameIndexes[0]][1] + 9;
	}

	public void draw(Graphics g, int offsetX, int offsetY) {

		
		switch (state) {
		case 0:
		case 2:
		case 3:
			if (state == 0) {
				// In state 0 a visible charged player draws the shield sprite in place of the
				// body. Otherwise a held item replaces the body, and the whip goes on top while
				// shielded.
				if (charged && isVisible()) {
					shieldSprite.draw(g, offsetX, offsetY);
				} else {
				
					if (item != null) {
						
						item.setPosition(getX() + (getWidth() - item.getWidth())/2, getY() + (getHeight() - item.getHeight())/2);
						item.draw(g, offsetX, offsetY);
					} else {
						paintBody(g, offsetX, offsetY);
					}
				}
				if (shielded) {
					//show skill effect
					paintSkill(g, offsetX, offsetY);
				}
			} else {
				if (item != null) {
					item.setPosition(getX() + (getWidth() - item.getWidth())/2, getY() + (getHeight() - item.getHeight())/2);
					item.draw(g, offsetX, offsetY);
				} else {
					paintBody(g, offsetX, offsetY);
				}
			}
			break;
		case 1:
			effect.paint(g, offsetX, offsetY);
			paintBody(g, offsetX, offsetY);
			
			if (charged) {
				chargeSprite.draw(g, offsetX, offsetY);
			}
			break;
		}
	}
	
	public void setPos(int x, int y) {
		setX(x);
		setY(y);
	}
	
	public void setX(int nx) {
		super.setX(Fixed.toFixed(nx));
	}
	
	public void setY(int ny) {
		super.setY(Fixed.toFixed(ny));
	}
	
	public int getX() {
		return Fixed.fromFixed(this.posX);
	}
	
	public int getY() {
		return Fixed.fromFixed(this.posY);
	}
	
	public void paintBody(Graphics g, int offsetX, int offsetY) {
		if (!visible) return;
		
		// Draws the current frame's rectangle from the sheet, using direction as the transform and
		// placed by that frame's offset. An exception is printed and the frame skipped, so the
		// caller's painting continues.
		try {
			g.drawRegion(sheet, 
					getFrames()[frameIndexes[frameIndex]].x, //x
					getFrames()[frameIndexes[frameIndex]].y, //y
					getFrames()[frameIndexes[frameIndex]].width, //width
					getFrames()[frameIndexes[frameIndex]].height,  //height
					direction,
					offsetX + offsets[frameIndexes[frameIndex]][0] + getX(),
					offsetY + offsets[frameIndexes[frameIndex]][1] + getY(),
					0);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}
	
	public void paintSkill(Graphics g, int offsetX, int offsetY) {
		if (shielded) {
			if (whip.isVisible())
				whip.draw(g, offsetX, offsetY);
		}
	}
	
	public int getVelX() {
		return velX;
	}
	
	public void setVelX(int velocityX) {
		this.velX = velocityX;
	}
	
	public int getVelY() {
		return velY;
	}
	
	public void setVelY(int velocityY) {
		this.velY = velocityY;
	}
	
	public boolean isAttacking() {
		return attacking;
	}
	
	public void setAttacking(boolean attacking) {
		this.attacking = attacking;
	}
	
	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public int getColumn() {
		return column;
	}

	public void setColumn(int column) {
		this.column = column;
	}

	public boolean isShielded() {
		return shielded;
	}
	public void setShielded(boolean shield) {
		this.shielded = shield;
		// Turning the shield on restarts the whip from frame 0 at 24 px left of and 26 px above
		// the player. Turning it off only clears the flag, and tick and paintSkill then ignore the
		// whip.
		if (shield) {
			whip.frameIndex = 0;
			whip.setPos(getX() - 24, getY() - 26);
			whip.setVisible(true);
		}
	}
	
	//skill effect
	public boolean isCharged() {
		return this.charged;
	}
	
	public void setCharged(boolean charged, int skillId) {
		this.charged = charged;
		// Charging also shields, which restarts the whip, then plays the sound and centers the
		// shield sprite on the body. Uncharging clears skillId and hides the shield sprite but
		// leaves shielded as it was.
		if (charged) {
			this.skillId = skillId;
			setShielded(true);
			SceneSounds.playEffect10();
			shieldSprite.setPos(centerX() - shieldSprite.getWidth()/2 + 3, centerY() - shieldSprite.getHeight()/2);
			
		} else {
			this.skillId = 0;
			shieldSprite.setVisible(false);
		}
	}
}
