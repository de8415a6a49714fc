package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A dialog or panel shown over the current screen by the navigator (showDialog/show/dismiss).
 * Host contract, for each open widget:
 * - every frame: onFrame() (subclasses override and call super.onFrame()), then draw(g), which
 *   paints the background (if set), the widget (paint) and its soft keys on top;
 * - keys (logical codes): keyPressed(code). LEFT_SOFT, RIGHT_SOFT and FIRE (95) press the left,
 *   right and centre soft items; every other code goes to onKey(code);
 * - pointer: pointerPressed(x, y) presses a soft item it hits, else goes to onPointer(x, y);
 *   pointerDragged(dx, dy) goes to scrollBy(dx, dy).
 * A pressed item sends its code to the listener as onCommand(id, code).
 * isModal(): the screen below is not updated while the widget is open; false unless set (by
 * showDialog(w, true) or setModal): the screens keep running under their dialogs, e.g. GameScreen
 * polls its shop (ItemShop.dialogOpen) to wake it after an ad. isCancelable() (true unless set,
 * as ResultDialog does): a tap outside the widget (not contains(x, y)) may close it. An inactive
 * widget (setActive(false)) takes no input.
 */
public abstract class Widget
{
	public static final int LEFT_SOFT = -6;
	public static final int RIGHT_SOFT = -7;
	public static final int FIRE = 95;
	
	public int x;
	public int y;
	public int width;
	public int height;
	
	protected int id;
	protected Listener listener;
	// The soft items: left, centre, right.
	private final MenuItem[] items = new MenuItem[3];
	public BackgroundBase background;
	public Effect effect;
	
	private boolean modal;
	private boolean cancelable = true;
	private boolean active = true;
	
	public Widget(int id)
	{
		this.id = id;
		this.width = getScreenWidth();
		this.height = getScreenHeight();
	}
	
	public abstract void paint(Graphics g);
	
	public void draw(Graphics g)
	{
		if(background != null)
		{
			background.paint(g);
		}
		paint(g);
		for(int i = 0; i < items.length; i++)
		{
			if(items[i] != null)
			{
				items[i].paint(g);
			}
		}
	}
	
	protected void onFrame()
	{
		if(background != null)
		{
			background.onUpdate();
		}
		for(int i = 0; i < items.length; i++)
		{
			if(items[i] != null)
			{
				items[i].release();
			}
		}
	}
	
	public void keyPressed(int code)
	{
		if(!active)
		{
			return;
		}
		switch(code)
		{
		case LEFT_SOFT:
			press(items[0]);
			break;
		case RIGHT_SOFT:
			press(items[2]);
			break;
		case FIRE:
			if(items[1] != null)
			{
				press(items[1]);
				break;
			}
			onKey(code);
			break;
		default:
			onKey(code);
		}
	}
	
	public void pointerPressed(int px, int py)
	{
		if(!active)
		{
			return;
		}
		MenuItem item = itemAt(px, py);
		if(item != null)
		{
			press(item);
			return;
		}
		onPointer(px, py);
	}
	
	/** Inside the widget's box or on one of its soft items: a tap there is not outside it. */
	public boolean contains(int px, int py)
	{
		return (px >= x && px < x + width && py >= y && py < y + height) || itemAt(px, py) != null;
	}
	
	private MenuItem itemAt(int px, int py)
	{
		for(int i = 0; i < items.length; i++)
		{
			if(items[i] != null && items[i].width > 0 && items[i].contains(px, py))
			{
				return items[i];
			}
		}
		return null;
	}
	
	public void pointerDragged(int dx, int dy)
	{
		if(active)
		{
			scrollBy(dx, dy);
		}
	}
	
	private void press(MenuItem item)
	{
		if(item == null)
		{
			return;
		}
		item.toggle();
		if(listener != null)
		{
			listener.onCommand(id, item.getCode());
		}
	}
	
	public void onKey(int code)
	{
	}
	
	public void onPointer(int px, int py)
	{
	}
	
	public void scrollBy(int dx, int dy)
	{
	}
	
	public void setLeftItem(MenuItem item)
	{
		setItem(0, item, 0, Graphics.LEFT);
	}
	
	public void setCenterItem(MenuItem item)
	{
		setItem(1, item, getScreenWidth() / 2, Graphics.HCENTER);
	}
	
	public void setRightItem(MenuItem item)
	{
		setItem(2, item, getScreenWidth(), Graphics.RIGHT);
	}
	
	// Text items sit one line above the bottom edge; image items pin themselves to it (LabelItem).
	private void setItem(int slot, MenuItem item, int x, int anchor)
	{
		items[slot] = item;
		if(item != null)
		{
			item.place(x, getScreenHeight() - TextStyles.selectedFont.getLineHeight() - 4, anchor);
		}
	}
	
	public void setListener(Listener listener)
	{
		this.listener = listener;
	}
	
	public void setId(int id)
	{
		this.id = id;
	}
	
	public void setModal(boolean modal)
	{
		this.modal = modal;
	}
	
	public boolean isModal()
	{
		return modal;
	}
	
	public void setCancelable(boolean cancelable)
	{
		this.cancelable = cancelable;
	}
	
	public boolean isCancelable()
	{
		return cancelable;
	}
	
	public void setActive(boolean active)
	{
		this.active = active;
	}
	
	public void setBackground(BackgroundBase background)
	{
		this.background = background;
	}
	
	public void setEffect(Effect effect)
	{
		this.effect = effect;
	}
	
	public int getWidth()
	{
		return width;
	}
	
	public int getHeight()
	{
		return height;
	}
	
	public int getScreenWidth()
	{
		return Screen.screenWidth;
	}
	
	public int getScreenHeight()
	{
		return Screen.screenHeight;
	}
}
