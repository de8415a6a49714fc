package unnamed;

import java.util.Vector;

/**
 * A growable list of objects, with the names the game uses for it.
 */
public class ItemList {
  private Vector items = new Vector();

  public int size() {
    return items.size();
  }

  public Object get(int index) {
    return items.elementAt(index);
  }

  public void add(Object o) {
    items.addElement(o);
  }

  /** Removes the element at index, shifting the later ones down, and returns it. */
  public Object remove(int index) {
    Object o = items.elementAt(index);
    items.removeElementAt(index);
    return o;
  }

  public void clear() {
    items.removeAllElements();
  }

  public void insert(Object o, int index) {
    items.insertElementAt(o, index);
  }
}
