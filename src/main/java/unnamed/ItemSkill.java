/*
 * A skill whose apply step only sets the target to state 6. Casting and effect drawing do nothing,
 * and the constructor takes the level and icon from the skill id.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class ItemSkill extends Skill
{
    
    public ItemSkill(int skillId)
    {
        setSkillId(skillId);
        loadIcon();
        setIcon(ImageLoader.load(new StringBuffer().append("/graphics/skill/icon_").append(getSkillId()).toString()));
    }
    
    public void onCast(Player player, BubbleBoard board)
    {
    }
    
    public void applyEffect(PartyMember target)
    {
        target.setState(6);
    }
    
    public void drawEffect(Graphics g, int rootX, int rootY)
    {}
}
