package unnamed;

public class LevelItemEntry extends ItemEntry
{
    private int index = -1;
    
    public LevelItemEntry(int stageId, int id, TaggedString[] opening, TaggedString action, TaggedString[] rewards)
    {
        super(stageId, id, opening, action, rewards);
        
        // The index is parsed from the second line of the action text with no fallback. A null action
        // keeps -1.
        if(action != null)
        {
            String[] e = GameHelpers.splitLines(action.text);
            
            setIndex(Integer.parseInt(e[1]));
        }
    }
    
    public int getIndex()
    {
        return index;
    }
    
    public void setIndex(int index)
    {
        this.index = index;
    }
}
