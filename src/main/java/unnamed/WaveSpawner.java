package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class WaveSpawner {
  public  void tick() {}
  public  void paint(Graphics a0, int a1, int a2) {}
  public  void setPosition(int a0, int a1) {}
  public WaveSpawner(int a0) {}
  public  void playAt(int a0, int a1) {}
  public  void scatter(int a0, int a1) {}
  public  void spawn(int a0, int a1) {}
}
