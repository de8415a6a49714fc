/*
 * The two callbacks every skill answers: one when a player casts it on a board, and one to apply
 * it to a party member.
 */
package unnamed;

public interface SkillListener
{
    public void onCast(Player activator, BubbleBoard activatorBoard);
    
    public void applyEffect(PartyMember target);
}
