package unnamed;

import javax.microedition.lcdui.Graphics;

import com.mg.smsgame.main.CommandHandler;

/**
 * A screen the navigator shows: per frame update() then paint(g), under its soft keys. Keys come in
 * as logical codes (95 fire, 96 right, 97 left, 98 down, 99 up, 142 special); the soft keys press
 * the left/centre/right items, whose code goes to the listener (or, without one, to the command
 * handler) as onCommand(id, code). The id stays -1 unless the navigator gives one (GameView only
 * gives ids to screens it builds directly, so a TransitionScreen keeps -1).
 */
public abstract class BaseScreen
{
    private int id = -1;
    private int delay = 40;
    private Listener listener;
    private CommandHandler commandHandler;
    private MenuItem leftKey;
    private MenuItem centerKey;
    private MenuItem rightKey;
    private SelectMenu menu;
    Effect effect;

    /** The area the screen draws in. */
    public int originX;
    public int originY;
    public int width;
    public int height;

    /** The whole display. */
    public int screenWidth = Screen.screenWidth;
    public int screenHeight = Screen.screenHeight;

    /** Where the screen's picture is drawn from; the navigator moves it while the screen shakes. */
    public int screenX;
    public int screenY;

    /** How far a scrolling screen's view has moved (MapScreen). */
    public int viewOffsetX;
    public int viewOffsetY;

    /** Only a visible screen is painted; only a ready one is updated. */
    public boolean visible = true;
    public boolean ready = true;
    public BackgroundBase background;

    public BaseScreen()
    {
        setFullScreen(true);
    }

    public abstract void paint(Graphics g);

    public void update()
    {
    }

    public void onKey(int code)
    {
    }

    public void onPointer(int x, int y)
    {
    }

    public void handlePointerDragged(int x, int y)
    {
    }

    public void handlePointerReleased(int x, int y)
    {
    }

    public void onShow()
    {
    }

    public void onHide()
    {
    }

    public void onPause()
    {
    }

    public void onResume()
    {
    }

    /** One frame's work: the background, then the screen's own update, then the pressed look of the keys. */
    void tick()
    {
        if (background != null)
            background.onUpdate();
        if (ready)
            update();
        release(leftKey);
        release(centerKey);
        release(rightKey);
    }

    private void release(MenuItem item)
    {
        if (item != null)
            item.release();
    }

    /** Draws the screen with its soft keys on top. */
    public void renderTo(Graphics g)
    {
        if (!visible)
            return;
        if (background != null)
            background.paint(g);
        paint(g);
        MenuItem left = leftItem();
        MenuItem right = rightItem();
        if (left != null && left != menu)
        {
            left.place(0, keyTop(), Graphics.LEFT);
            left.paint(g);
        }
        if (centerKey != null)
            centerKey.paint(g);
        if (right != null && right != menu)
        {
            right.place(screenWidth, keyTop(), Graphics.RIGHT);
            right.paint(g);
        }
        // The menu comes last, so its open list lies over the other keys.
        if (menu != null)
        {
            if (left == menu)
                menu.place(0, keyTop(), Graphics.LEFT);
            else if (right == menu)
                menu.place(screenWidth, keyTop(), Graphics.RIGHT);
            menu.paint(g);
        }
    }

    // Text items sit one line above the bottom edge; image items pin themselves to it (LabelItem).
    private int keyTop()
    {
        return screenHeight - TextStyles.selectedFont.getLineHeight() - 4;
    }

    /** A logical key: soft keys and fire press the items, the rest go to onKey. */
    void keyPressed(int code)
    {
        if (code == Widget.LEFT_SOFT)
            press(leftItem());
        else if (code == Widget.RIGHT_SOFT)
            press(rightItem());
        else if (code == Widget.FIRE && centerKey != null)
            press(centerKey);
        else
            onKey(code);
    }

    /** A press on a soft item presses it, any other goes to onPointer. */
    void pointerPressed(int x, int y)
    {
        MenuItem[] items = { leftItem(), centerKey, rightItem() };
        for (int i = 0; i < items.length; i++)
        {
            if (items[i] != null && items[i].contains(x, y))
            {
                press(items[i]);
                return;
            }
        }
        onPointer(x, y);
    }

    /** The menu button takes a soft key left free, the left one first. */
    private MenuItem leftItem()
    {
        return leftKey != null ? leftKey : menu;
    }

    private MenuItem rightItem()
    {
        return rightKey != null || leftItem() == menu ? rightKey : menu;
    }

    private void press(MenuItem item)
    {
        if (item == null)
            return;
        item.toggle();
        if (listener != null)
            listener.onCommand(id, item.getCode());
        else if (commandHandler != null)
            commandHandler.onCommand(id, item.getCode());
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getId()
    {
        return id;
    }

    /** Milliseconds per frame while this screen is shown. */
    public void setDelay(int delay)
    {
        this.delay = delay;
    }

    int getDelay()
    {
        return delay;
    }

    public void setListener(Listener listener)
    {
        this.listener = listener;
    }

    public void setCommandHandler(CommandHandler handler)
    {
        this.commandHandler = handler;
    }

    /** The effect that reveals this screen when it is shown; null shows it at once. */
    public void setEffect(Effect effect)
    {
        this.effect = effect;
    }

    public void setLeftKey(MenuItem item)
    {
        leftKey = item;
    }

    public void setCenterKey(MenuItem item)
    {
        centerKey = item;
        if (item != null)
            item.place(screenWidth / 2, keyTop(), Graphics.HCENTER);
    }

    public void setRightKey(MenuItem item)
    {
        rightKey = item;
    }

    /** The drop-down menu button: it takes a soft key left free, the left one first. */
    public void setMenu(SelectMenu menu)
    {
        this.menu = menu;
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    /** Full screen: the screen's area is the whole display; otherwise the soft-key row is left out. */
    public void setFullScreen(boolean full)
    {
        originX = 0;
        originY = 0;
        width = screenWidth;
        height = full ? screenHeight : keyTop();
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
        return screenWidth;
    }

    public int getScreenHeight()
    {
        return screenHeight;
    }
}
