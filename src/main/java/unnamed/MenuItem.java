package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A soft-key or menu entry: the code it sends, its place and its pressed look. focusState > 0
 * shows the focused (pressed) look; release() counts it down once per frame.
 */
public abstract class MenuItem
{
	public static final int PRESS_FRAMES = 3;
	
	public int x;
	public int y;
	public int width;
	public int focusState;
	
	private int code;
	
	public MenuItem(String caption, int code)
	{
		this.code = code;
	}
	
	public int getCode()
	{
		return code;
	}
	
	/** anchor: Graphics.LEFT (or 0), HCENTER or RIGHT, for x. */
	public void place(int x, int y, int anchor)
	{
		if((anchor & Graphics.HCENTER) != 0)
		{
			x -= width / 2;
		}
		else if((anchor & Graphics.RIGHT) != 0)
		{
			x -= width;
		}
		this.x = x;
		this.y = y;
	}
	
	/** Flips the pressed look; true when the item is now shown pressed. */
	public boolean toggle()
	{
		focusState = (focusState > 0) ? 0 : PRESS_FRAMES;
		return focusState > 0;
	}
	
	public void release()
	{
		if(focusState > 0)
		{
			focusState--;
		}
	}
	
	public void reset()
	{
		focusState = 0;
	}
	
	public boolean contains(int px, int py)
	{
		return px >= x && px < x + width && py >= y && py < Screen.screenHeight;
	}
	
	public abstract void paint(Graphics g);
}
