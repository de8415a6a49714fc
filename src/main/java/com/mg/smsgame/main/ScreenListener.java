package com.mg.smsgame.main;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import unnamed.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public interface ScreenListener {
}
