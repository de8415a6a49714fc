/*
 * Base class for skills. It holds an id, a level, an icon and a ready flag, and leaves the two
 * SkillListener steps and drawEffect to subclasses. loadIcon reads the level from the first lookup
 * value for the id and loads the matching icon, so the id must be set before it is called.
 * writeSkill and readSkill store the id and then the level as two 4-byte ints, and return the
 * index just past them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class Skill implements SkillListener
{
    private int skillId;
    
    private Image icon;
    private int level;
    
    private boolean ready = false;
    
    public void loadIcon()
    {
        // Overwrites any level already set, including one restored by readSkill.
        setLevel(LookupTable.getSkillValues(getSkillId())[0]);
        setIcon(ImageLoader.load(new StringBuffer().append("/graphics/skill/icon_").append(getSkillId()).toString()));
    }
    
    public void drawIcon(Graphics g, int x, int y)
    {
        g.setColor(0x3471);
        // A 2-pixel outer border and a 1-pixel inner border in two colours, sized from the icon,
        // so the icon must be loaded before this runs.
        g.fillRect(x - 2, y - 2, icon.getWidth() + 4, icon.getHeight() + 4);
        g.setColor(0xbff3);
        g.fillRect(x - 1, y - 1, icon.getWidth() + 2, icon.getHeight() + 2);
        
        // 20 is Graphics.TOP | Graphics.LEFT.
        g.drawImage(icon, x, y, 20);
    }
    
    public abstract void drawEffect(Graphics g, int rootX, int rootY);
    
    public int writeSkill(byte[] buffer, int idx)
    {
        // Each skill uses 8 bytes, so the buffer needs room from idx to idx + 8.
        System.arraycopy(ByteUtil.toBytes(skillId), 0, buffer, idx, 4);
        idx += 4;
        System.arraycopy(ByteUtil.toBytes(level), 0, buffer, idx, 4);
        idx += 4;
        return idx;
    }
    
    public int readSkill(byte[] buffer, int idx)
    {
        setSkillId(ByteUtil.readInt(buffer, idx));
        idx += 4;
        setLevel(ByteUtil.readInt(buffer, idx));
        idx += 4;
        return idx;
    }
    
    public int getSkillId()
    {
        return skillId;
    }
    
    public void setSkillId(int skillId)
    {
        this.skillId = skillId;
    }
    
    public void setIcon(Image icon)
    {
        this.icon = icon;
    }
    
    public int getLevel()
    {
        return level;
    }
    
    public void setLevel(int level)
    {
        this.level = level;
    }
    
    public boolean isReady()
    {
        return ready;
    }
    
    public void setReady(boolean ready)
    {
        this.ready = ready;
    }
}
