package unnamed;

/**
 * Holds one entry's level, id, requirement and reward lists and icon. Getters return the stored
 * arrays themselves.
 */
public class ItemEntry
{
    private int id;
    private int level;
    private TaggedString[] requirements;
    private TaggedString[] rewards;
    private boolean claimed = false;
    private TaggedString icon;
    
    public ItemEntry(int level, int id, TaggedString[] requirements, TaggedString icon, TaggedString[] rewards)
    {
        this.id = id;
        this.level = level;
        this.requirements = requirements;
        this.rewards = rewards;
        this.icon = icon;
    }
    
    public int getId()
    {
        return id;
    }
    
    public int getLevel()
    {
        return level;
    }
    
    public TaggedString[] getRequirements()
    {
        return requirements;
    }
    
    public TaggedString[] getRewards()
    {
        return rewards;
    }
    
    public TaggedString getIcon()
    {
        return icon;
    }
}
