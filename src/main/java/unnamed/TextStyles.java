package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The shared text styles and the box text drawing. align: 0 left, 1 centred (Graphics.HCENTER),
 * 2 right-aligned in the box width; text is drawn from the box top.
 */
public class TextStyles
{
	public static TextRenderer normalFont = new Color(0xFFFFFF);
	public static TextRenderer selectedFont = new Color(0xFFCC00);
	public static Color defaultStyle = new Color();
	public static Color smallFont = new Color(0xFFFFFF);
	public static Color highlightStyle = new Color(0xFF0000);
	
	public static void drawText(Graphics g, TextRenderer font, String text, int x, int y, int w, int h, int align)
	{
		font.drawText(g, text, x + (w - font.measureText(text)) * align / 2, y, 0);
	}
	
	public static void drawLines(Graphics g, TextRenderer font, String[] lines, int x, int y, int w, int h, int align)
	{
		drawLines(g, font, lines, 0, lines.length, x, y, w, h, align);
	}
	
	/** Lines start..start+count-1, one line height apart; lines starting below the box are left out. */
	public static void drawLines(Graphics g, TextRenderer font, String[] lines, int start, int count, int x, int y, int w, int h, int align)
	{
		int lineHeight = font.getLineHeight();
		for(int i = 0; i < count && i * lineHeight < h; i++)
		{
			drawText(g, font, lines[start + i], x, y + i * lineHeight, w, lineHeight, align);
		}
	}
}
