/*
 * Applying it casts the target to SpecialAttack and sets state 6, so the target must be that type.
 * Casting and drawing do nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class CastSkill extends Skill
{
    
    public CastSkill(int skillId)
    {
        setSkillId(skillId);
        loadIcon();
    }
    
    public void onCast(Player player, BubbleBoard board)
    {
    }
    
    public void applyEffect(PartyMember target)
    {
        ((SpecialAttack) target).setState(6);
    }
    
    public void drawEffect(Graphics g, int rootX, int rootY)
    {}
}
