package unnamed;

public class ExtendedItemEntry extends ItemEntry
{
    private TaggedString[] choices;
    private int count;
    
    public ExtendedItemEntry(int stageId, int id, TaggedString[] opening, TaggedString action, TaggedString[] rewards, TaggedString[] choices)
    {
        super(stageId, id, opening, action, rewards);
        setChoices(choices);
        
        // The count comes from the second line of the action text. A missing line or a non-number
        // gives 10. A null action leaves the count at 0.
        if(action != null)
        {
            String[] e = GameHelpers.splitLines(action.text);
            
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
