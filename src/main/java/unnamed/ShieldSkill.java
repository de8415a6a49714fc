/*
 * A skill with no cast action and no drawn effect. Applying it sets the target to state 7.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class ShieldSkill extends Skill
{
    
    public ShieldSkill(int skillId)
    {
        setSkillId(skillId);
        loadIcon();
    }
    
    public void onCast(Player player, BubbleBoard board)
    {
    }
    
    public void applyEffect(PartyMember target)
    {
        target.setState(7);
    }
    
    public void drawEffect(Graphics g, int rootX, int rootY)
    {}
}
