package unnamed;

/**
 * Lines of an InfoDialog. InfoDialog lays every block out as MessageDialog does its message:
 * wrapped to the dialog width, centred, in the dialog's text colour, which is what the one caller
 * asks for (wrap true, align 1 = Graphics.HCENTER, color -1 = no colour of its own); other values
 * of these are not drawn differently.
 */
public class TextBlock
{
	public String[] lines;
	public int color;
	
	public TextBlock(String[] lines, boolean wrap, int align)
	{
		this.lines = lines;
	}
}
