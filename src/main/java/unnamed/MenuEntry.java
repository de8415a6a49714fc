package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One entry of a MenuList, placed by a point and an anchor (Graphics HCENTER/RIGHT for x, TOP for
 * y). A subclass draws it at getLeft(), y, in its highlighted look when highlighted.
 */
public abstract class MenuEntry
{
	protected int x;
	protected int y;
	protected int anchor = Graphics.TOP | Graphics.LEFT;
	protected boolean highlighted;
	
	public abstract int getWidth();
	
	public abstract int getHeight();
	
	public abstract void paint(Graphics g);
	
	public void setPosition(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
	
	public void setAnchor(int anchor)
	{
		this.anchor = anchor;
	}
	
	public void setHighlighted(boolean highlighted)
	{
		this.highlighted = highlighted;
	}
	
	public int getLeft()
	{
		if((anchor & Graphics.HCENTER) != 0)
		{
			return x - getWidth() / 2;
		}
		if((anchor & Graphics.RIGHT) != 0)
		{
			return x - getWidth();
		}
		return x;
	}
	
	public boolean contains(int px, int py)
	{
		return px >= getLeft() && px < getLeft() + getWidth() && py >= y && py < y + getHeight();
	}
}
