/*
 * Applying it adds regeneration equal to level percent of the target's max HP, then sets state 6.
 * For example, level 5 and 300 max HP give 15.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class HealSkill extends Skill
{
    
    public HealSkill(int skillId)
    {
        setSkillId(skillId);
        loadIcon();
    }
    
    public void onCast(Player player, BubbleBoard board)
    {
    }
    
    public void applyEffect(PartyMember target)
    {
        target.addRegen(getLevel() * target.getMaxHp() / 100);
        target.setState(6);
    }
    
    public void drawEffect(Graphics g, int rootX, int rootY)
    {}
}
