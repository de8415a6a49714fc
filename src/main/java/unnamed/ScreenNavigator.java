package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * The game canvas: it runs the loop, switches screens by id and hosts the dialogs over them.
 * Each frame: queued keys and pointer events go to the top dialog (or, without one, to the screen),
 * the screen is updated unless a modal dialog covers it, then the screen is painted (through its
 * pending Effect while that runs), the dialogs on top of it (opening with openAnimation, closing with
 * closeAnimation), and the picture is flushed.
 * A switch (switchTo/transitionTo) shows the loading screen at once and builds the next screen by
 * createScreen on a thread of its own, so the loading bar moves while it is built.
 */
public abstract class ScreenNavigator extends GameCanvas implements Runnable, Listener
{
    static ScreenNavigator instance;

    public ProgressScreen loadingScreen;
    /** Id of the last screen shown that has one (a TransitionScreen has none). */
    public int currentScreenId = -1;
    public AnimatedBox closeAnimation;
    public AnimatedBox openAnimation;

    BaseScreen screen;
    private Effect effect;
    private Image picture;
    /** The last frame as shown, for snapshot. */
    private Image shown;
    private BaseScreen built;
    private Effect builtEffect;

    Vector dialogs = new Vector();
    private Widget opening;
    private Widget closing;

    private Vector events = new Vector();
    private int lastX;
    private int lastY;

    private int shakeFrames;
    private Random random = new Random();
    private boolean running;
    private boolean paused;

    public ScreenNavigator(boolean fullScreen)
    {
        super(false);
        setFullScreenMode(fullScreen);
        instance = this;
        Screen.screenWidth = getWidth();
        Screen.screenHeight = getHeight();
        Screen.touchMode = hasPointerEvents();
        initEffects();
        initAnimations();
    }

    protected abstract BaseScreen createScreen(int previousID, int nextID);

    public abstract void initEffects();

    public abstract void initAnimations();

    public abstract Widget createDialog(String title, String message, String items[], int ids[], int direction);

    /** Starts the loop on a thread of its own, with the splash as the first screen. */
    public void start()
    {
        running = true;
        switchTo(-1, -100002);
        new Thread(this).start();
    }

    public void stop()
    {
        running = false;
    }

    public void switchTo(int previousID, int nextID)
    {
        transitionTo(previousID, nextID, null);
    }

    /** Shows the loading screen and builds screen nextID; the effect reveals it once built. */
    public synchronized void transitionTo(final int previousID, final int nextID, final Effect effect)
    {
        onScreenChanged(previousID, nextID, effect);
        new Thread(new Runnable()
        {
            public void run()
            {
                BaseScreen next = createScreen(previousID, nextID);
                synchronized (ScreenNavigator.this)
                {
                    built = next;
                    builtEffect = effect;
                }
            }
        }).start();
    }

    /** Called as a switch starts: the loading screen is shown from 0 until the new screen is built. */
    public void onScreenChanged(int lastScreen, int nextScreen, Effect effect)
    {
        loadingScreen.progress = 0;
        showScreen(loadingScreen);
    }

    public void showScreen(BaseScreen next)
    {
        showScreen(next, null);
    }

    private synchronized void showScreen(BaseScreen next, Effect reveal)
    {
        if (screen != null)
            screen.onHide();
        screen = next;
        if (next.getId() != -1)
            currentScreenId = next.getId();
        effect = reveal != null ? reveal : next.effect;
        if (effect != null)
            effect.reset();
        next.onShow();
    }

    public void run()
    {
        while (running)
        {
            long start = System.currentTimeMillis();
            if (!paused)
            {
                synchronized (this)
                {
                    frame();
                    if (shown == null)
                        shown = Image.createImage(getWidth(), getHeight());
                    paintFrame(shown.getGraphics());
                    getGraphics().drawImage(shown, 0, 0, Graphics.TOP | Graphics.LEFT);
                }
                flushGraphics();
            }
            long wait = screen.getDelay() - (System.currentTimeMillis() - start);
            try
            {
                Thread.sleep(wait > 1 ? wait : 1);
            }
            catch (InterruptedException e)
            {
            }
        }
    }

    /** One frame's work: a finished build replaces the loading screen, then input, then updates. */
    void frame()
    {
        if (built != null)
        {
            showScreen(built, builtEffect);
            built = null;
        }
        while (!events.isEmpty())
        {
            int[] event = (int[]) events.elementAt(0);
            events.removeElementAt(0);
            dispatch(event);
        }
        Widget top = topDialog();
        if (top != null)
            top.onFrame();
        if (top == null || !top.isModal())
            screen.tick();
        if (opening != null)
        {
            openAnimation.update();
            if (openAnimation.isFinished())
                opening = null;
        }
        if (closing != null)
        {
            closeAnimation.update();
            if (closeAnimation.isFinished())
                closing = null;
        }
        if (shakeFrames > 0)
        {
            shakeFrames--;
            screen.screenX = shakeFrames > 0 ? random.nextInt(7) - 3 : 0;
            screen.screenY = shakeFrames > 0 ? random.nextInt(7) - 3 : 0;
        }
    }

    void paintFrame(Graphics g)
    {
        if (effect != null)
        {
            if (picture == null)
                picture = Image.createImage(getWidth(), getHeight());
            screen.renderTo(picture.getGraphics());
            effect.step();
            effect.paint(g, picture);
            if (effect.isDone())
                effect = null;
        }
        else
        {
            screen.renderTo(g);
        }
        for (int i = 0; i < dialogs.size(); i++)
        {
            Widget w = (Widget) dialogs.elementAt(i);
            if (w == opening)
                openAnimation.paint(g);
            else
                w.draw(g);
        }
        if (closing != null)
            closeAnimation.paint(g);
    }

    private void dispatch(int[] event)
    {
        Widget top = topDialog();
        switch (event[0])
        {
        case 0:
            if (top != null)
                top.keyPressed(event[1]);
            else
                screen.keyPressed(event[1]);
            break;
        case 1:
            if (top == null)
                screen.pointerPressed(event[1], event[2]);
            else if (top.isCancelable() && !top.contains(event[1], event[2]))
                pop();
            else
                top.pointerPressed(event[1], event[2]);
            break;
        case 2:
            if (top != null)
                top.pointerDragged(event[1] - lastX, event[2] - lastY);
            else
                screen.handlePointerDragged(event[1], event[2]);
            break;
        case 3:
            if (top == null)
                screen.handlePointerReleased(event[1], event[2]);
            break;
        }
        lastX = event[1];
        lastY = event[2];
    }

    protected void keyPressed(int keyCode)
    {
        events.addElement(new int[] { 0, KeyMapper.toLogical(keyCode, getGameAction(keyCode)), 0 });
    }

    protected void pointerPressed(int x, int y)
    {
        events.addElement(new int[] { 1, x, y });
    }

    protected void pointerDragged(int x, int y)
    {
        events.addElement(new int[] { 2, x, y });
    }

    protected void pointerReleased(int x, int y)
    {
        events.addElement(new int[] { 3, x, y });
    }

    protected void hideNotify()
    {
        pause();
    }

    protected void showNotify()
    {
        resume();
    }

    public void pause()
    {
        if (!paused && screen != null)
            screen.onPause();
        paused = true;
    }

    public void resume()
    {
        if (paused && screen != null)
            screen.onResume();
        paused = false;
    }

    private Widget topDialog()
    {
        return dialogs.isEmpty() ? null : (Widget) dialogs.lastElement();
    }

    /** Opens a dialog over the screen; a modal one stops the screen's updates while it is open. */
    public void showDialog(Widget dialog, boolean modal)
    {
        dialog.setModal(modal);
        push(dialog);
    }

    public synchronized void push(Widget dialog)
    {
        dialogs.addElement(dialog);
        opening = dialog;
        openAnimation.start(dialog.x, dialog.y, dialog.x, dialog.y, dialog.width, dialog.height);
    }

    /** Closes the top dialog. */
    public synchronized void pop()
    {
        Widget top = topDialog();
        if (top == null)
            return;
        dialogs.removeElement(top);
        if (opening == top)
            opening = null;
        closing = top;
        closeAnimation.start(top.x, top.y, top.x, top.y, top.width, top.height);
    }

    /** Closes every dialog at once. */
    public synchronized void clear()
    {
        dialogs.removeAllElements();
        opening = null;
        closing = null;
    }

    /** Shakes the screen's picture for the given number of frames. */
    public void shake(int frames)
    {
        shakeFrames = frames;
    }

    /** Forgets the input of the screen before: a switch starts with no queued keys or taps. */
    public void clearInput()
    {
        events.removeAllElements();
    }

    /**
     * The last frame shown, as a new mutable image (not painted again: the screen may already draw
     * over it). Mutable, since getRGB on MicroEmulator's immutable copy of it throws inside AWT.
     */
    public Image snapshot()
    {
        Image copy = Image.createImage(getWidth(), getHeight());
        copy.getGraphics().drawImage(shown, 0, 0, Graphics.TOP | Graphics.LEFT);
        return copy;
    }

    /** Replies from dialogs that only close (GameView.showNote, the records' item): any key closes them. */
    public void onCommand(int sender, int command)
    {
        pop();
    }
}
