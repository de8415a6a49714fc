package com.mg.smsgame.main;

import unnamed.Listener;

/**
 * A screen that handles its own soft-key commands (BaseScreen.setCommandHandler).
 */
public interface CommandHandler extends Listener
{
}
