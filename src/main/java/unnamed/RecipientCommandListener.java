/*
 * Handles commands from the recipient TextBox, telling them apart by label. Send with an empty or
 * null number shows a note whose Close sends command 5, so the menu pops the note and reopens the
 * box; any other number goes to GiftSender.send.
 */
package unnamed;

import com.mg.smsgame.main.MGMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

class RecipientCommandListener
  implements CommandListener
{
  final MainMenu menu;
  private final TextBox recipientBox;

  RecipientCommandListener(MainMenu menu, TextBox recipientBox)
  {
    this.menu = menu;
    this.recipientBox = recipientBox;
  }

  public void commandAction(Command c, Displayable d) {
    if (c.getLabel().equals("Send")) {
      if ((recipientBox.getString() == null) || ("".equals(recipientBox.getString()))) {
        Widget confirm = GameManager.screenManager().createDialog("Note", "You must enter the recipient's\nphone number!", new String[] { "Close" }, new int[] { 5 }, 1);

        confirm.setListener(menu);
        GameManager.screenManager().showDialog(confirm, false);
      } else {
        GiftSender.send(recipientBox.getString());
      }

      // Every command ends by showing the screen manager again, so any note pushed above it
      // appears.
      MGMIDlet.getInstance().display.setCurrent(GameManager.screenManager());
    } else {
      MGMIDlet.getInstance().display.setCurrent(GameManager.screenManager());
    }
  }
}
