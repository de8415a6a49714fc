package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import com.mg.smsgame.main.MenuSelectionListener;

/** Dialog soft keys, box text and the menu list, as the screens use them. */
public class WidgetTest implements Listener, MenuSelectionListener {
  private final StringBuffer log = new StringBuffer();

  public void onCommand(int sender, int code) {
    log.append(sender).append(':').append(code).append(' ');
  }

  public void onItemSelected(String listenerId, int index) {
    log.append('#').append(index).append(' ');
  }

  @BeforeClass
  public static void setUp() {
    org.microemu.app.Headless.main(new String[] { "--rms", "memory" });
    Screen.screenWidth = 240;
    Screen.screenHeight = 320;
  }

  @Test
  public void softKeysSendTheirCodesToTheListener() {
    Image key = Image.createImage(40, 18);
    LabelItem yes = new LabelItem(9, key, key);
    // the game's confirm: yes left, menu right, a blank centre item that makes fire say yes
    MessageDialog dialog = new MessageDialog(yes, new LabelItem(10, key, key), "Save the game\nand exit?", 1, "Note");
    dialog.setCenterItem(new LabelItem("  ", 9));
    dialog.setListener(this);
    dialog.draw(Image.createImage(240, 320).getGraphics()); // a 1-line title over a 2-line body
    dialog.keyPressed(Widget.LEFT_SOFT);
    dialog.keyPressed(Widget.RIGHT_SOFT);
    dialog.keyPressed(Widget.FIRE);
    dialog.keyPressed(98); // not a soft key: the dialog's own onKey
    dialog.pointerPressed(239, 319); // a tap on the right key
    assertEquals("1:9 1:10 1:9 1:10 ", log.toString());

    // the pressed look lasts a few frames
    assertTrue(yes.focusState > 0);
    for (int i = 0; i < MenuItem.PRESS_FRAMES; i++)
      dialog.onFrame();
    assertEquals(0, yes.focusState);

    // a tap above the box is outside it (the host may close a cancelable dialog), one on a key is not
    assertFalse(dialog.contains(5, 5));
    assertTrue(dialog.contains(2, 319));

    dialog.setActive(false);
    dialog.keyPressed(Widget.LEFT_SOFT);
    assertEquals("an inactive dialog takes no keys", "1:9 1:10 1:9 1:10 ", log.toString());
  }

  @Test
  public void messageWrapsToTheDialogWidth() {
    String text = "The hero has to defeat the dark lord and bring light to mankind again";
    MessageDialog dialog = new MessageDialog(1, "Note", text);
    String[] lines = dialog.getLines();
    assertTrue(lines.length > 1);
    StringBuffer joined = new StringBuffer();
    for (int i = 0; i < lines.length; i++) {
      assertTrue(lines[i], dialog.textStyle.measureText(lines[i]) <= dialog.getScreenWidth() - 24);
      joined.append(i > 0 ? " " : "").append(lines[i].trim());
    }
    assertEquals(text, joined.toString());
  }

  @Test
  public void boxTextIsAlignedAndKeptInItsBox() {
    Image image = Image.createImage(100, 60);
    Graphics g = image.getGraphics();
    Color black = new Color();
    int lineHeight = black.getLineHeight();
    // align 2 puts the text at the right edge of the box (ResultDialog's number column)
    TextStyles.drawText(g, black, "88", 0, 0, 100, 10, 2);
    int column = firstDarkColumn(image, 0, lineHeight);
    assertTrue(column >= 100 - black.measureText("88") && column < 100);
    // a box one line high shows only the first of three lines
    TextStyles.drawLines(g, black, new String[] { "W", "W", "W" }, 0, 3, 0, 30, 100, lineHeight, 0);
    assertTrue(firstDarkColumn(image, 30, 30 + lineHeight) >= 0);
    assertEquals(-1, firstDarkColumn(image, 30 + lineHeight, 60));
  }

  private static int firstDarkColumn(Image image, int top, int bottom) {
    int[] rgb = new int[image.getWidth() * (bottom - top)];
    image.getRGB(rgb, 0, image.getWidth(), 0, top, image.getWidth(), bottom - top);
    int first = -1;
    for (int i = 0; i < rgb.length; i++) {
      int x = i % image.getWidth();
      if ((rgb[i] & 0xFFFFFF) != 0xFFFFFF && (first < 0 || x < first))
        first = x;
    }
    return first;
  }

  @Test
  public void selectMenuTapPicksTheRowUnderIt() {
    SelectMenu menu = new SelectMenu(3, Image.createImage(40, 18), Image.createImage(40, 18));
    menu.addItem(new LabelItem("Shop", 6));
    menu.addItem(new LabelItem("Support", 7));
    menu.addItem(new LabelItem("Menu", 15));
    menu.setOpen(true);
    // rows are drawn 18 px apart below a 20 px top padding, in a box centred on the screen
    int boxY = (320 - (40 + 3 * 18)) / 2;
    menu.onPointer(120, boxY + 20 + 18 + 9);
    assertEquals(7, menu.getSelectedCode());
    menu.moveSelection(98);
    menu.moveSelection(98); // down from the last row goes round to the first
    assertEquals(6, menu.getSelectedCode());
  }

  static class Entry extends MenuEntry {
    public int getWidth() { return 80; }
    public int getHeight() { return 20; }
    public void paint(Graphics g) { }
  }

  @Test
  public void menuListMovesWrapsAndChooses() {
    Entry[] entries = { new Entry(), new Entry(), new Entry() };
    for (int i = 0; i < entries.length; i++) {
      entries[i].setPosition(120, 100 + 24 * i);
      entries[i].setAnchor(Graphics.HCENTER | Graphics.TOP);
    }
    MenuList list = new MenuList(true);
    list.init();
    list.setMenuListener(this);
    list.setEntries(entries, 0);
    list.handleKey(99); // up from the first goes round to the last
    assertTrue(entries[2].highlighted && !entries[0].highlighted);
    list.handleKey(95);
    list.handleKey(98); // and down from the last to the first
    list.handleKey(98);
    list.handleKey(95);
    list.handlePointer(90, 105); // a tap selects the first entry, a second tap chooses it
    list.handlePointer(90, 105);
    list.handlePointer(10, 105); // beside the entries: nothing
    assertEquals("#2 #1 #0 ", log.toString());

    for (int i = 0; i < MenuList.BLINK_TICKS; i++)
      list.tick();
    assertFalse("the selected entry blinks", entries[0].highlighted);

    MenuList plain = new MenuList(false);
    plain.init();
    plain.setMenuListener(this);
    plain.setEntries(entries, 0);
    plain.handleKey(99);
    plain.handleKey(95);
    assertEquals("without wrap the first stays selected", "#2 #1 #0 #0 ", log.toString());
  }
}
