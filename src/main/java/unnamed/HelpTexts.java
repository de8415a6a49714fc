/*
 * Static help strings, using \n for line breaks, that hold an intro line, a heading and the key
 * instructions.
 */
package unnamed;

public class HelpTexts 
{
	public static String[] helpTexts = 
		{
			"Take a dive and hunt for the\nbeautiful pictures underwater\ndepths.",
			"How to play:",
			"Use the keys 4,6,2 and 8 to dive.\nPress 5 to shoot. If you do not\nwant to dive again, soon ashore\npress 0."
		};
	
	
}
