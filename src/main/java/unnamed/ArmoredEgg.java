/*
 * Adds nothing to EggSprite: its saved record is just its four-byte type.
 */
package unnamed;

public class ArmoredEgg extends EggSprite {
  public ArmoredEgg(int type) {
    super(type);
  }
}
