package unnamed;

public class LevelItemEntry extends ItemEntry
{
    private int index = -1;
    
    public LevelItemEntry(int level, int id, TaggedString[] requirements, TaggedString icon, TaggedString[] rewards)
    {
        super(level, id, requirements, icon, rewards);
        
        // The index is parsed from the second line of the icon text with no fallback. A null icon
        // keeps -1.
        if(icon != null)
        {
            String[] e = GameHelpers.splitLines(icon.text);
            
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
