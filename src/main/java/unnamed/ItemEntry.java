package unnamed;

/**
 * Holds one stage's id, node id, opening and reward lists and action. Getters return the stored
 * arrays themselves.
 */
public class ItemEntry
{
    private int id;
    private int stageId;
    private TaggedString[] opening;
    private TaggedString[] rewards;
    private boolean claimed = false;
    private TaggedString action;
    
    public ItemEntry(int stageId, int id, TaggedString[] opening, TaggedString action, TaggedString[] rewards)
    {
        this.id = id;
        this.stageId = stageId;
        this.opening = opening;
        this.rewards = rewards;
        this.action = action;
    }
    
    public int getId()
    {
        return id;
    }
    
    public int getStageId()
    {
        return stageId;
    }
    
    public TaggedString[] getOpening()
    {
        return opening;
    }
    
    public TaggedString[] getRewards()
    {
        return rewards;
    }
    
    public TaggedString getAction()
    {
        return action;
    }
}
