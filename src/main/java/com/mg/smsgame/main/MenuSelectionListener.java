package com.mg.smsgame.main;

/**
 * Told by a MenuList which entry was chosen: the list's name and the entry's position.
 */
public interface MenuSelectionListener
{
    public void onItemSelected(String listenerId, int index);
}
