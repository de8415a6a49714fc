package unnamed;

public class ExtendedItemEntry extends ItemEntry
{
    private TaggedString[] choices;
    private int count;
    
    public ExtendedItemEntry(int level, int id, TaggedString[] requirements, TaggedString icon, TaggedString[] rewards, TaggedString[] choices)
    {
        super(level, id, requirements, icon, rewards);
        setChoices(choices);
        
        // The count comes from the second line of the icon text. A missing line or a non-number
        // gives 10. A null icon leaves the count at 0.
        if(icon != null)
        {
            String[] e = GameHelpers.splitLines(icon.text);
            
            try
            {
                setCount(Integer.parseInt(e[1]));
            }
            catch(Exception ex)
            {
                setCount(10);
            }
        }
    }
    
    public TaggedString[] getChoices()
    {
        return choices;
    }
    
    public void setChoices(TaggedString[] choices)
    {
        this.choices = choices;
    }
    
    public void setCount(int count)
    {
        this.count = count;
    }
}
