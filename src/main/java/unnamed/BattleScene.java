/*
 * A party member that adds three effects to its base animation: a looping effect sprite, a heal
 * effect and a full-screen skill effect. tick advances the base animation first. In states 1, 6
 * and 7 it restarts the effect sprite at sequence index 1 and stops it on its last frame. State 6
 * shows the heal effect at index 2. State 7 shows the skill effect at index 2 and returns to state
 * 0 at the end of the sequence. drawShadow shows the effect sprite instead of the shadow in those
 * states, and saveState and loadState append both effects' data after the base data in the same
 * order.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class BattleScene extends PartyMember
{
    /**
     * Stays stopped until tick starts it, and is drawn only through drawShadow.
     */
    TiledSprite sprite = new TiledSprite(ImageLoader.load("/graphics/o/p/cs"), 1, 4);
    
    HealSprite menu;
    
    public int[] skillFrames;
    
    SkillSprite dialog;
    
    public BattleScene(int id)
    {
        super(id);
        
        sprite.setFrameDelay(1);
        sprite.setPlaying(false);
        // Six steps over four frames. tick stops playback when frameCursor reaches lastFrame, so
        // each restart plays the effect once.
        sprite.setFrameOrder(new int[] {0, 1, 2, 3, 0, 1});
        
        menu = new HealSprite();
        // Inactive and non-looping until state 6 turns it on, so it plays once per heal.
        menu.setActive(false);
        menu.looping = false;
        menu.setDelay(2);
        
        dialog = new SkillSprite();
        dialog.setDelay(3);
    }
    
    public void initFrames()
    {
        idleFrames = new int[] {0, 1, 0, 2};
        attackFrames = new int[] {0, 5, 6, 7, 5};
        deadFrames = new int[] {3, 4};
        // Guarding shares the same array object as idle.
        guardFrames = idleFrames;
        castFrames = new int[] {0, 1, 3, 3, 3};
        
        // Used for both states 6 and 7 by setState.
        skillFrames = new int[] {0, 1, 5, 0, 1, 7, 0, 7};
    }
    
    protected boolean isAttacking()
    {
        // True only on the tick where state 1 reaches sequence index 2 with its ticks equal to the
        // delay.
        return state == 1 && frameIndex == 2 && frameDelay == frameTicks;
    }
    
    public int saveState(int offset, byte[] buffer)
    {
        // The order base, heal, skill must match loadState, because each call continues from the
        // offset the previous one returned.
        offset = super.saveState(offset, buffer);
        offset = menu.saveState(offset, buffer);
        return dialog.saveState(offset, buffer);
    }
    
    public int loadState(int offset, byte[] buffer)
    {
        offset = super.loadState(offset, buffer);
        offset = menu.loadState(offset, buffer);
        return dialog.loadState(offset, buffer);
    }
    
    public void tick()
    {
        super.tick();
        
        if(state == 1 || state == 6 || state == 7)
        {
            sprite.tick();
            
            if(sprite.frameCursor >= sprite.lastFrame)
            {
                sprite.setPlaying(false);
            }
            
            if(frameIndex == 1 && frameTicks == frameDelay)
            {
                // Centres the sprite over the unit and puts its bottom 7 pixels below the unit's
                // bottom. For example, a unit 40 wide and a sprite 30 wide give x = getX() + 5.
                sprite.setPosition(getX() + (getWidth() - sprite.getWidth()) / 2,
                        getY() + getHeight() - sprite.getHeight() + 7);
                
                sprite.setPlaying(true);
                
                // Rewound so that each restart plays the effect from its first step.
                sprite.frameCursor = 0;
            }
        }
        
        switch(state)
        {
            case 6:
                if(frameIndex == 2 && frameTicks == frameDelay)
                {
                    SceneSounds.playHeal();
                    
                    // Centred as if the effect were twice its width, and placed 30 pixels above
                    // the unit.
                    menu.setPos(getX() + (getWidth() - menu.getWidth() * 2) / 2, getY() - 30);
                    
                    // Clearing finished and rewinding to frame 0 lets the effect replay on every
                    // heal.
                    menu.finished = false;
                    menu.setActive(true);
                    
                    menu.frameIndex = 0;
                }
                
                break;
            case 7:
                if(frameIndex == 2 && frameTicks == frameDelay)
                {
                    SceneSounds.playEffect12();
                    
                    // Placed by screen size rather than by the unit, shifted 5 pixels right of
                    // centre as if twice as wide.
                    dialog.setPos(
                            (Screen.screenWidth - dialog.getWidth() * 2) / 2 + 5,
                            (Screen.screenHeight - dialog.getHeight()) / 2);
                    
                    dialog.finished = false;
                    dialog.setActive(true);
                    
                    dialog.frameIndex = 0;
                }
                
                // setState makes state 7 loop, so this check is what ends it once the last index
                // has used its delay.
                if(frameIndex == sequenceLength - 1 && frameTicks >= frameDelay)
                {
                    setState(0);
                }
                
                break;
        }
        
        // Both effects tick in every state, so they finish even after the unit has left state 6 or
        // 7.
        menu.tick();
        dialog.tick();
    }
    
    public void draw(Graphics g, int offsetX, int offsetY)
    {
        super.draw(g, offsetX, offsetY);
        
        menu.draw(g, offsetX, offsetY);
        
        // white flash on the screen during the dialog's flash frames
        if((dialog.frameIndex == 3 || (dialog.frameIndex >= 7 && dialog.frameIndex <= 8)) && dialog.isActive())
        {
            // Painted after the heal effect and before the skill effect, so the skill effect stays
            // visible on top of the white fill.
            g.setColor(0xffffff);
            g.fillRect(0, 0, Screen.screenWidth, Screen.screenHeight);
        }
        
        dialog.draw(g, offsetX, offsetY);
    }
    
    /**
     * Dead units ignore every state change. States 6 and 7 loop over skillFrames, so initFrames must
     * have run first.
     */
    public void setState(int newState)
    {
        if(!isAlive())
        {
            return;
        }
        
        switch(newState)
        {
            case 6:
            case 7:
                looping = true;
                // state is assigned again after setFrameIndexes, so the unit ends in newState
                // whatever that call changes.
                state = newState;
                frameIndex = 0;
                frameTicks = 0;
                
                setFrameIndexes(skillFrames);
                state = newState;
                break;
                
            default:
                // Every other state goes to the base class; entering state 3 also plays a sound.
                super.setState(newState);
                switch(newState)
                {
                    case 3:
                        SceneSounds.playEffect16();
                        break;
                }
                break;
        }
    }
    
    public void drawShadow(Graphics g, int rootX, int rootY)
    {
        // In states 1, 6 and 7 the effect sprite is drawn in place of the shadow.
        if(state != 1 && state != 6 && state != 7)
        {
            super.drawShadow(g, rootX, rootY);
        }
        else
        {
            sprite.draw(g, rootX, rootY);
        }
    }
}
