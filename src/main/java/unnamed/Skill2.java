package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class Skill2 {
  public  void draw(Graphics a0, int a1, int a2) {}
  public  int saveState(int a0, byte[] a1) { return 0; }
  public  int loadState(int a0, byte[] a1) { return 0; }
  public  int getType() { return 0; }
  public  int getDefenseBonus() { return 0; }
  public  int getAttackBonus() { return 0; }
  public Skill2(int a0) {}
}
