package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text in one colour with the device's small system font.
 */
public class Color extends TextRenderer
{
	private final int rgb;
	private final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	
	public Color()
	{
		this(0);
	}
	
	public Color(int rgb)
	{
		this.rgb = rgb;
	}
	
	public int getLineHeight()
	{
		return font.getHeight();
	}
	
	public int measureText(String text)
	{
		return font.stringWidth(text);
	}
	
	public int charWidth(char ch)
	{
		return font.charWidth(ch);
	}
	
	/** anchor is a Graphics anchor; 0 means TOP|LEFT. */
	public void drawRange(Graphics g, String text, int offset, int length, int x, int y, int anchor)
	{
		g.setColor(rgb);
		g.setFont(font);
		g.drawSubstring(text, offset, length, x, y, anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
	}
}
