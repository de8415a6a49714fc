package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A buff kept by a BattleUnit: type 1 adds its bonus to defense, any other type to attack. The
 * record is the type, then the bonus; BattleUnit.loadState peeks the type to build it.
 */
public class StatBuff {
  private int type;
  private int bonus;
  private Image icon;

  public StatBuff(int type) {
    this.type = type;
    // The shop's icons for doubled attack (s3) and doubled defense (s4).
    icon = ImageLoader.load(type == 1 ? "/graphics/item/s4" : "/graphics/item/s3");
  }

  public int getType() {
    return type;
  }

  public int getDefenseBonus() {
    return type == 1 ? bonus : 0;
  }

  public int getAttackBonus() {
    return type == 1 ? 0 : bonus;
  }

  public void draw(Graphics g, int x, int y) {
    g.drawImage(icon, x, y, Graphics.TOP | Graphics.LEFT);
  }

  public int saveState(int offset, byte[] data) {
    System.arraycopy(ByteUtil.toBytes(type), 0, data, offset, 4);
    System.arraycopy(ByteUtil.toBytes(bonus), 0, data, offset + 4, 4);
    return offset + 8;
  }

  public int loadState(int offset, byte[] data) {
    type = ByteUtil.readInt(data, offset);
    bonus = ByteUtil.readInt(data, offset + 4);
    return offset + 8;
  }
}
