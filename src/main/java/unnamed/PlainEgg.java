/*
 * An EggSprite made from its type alone, with no behaviour added.
 */
package unnamed;

public class PlainEgg extends EggSprite {
  public PlainEgg(int type) {
    super(type);
  }
}
