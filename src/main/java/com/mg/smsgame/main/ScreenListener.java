package com.mg.smsgame.main;

import unnamed.Listener;

/**
 * A screen that listens to its own soft keys and to the dialogs it opens.
 */
public interface ScreenListener extends Listener
{
}
