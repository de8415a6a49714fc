/*
 * A map node on a sheet of one row and two columns, centred on the given point, whose frame order
 * follows its state. Types 1, 3, 5, 16 and 22 start locked and show frame 1 in the constructor, in
 * setActive and in setVisible. Other nodes show defaults when made visible and pair when
 * activated. setUnlocked can grant the key, and holding the key while unlocked activates the node,
 * so these setters call one another. saveState and loadState append four flags after the base
 * data, and loading sends them back through the setters, which rebuilds the frame order.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class MapSprite extends TiledSprite
{
    private boolean active = false;
    private boolean visible = false;
    private boolean locked = false;
    private boolean hasKey = false;
    private boolean unlocked = false;
    private int[][] layout;
    public int[] exits;
    public int[] ids;
    public int[] offsets;
    /**
     * Both entries are frame 0, shown while visible but not active. pair, below, alternates the
     * two frames once the node is active.
     */
    public int[] defaults = new int[2];
    public int[] pair = new int[] {0, 1};
    public int[][] animations;
    
    public MapSprite(int x, int y, int type)
    {
        super();
        
        sheet = ImageLoader.load("/graphics/map/p1");
        setId(type);
        
        setRows(1);
        setColumns(2);
        
        setPlaying(true);
        
        switch(getId())
        {
            case 1:
            case 3:
            case 5:
            case 16:
            case 22:
                setFrameOrder(new int[] {1, 1});
                setLocked(true);
                break;
                
            default:
                // Two zeros: frame 0 is shown until visibility or activation changes the order.
                setFrameOrder(new int[2]);
        }
        
        // posX and posY hold the top-left corner, and draw adds half the size back. For example, a
        // 32-wide node at x = 100 gets posX 84.
        posX = x - getWidth() / 2;
        posY = y - getHeight() / 2;
        
        setFrameDelay(2);
    }
    
    // each layout row starts with the id, followed by that row's offsets
    public void setLayout(int[] neighbourIds, int[][] offsets)
    {
        ids = neighbourIds;
        // One layout row per offsets row; ids needs at least as many entries as offsets has rows.
        // For example, id 7 with offsets {3, 4} gives {7, 3, 4}.
        layout = new int[offsets.length][];
        
        for(int i = 0; i < offsets.length; i++)
        {
            layout[i] = new int[offsets[i].length + 1];
            layout[i][0] = ids[i];
            
            for(int j = 1; j < layout[i].length; j++)
            {
                layout[i][j] = offsets[i][j - 1];
            }
        }
    }
    
    public int saveState(int offset, byte[] buffer)
    {
        offset = super.saveState(offset, buffer);
        
        // One byte per flag in the order active, visible, hasKey, unlocked, which loadState reads
        // back in the same order.
        buffer[offset] = GameHelpers.toByte(active);
        offset += 1;
        buffer[offset] = GameHelpers.toByte(visible);
        offset += 1;
        buffer[offset] = GameHelpers.toByte(hasKey);
        offset += 1;
        buffer[offset] = GameHelpers.toByte(unlocked);
        offset += 1;
        
        return offset;
    }
    
    public int loadState(int offset, byte[] buffer)
    {
        offset = super.loadState(offset, buffer);
        
        // The setters run in this order. If both hasKey and unlocked load as true, setUnlocked
        // calls setActive last, so the pair order wins over the defaults set by setVisible.
        active = GameHelpers.toBoolean(buffer[offset++]);
        setActive(active);
        visible = GameHelpers.toBoolean(buffer[offset++]);
        setVisible(visible);
        hasKey = GameHelpers.toBoolean(buffer[offset++]);
        setHasKey(hasKey);
        unlocked = GameHelpers.toBoolean(buffer[offset++]);
        setUnlocked(unlocked);
        
        return offset;
    }
    
    public void draw(Graphics g, int x, int y)
    {
        // Adds half the size back to make up for the top-left posX.
        super.draw(g, x + getWidth() / 2, y + getHeight() / 2);
    }
    
    public boolean isActive()
    {
        return active;
    }
    
    public void setActive(boolean active)
    {
        this.active = active;
        
        // Deactivating keeps the current frame order.
        if(active)
        {
            if(!locked)
            {
                setFrameOrder(pair);
            }
            else
            {
                setFrameOrder(new int[] {1, 1});
            }
        }
    }
    
    public int[][] getLayout()
    {
        return layout;
    }
    
    public boolean isVisible()
    {
        return visible;
    }
    
    public void setVisible(boolean visible)
    {
        this.visible = visible;
        
        if(visible)
        {
            if(!locked)
            {
                setFrameOrder(defaults);
            }
            else
            {
                setFrameOrder(new int[] {1, 1});
            }
        }
    }
    
    public boolean isLocked()
    {
        return locked;
    }
    
    public void setLocked(boolean locked)
    {
        this.locked = locked;
    }
    
    public void setHasKey(boolean hasKey)
    {
        this.hasKey = hasKey;
        
        // Activation needs both the key and the unlock, whichever arrives second.
        if(hasKey && unlocked)
        {
            setActive(true);
        }
    }
    
    /**
     * Unlocking without a key grants the key unless the type is one of StageTable.keyNodeIds.
     * Those types stay keyless and inactive.
     */
    public void setUnlocked(boolean unlocked)
    {
        this.unlocked = unlocked;
        
        if(unlocked)
        {
            if(!hasKey)
            {
                for(int i = 0; i < StageTable.keyNodeIds.length; i++)
                {
                    if(getId() == StageTable.keyNodeIds[i])
                    {
                        return;
                    }
                }
                
                setHasKey(true);
            }
            else
            {
                // If the key is already held, unlocking activates the node directly.
                setActive(true);
            }
        }
    }
}
