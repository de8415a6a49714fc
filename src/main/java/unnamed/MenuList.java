package unnamed;

import javax.microedition.lcdui.Graphics;

import com.mg.smsgame.main.MenuSelectionListener;

/**
 * A vertical list of MenuEntry: up (99) and down (98) move the selection, fire (95) or a tap on the
 * selected entry chooses it, and the listener hears onItemSelected(null, position). The selected
 * entry blinks between its two looks, one change every BLINK_TICKS ticks.
 */
public class MenuList
{
	public static final int BLINK_TICKS = 3;
	
	private final boolean wrap;
	private MenuEntry[] entries;
	private int selected;
	private int ticks;
	private MenuSelectionListener listener;
	
	/** wrap: moving past either end goes round to the other end. */
	public MenuList(boolean wrap)
	{
		this.wrap = wrap;
	}
	
	public void init()
	{
		entries = new MenuEntry[0];
		selected = 0;
		ticks = 0;
	}
	
	public void setMenuListener(MenuSelectionListener listener)
	{
		this.listener = listener;
	}
	
	public void setEntries(MenuEntry[] entries, int selected)
	{
		this.entries = entries;
		select(selected);
	}
	
	private void select(int index)
	{
		selected = index;
		ticks = 0;
		for(int i = 0; i < entries.length; i++)
		{
			entries[i].setHighlighted(i == selected);
		}
	}
	
	public void tick()
	{
		ticks++;
		if(entries.length > 0 && ticks % BLINK_TICKS == 0)
		{
			entries[selected].setHighlighted(!entries[selected].highlighted);
		}
	}
	
	public void draw(Graphics g)
	{
		for(int i = 0; i < entries.length; i++)
		{
			entries[i].paint(g);
		}
	}
	
	public void handleKey(int code)
	{
		if(entries.length == 0)
		{
			return;
		}
		switch(code)
		{
		case 98:
			move(1);
			break;
		case 99:
			move(-1);
			break;
		case Widget.FIRE:
			choose();
			break;
		}
	}
	
	private void move(int step)
	{
		int next = selected + step;
		if(wrap)
		{
			next = (next + entries.length) % entries.length;
		}
		if(next >= 0 && next < entries.length)
		{
			select(next);
		}
	}
	
	private void choose()
	{
		if(listener != null)
		{
			listener.onItemSelected(null, selected);
		}
	}
	
	public void handlePointer(int px, int py)
	{
		for(int i = 0; i < entries.length; i++)
		{
			if(entries[i].contains(px, py))
			{
				if(i == selected)
				{
					choose();
				}
				else
				{
					select(i);
				}
				return;
			}
		}
	}
}
