package com.mg.smsgame.main;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameView;

/**
 * The MIDlet the phone starts: it makes the game canvas (GameView) current and runs its loop.
 */
public class MGMIDlet extends MIDlet
{
    private static MGMIDlet instance;

    public Display display;
    private GameView view;

    public MGMIDlet()
    {
        instance = this;
    }

    public static MGMIDlet getInstance()
    {
        return instance;
    }

    protected void startApp()
    {
        if (view == null)
        {
            display = Display.getDisplay(this);
            view = new GameView();
            display.setCurrent(view);
            view.start();
        }
        else
        {
            view.resume();
        }
    }

    protected void pauseApp()
    {
        view.pause();
    }

    protected void destroyApp(boolean unconditional)
    {
        if (view != null)
            view.stop();
    }

    /** Ends the game. */
    public void exit()
    {
        destroyApp(true);
        notifyDestroyed();
    }

    /** Hands the address to the phone (browser); the game ends first when the phone asks for it. */
    public void openUrl(String url)
    {
        try
        {
            if (platformRequest(url))
                exit();
        }
        catch (ConnectionNotFoundException e)
        {
            e.printStackTrace();
        }
    }

    public void openSupportCenter()
    {
        openUrl("");
    }
}
