/*
 * A base class for drawing text. Subclasses supply line height, text and character widths and
 * drawing of a character range. drawText draws a whole string by passing its full range to
 * drawRange.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class TextRenderer
{
    public abstract int getLineHeight();
    
    public abstract int measureText(String text);
    
    public void drawText(Graphics g, String text, int x, int y, int baseline)
    {
        // Reads text.length(), so a null text throws a NullPointerException before drawRange is
        // reached.
        drawRange(g, text, 0, text.length(), x, y, baseline);
    }
    
    public abstract void drawRange(Graphics g, String text, int offset, int length, int x, int y, int baseline);
    
    public abstract int charWidth(char ch);
    
    protected int offset;
}
