package unnamed;

import javax.microedition.lcdui.Graphics;

public class TargetSkill extends Skill
{
    BubbleBoard board;
    
    public TargetSkill(int skillId)
    {
        setSkillId(skillId);
        loadIcon();
    }
    
    public void onCast(Player player, BubbleBoard board)
    {
        setReady(true);
        
        // Wait length grows by 25 per level, for example level 4 gives 100. The board is kept in
        // this.board.
        board.startWait(true, getLevel() * 25);
        this.board = board;
    }
    
    public void applyEffect(PartyMember target)
    {
        target.setState(7);
    }
    
    public void drawEffect(Graphics g, int rootX, int rootY)
    {}
}
