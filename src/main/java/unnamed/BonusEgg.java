/*
 * Behaves exactly as EggSprite, saving and loading only its type, high byte first.
 */
package unnamed;

public class BonusEgg extends EggSprite {
  public BonusEgg(int type) {
    super(type);
  }
}
