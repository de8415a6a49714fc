package unnamed;

/**
 * A message dialog whose text comes in blocks (MainMenu's information pages): the blocks' lines
 * follow one another under the title.
 */
public class InfoDialog extends MessageDialog
{
	public InfoDialog(String title, TextBlock[] blocks)
	{
		super(1, title, join(blocks));
	}
	
	/** One block holding the text's lines as they are. */
	public static TextBlock[] createBlocks(String text)
	{
		TextBlock block = new TextBlock(GameHelpers.splitLines(text), true, 1);
		return new TextBlock[] {block};
	}
	
	private static String join(TextBlock[] blocks)
	{
		StringBuffer text = new StringBuffer();
		for(int i = 0; i < blocks.length; i++)
		{
			for(int j = 0; j < blocks[i].lines.length; j++)
			{
				if(text.length() > 0)
				{
					text.append('\n');
				}
				text.append(blocks[i].lines[j]);
			}
		}
		return text.toString();
	}
}
