package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class OrbitSystem {
  public  int write(int a0, byte[] a1) { return 0; }
  public  int read(int a0, byte[] a1) { return 0; }
  public  void setTarget(int a0, int a1) {}
  public  void update() {}
  public  void paint(Graphics a0, int a1, int a2) {}
  public OrbitSystem(int a0) {}
}
