/*
 * A battle unit for enemy monsters, built from a sheet under /graphics/o/m/ chosen by type and
 * recoloured when the character's stats ask for it. Entering state 3 plays the explosion sound and
 * centres the ExplosionSprite popup on the monster. From then on tick advances only the popup and
 * draw paints only the popup. The monster also holds egg entries created by addEntry from a type
 * code. saveState writes them with its other fields, and loadState reads everything back in the
 * same order.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Monster extends BattleUnit {
    private int stage;
    private int timer2;
    /**
     * The array has ten slots, filled in order by addEntry; entryCount counts the filled slots, so
     * an eleventh addEntry throws ArrayIndexOutOfBoundsException.
     */
    protected EggSprite[] entries;
    public int entryCount;
    Color whiteColor = new Color(0xFFFFFF);
    Color redColor = new Color(0xFF0000);
    Image skillIcons;
    Image frozenSheet;
    int type;
    public int attackSkill;
    ExplosionSprite popup;
    private int tail;

    public Monster(int characterId, int type) {
        super("/graphics/o/m/" + type, characterId);
        this.type = type;
        // Type 14 replaces the attack sequence with a shorter one, 3,4,4.
        if (this.type == 14) {
            idleFrames = new int[] { 0, 1, 0, 2 };
            attackFrames = new int[] { 3, 4, 4 };
            guardFrames = idleFrames;
            castFrames = new int[] { 2, 2, 2, 2 };
        }

        int[] stats = GameData.getCharacterStats(characterId);

        // A non-zero stats[7] reloads the sheet through loadImage, with that value as the second
        // argument.
        if (stats[7] != 0) {
            sheet = loadImage("/graphics/o/m/" + type, stats[7]);
        }

        popup = new ExplosionSprite();
        // stats[1] chooses which of the six skill-icon frames drawSkillIcon shows.
        attackSkill = stats[1];
        entries = new EggSprite[10];
    }

    /**
     * This path constructor leaves type, attackSkill and popup unset and leaves entries null;
     * PetMonster creates its own popup.
     */
    public Monster(String path, int characterId) {
        super(path, characterId);
    }

    public void loadFrozenSheet() {
        // drawFrozen draws nothing until this has set frozenSheet.
        frozenSheet = GameHelpers.loadImage(getResourceBytes(), 100);
    }

    protected void loadSheet(String resourcePath) {
        super.loadSheet(resourcePath);
        skillIcons = ImageLoader.load("/graphics/bg/a");
    }

    public void initFrames() {
        idleFrames = new int[] { 0, 1, 0, 2 };
        attackFrames = new int[] { 3, 4, 5, 5 };
        guardFrames = idleFrames;
        castFrames = new int[] { 2, 2, 2, 2 };
    }

    public void tick() {
        // In state 3 the base tick is skipped, and only the popup advances.
        if (state == 3) {
            popup.tick();
        } else {
            super.tick();
        }
    }

    public void setState(int state) {
        super.setState(state);
        if (this.state == 3) {
            SceneSounds.playExplosion();
            // The popup is centred on the monster: a monster 60 px wide with a popup 40 px wide
            // puts the popup at posX + 10.
            popup.setPos(posX + (getWidth() - popup.getWidth()) / 2, posY +
                    (getHeight() - popup.getHeight()) / 2);
            popup.setActive(true);
            // Resetting frameIndex replays the explosion from its first frame each time state 3 is
            // entered.
            popup.frameIndex = 0;
        }
    }

    /**
     * Layout after the base data, 4 bytes per int: attackSkill, stage, timer2, type, entryCount, each
     * entry's own data, tail. loadState must read in this exact order.
     */
    public int saveState(int pos, byte[] buffer) {
        int offset = super.saveState(pos, buffer);
        System.arraycopy(ByteUtil.toBytes(attackSkill), 0, buffer, offset, 4);
        offset += 4;
        System.arraycopy(ByteUtil.toBytes(stage), 0, buffer, offset, 4);
        offset += 4;
        System.arraycopy(ByteUtil.toBytes(timer2), 0, buffer, offset, 4);
        offset += 4;
        System.arraycopy(ByteUtil.toBytes(type), 0, buffer, offset, 4);
        offset += 4;
        System.arraycopy(ByteUtil.toBytes(entryCount), 0, buffer, offset, 4);
        offset += 4;
        for (int i = 0; i < entryCount; i++) {
            offset = entries[i].saveState(offset, buffer);
        }
        System.arraycopy(ByteUtil.toBytes(tail), 0, buffer, offset, 4);
        offset += 4;
        return offset;
    }

    public int loadState(int pos, byte[] buffer) {
        int offset = super.loadState(pos, buffer);
        attackSkill = ByteUtil.readInt(buffer, offset);
        offset += 4;
        stage = ByteUtil.readInt(buffer, offset);
        offset += 4;
        timer2 = ByteUtil.readInt(buffer, offset);
        offset += 4;
        type = ByteUtil.readInt(buffer, offset);
        offset += 4;
        // The count is read into a local because addEntry itself raises entryCount; entryCount is
        // expected to be 0 beforehand so that entries[i] is the entry just added.
        int length = ByteUtil.readInt(buffer, offset);
        offset += 4;
        for (int i = 0; i < length; i++) {
            // The entry's type code is read but not skipped, so each entry's own saved data must
            // begin with that code.
            addEntry(ByteUtil.readInt(buffer, offset));
            offset = entries[i].loadState(offset, buffer);
        }
        tail = ByteUtil.readInt(buffer, offset);
        offset += 4;
        return offset;
    }

    public void addEntry(int type) {
        EggSprite egg = null;
        switch (type) {
            // Code 0 gives an ArmoredEgg, code 1 a BonusEgg, and any other code a PlainEgg built
            // with 2.
            case 0:
                egg = new ArmoredEgg(0);
                break;
            case 1:
                egg = new BonusEgg(1);
                break;
            default:
                egg = new PlainEgg(2);
                break;
        }
        entries[entryCount] = egg;
        entryCount++;
    }

    public void drawSkillIcon(Graphics g, int x, int y) {
        // The skillIcons image is a strip of 6 equal frames picked by attackSkill, e.g. width 300 and attackSkill 2
        // draws x 100 to 150. An attackSkill of 6 or more draws nothing.
        if (attackSkill < 6) {
            g.drawRegion(skillIcons,
                    (attackSkill * skillIcons.getWidth()) / 6, 0, skillIcons.getWidth() / 6, skillIcons.getHeight(),
                    0, x, y, Graphics.TOP | Graphics.LEFT);
        }
    }

    public void draw(Graphics g, int x, int y) {
        if (state == 3) {
            if (popup != null) {
                popup.draw(g, x, y);
            }
        } else {
        	switch (state) {
				// In state 5, from frame 2 onwards, the body is drawn 7 px further right.
				case 5:
					if(frameIndex>=2)			
						super.draw(g, x+7, y);
					else
						super.draw(g, x, y);
					break;
				default:
					super.draw(g, x, y);
					break;
				}        	
        }
    }
    
    public void drawShadow(Graphics g, int x, int y) {
    	
    	// Types 4 and 18 lower the shadow by 5 and 4 px, types 13 and 17 raise it by 5, and the
    	// rest keep it in place.
    	switch (type) {					
    	case 4:
    		super.drawShadow(g, x, y+5);
    		break;
    	case 13:
    		super.drawShadow(g, x, y-5);
    		break;
    	case 17:
    		super.drawShadow(g, x, y-5);
    		break;
    	case 18:
    		super.drawShadow(g, x, y+4);
    		break;
    	default:
    		super.drawShadow(g, x, y);
    		break;
    	}
    }
    
    

    public void drawFrozen(Graphics g, int x, int y) {
        if (active && frozenSheet != null) {
            // No frozen copy while in state 2 or 3.
            if (state == 3 || 2 == state) {
                return;
            }
            // Any exception while drawing is ignored and the frozen copy is skipped for that call.
            try {
                // The current frame comes from frozenSheet at the normal frame's spot, with the
                // unit's direction as the transform; anchor 0 is treated as TOP|LEFT.
                g.drawRegion(
                        frozenSheet,
                        getFrames()[frameIndexes[frameIndex]].x,
                        getFrames()[frameIndexes[frameIndex]].y,
                        getFrames()[frameIndexes[frameIndex]].width,
                        getFrames()[frameIndexes[frameIndex]].height,
                        direction,
                        x + offsets[frameIndexes[frameIndex]][0] +
                                posX,
                        y +
                                offsets[frameIndexes[frameIndex]][1] +
                                posY,
                        0);
            } catch (Exception e) {
            }

        }

    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTail() {
        return tail;
    }

    public void setTail(int tail) {
        this.tail = tail;
    }

}
