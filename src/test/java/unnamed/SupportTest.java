package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextBox;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/** The Support submenu: Give game (SMS to the number typed), the info pages, Support centre, Back. */
public class SupportTest extends MidletRun {
  @Test
  public void supportSubmenu() throws Exception {
    MainMenu menu = (MainMenu) screen(-100003);
    key(-2);
    key(-2);
    key(-5); // Support
    assertArrayEquals(new int[] { 5, 6, 7, 8, 9 }, menu.menuActions);

    // Give game: Send with no number shows the note, whose Close opens the box again
    key(-5);
    DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
    TextBox box = (TextBox) current(TextBox.class);
    display.commandAction(new Command("Send", Command.OK, 1), box);
    current(GameView.class);
    assertNotNull(dialog());
    key(-5);
    box = (TextBox) current(TextBox.class);
    assertNull(dialog());
    box.setString("5551234");
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try {
      display.commandAction(new Command("Send", Command.OK, 1), box);
    } finally {
      System.setOut(out);
    }
    assertTrue(printed.toString(), printed.toString().startsWith("SMS to 5551234: " + TextResources.creditLines[0][0]));
    current(GameView.class);

    // Author: the information pages; Close
    key(-2);
    key(-2);
    key(-2);
    key(-5);
    assertTrue(dialog() instanceof InfoDialog);
    key(-5);
    assertNull(dialog());

    // Back: the main list again
    key(-7);
    assertArrayEquals(new int[] { 1, 3, 4 }, menu.menuActions);
  }
}
