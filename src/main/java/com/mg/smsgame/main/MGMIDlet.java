package com.mg.smsgame.main;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import unnamed.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class MGMIDlet {
  public static  MGMIDlet getInstance() { return null; }
  public  void request(String a0) {}
  public  void exit() {}
  public Display display;
  public  void openUrl(String a0) {}
  public  void openSupportCenter() {}
  public  void quit() {}
  public  void showSupport() {}
  public  void openSupport() {}
  public  void exitGame() {}
}
