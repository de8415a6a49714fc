/*
 * A mutable pair of an integer tag and a text, with both fields public.
 */
package unnamed;

public class TaggedString
{
    public int tag;
    public String text;
    
    public TaggedString(int tag, String text)
    {
        this.tag = tag;
        this.text = text;
    }
}
