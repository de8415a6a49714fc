/*
 * Runs the title menu. After a short intro, three button images slide diagonally into place over
 * the title, the screen flashes twice, and then a MenuList of text strips takes input. Which rows
 * show depends on the mode (no saved game, a saved game, or the submenu); menuActions maps each
 * shown row to a strip index, and onItemSelected turns that index into an action. Dialogs and the
 * recipient TextBox call back into onCommand with small command ids that pop, exit, open links or
 * start a new game. Music stops on pause and resumes on resume.
 */
package unnamed;

import com.mg.smsgame.main.MGMIDlet; import com.mg.smsgame.main.CommandHandler;
import com.mg.smsgame.main.MenuSelectionListener;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;

public class MainMenu extends BaseScreen
  implements MenuSelectionListener, CommandHandler
{
  protected MenuItem exitCommand;
  protected MenuItem backCommand;
  final int modeA = 0;
  final int modeB = 1;
  final int modeC = 2;

  MenuList menuView;
  int[] menuActions;
  private boolean noSavedGame;
  private StripSprite[] menuItems;
  private int blinkCounter;
  private boolean blinkOn;
  private boolean highlighted = false;

  private int introTimer = 0;
  private int introDelay = 15;
  private Image titleImage;
  private Image leftButtonImage;
  private Image centerButtonImage;
  private Image rightButtonImage;
  private Image highlightImage;
  private int titleX;
  private int titleY;
  private int centerX;

  private int leftButtonX;
  private int leftButtonY;

  private int centerButtonX;
  private int centerButtonY;

  private int rightButtonX;
  private int rightButtonY;

  private int animSpeed = 20;
  private int stepCounter = 0;

  private int phase;
  public final int indexA = 0;
  public final int indexB = 1;
  public final int indexC = 2;
  public final int indexD = 3;
  private Image footerImage;

  public MainMenu()
  {
    Screen.menuActive = true;
    titleImage = ImageLoader.load("/graphics/mn/menu");
    leftButtonImage = ImageLoader.load("/graphics/mn/b");
    centerButtonImage = ImageLoader.load("/graphics/mn/e");
    rightButtonImage = ImageLoader.load("/graphics/mn/r");
    highlightImage = ImageLoader.load("/graphics/mn/bgr");
    footerImage = ImageLoader.load("/graphics/mn/mg");
    titleX = ((getScreenWidth() - titleImage.getWidth()) / 2 + 5);
    titleY = 0;
    // initLayout creates menuView, which setMenuListener needs; createMenuItems and initButtons
    // must run before setMode, which reads the strips and puts exit or back on the right key.
    initLayout();
    initButtons();
    setCommandHandler(this);
    menuView.setMenuListener(this);
    createMenuItems();
    noSavedGame = (!GameStore.hasSavedGame());
    if (GameStore.needsReset()) {
      SoundPresets.clearSavedGame();
    }
    if (noSavedGame)
      setMode(0);
    else
      setMode(1);
    background = new MenuLogoPainter(this);

    SceneSounds.switchScene(99);
    SceneSounds.resumeMusic();
    setCommandHandler(this);
    setEffect(null);
  }

  public void initLayout()
  {
    this.centerX = (getScreenWidth() / 2);
    centerButtonX = 0;
    centerButtonY = 0;

    leftButtonX = 0;
    // The left and right buttons start at the bottom corners and the center one at the top left,
    // and update slides them in.
    leftButtonY = height;

    rightButtonX = width;
    rightButtonY = height;

    phase = 0;
    menuView = new MenuList(true);
    menuView.init();
  }

  private void createMenuItems() {
    String[] frameNames = { "strcontinuegame", "strnewgame", "strpractice", "strrecord", 
      "strsupport", "strgivegame", "strchatola", "strothergame", "strauthor", "strsupportcenter" };

    menuItems = new StripSprite[frameNames.length];
    Image img = ImageLoader.load("/graphics/mn/text");
    // One strip per name, each built from the shared text image with its index, so menuActions
    // values follow the order of frameNames.
    for (int i = 0; i < frameNames.length; i++)
      menuItems[i] = new StripSprite(img, 10, 2, i);
  }

  protected void setMode(int mode)
  {
    // Mode 0 shows the strnewgame, strrecord and strsupport strips; mode 1 puts strcontinuegame in
    // front of them; mode 2 is the submenu of strips 5 to 9.
    switch (mode) {
    case 0:
      menuActions = new int[] { 1, 3, 4 };
      break;
    case 1:
      menuActions = new int[] { 0, 1, 3, 4 };
      break;
    case 2:
      menuActions = new int[] { 5, 6, 7, 8, 9 };
    }

    // The submenu's right key goes back (command 2), while the top levels' right key asks to exit
    // (command 1).
    if (mode == 2)
      setRightKey(backCommand);
    else {
      setRightKey(exitCommand);
    }
    layoutMenu();
  }

  protected void initButtons()
  {
    exitCommand = new LabelItem(1, SoftKeyImages.cancelImageFocused, SoftKeyImages.cancelImage);
    backCommand = new LabelItem(2, SoftKeyImages.backImageFocused, SoftKeyImages.backImage);
    setCommandHandler(this);
  }

  protected void layoutMenu() {
    MenuEntry[] entries = new MenuEntry[menuActions.length];
    // Rows start 70 px below offsetY, plus 55 on screens at least 320 tall or 35 otherwise, plus
    // 40 in touch mode, and step down 24 px; e.g. a 320-tall non-touch screen with offsetY 0 puts
    // the rows at 125, 149 and 173.
    int y = 70 + Screen.offsetY;
    if (Screen.screenHeight >= 320)
      y += 55;
    else {
      y += 35;
    }
    if (Screen.touchMode) {
      y += 40;
    }
    int startX = width / 2;
    for (int i = 0; i < entries.length; i++) {
      entries[i] = menuItems[menuActions[i]];
      entries[i].setPosition(startX, y);
      // Anchor 17 is HCENTER | TOP, so each strip centers on half the width.
      entries[i].setAnchor(17);
      entries[i].setHighlighted(false);
      y += 24;
    }
    // The selection resets to the first row each time the layout is rebuilt.
    menuView.setEntries(entries, 0);
  }

  public final void paint(Graphics g)
  {
    g.setColor(0);
    g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
    g.drawImage(this.titleImage, this.titleX, this.titleY, 20);
    // Phase 0 shows only the title and footer. In phase 1 a white fill is drawn between the
    // background and the menu while stepCounter is 3 to 6 or 11 to 14, giving two flashes.
    switch (this.phase) {
    case 1:
      paintBackground(g);
      if (((this.stepCounter > 2) && (this.stepCounter < 7)) || ((this.stepCounter > 10) && (this.stepCounter < 15))) {
        g.setColor(16777215);
        g.fillRect(0, 0, this.width, this.height);
      }
      paintForeground(g);
      break;
    case 2:
      paintBackground(g);
      paintForeground(g);
      break;
    case 3:
      paintBackground(g);
      paintForeground(g);
    }

    g.drawImage(this.footerImage, (getScreenWidth() - this.footerImage.getWidth()) / 2, getScreenHeight() - this.footerImage.getHeight(), 20);
  }

  public void paintBackground(Graphics g) {
    if (this.highlighted) {
      g.drawImage(this.highlightImage, this.titleX, this.titleY, 20);
    }
    // Touch mode raises all three buttons by 40 px.
    if (Screen.touchMode) {
      g.drawImage(this.leftButtonImage, this.leftButtonX, this.leftButtonY - 40, 20);
      g.drawImage(this.rightButtonImage, this.rightButtonX, this.rightButtonY - 40, 20);
      g.drawImage(this.centerButtonImage, this.centerButtonX, this.centerButtonY - 40, 20);
    } else {
      g.drawImage(this.leftButtonImage, this.leftButtonX, this.leftButtonY, 20);
      g.drawImage(this.rightButtonImage, this.rightButtonX, this.rightButtonY, 20);
      g.drawImage(this.centerButtonImage, this.centerButtonX, this.centerButtonY, 20);
    }
  }

  protected void paintForeground(Graphics g) {
    menuView.draw(g);
  }

  public void update() {
    // Phase 0 waits introDelay ticks, 15 by default, before the slide starts.
    switch (this.phase) {
    case 0:
      this.introTimer += 1;
      if (this.introTimer >= this.introDelay) {
        this.introTimer = 0;
        this.phase = 1;
      }
      break;
    case 1:
      // Buttons move diagonally by animSpeed, which grows by 1 per tick from 20, so the center
      // button's y after n ticks is 20n + n(n - 1) / 2; with centerX at 120 it passes on the sixth
      // tick, at 135.
      this.centerButtonX += this.animSpeed;
      this.centerButtonY += this.animSpeed;

      this.leftButtonX += this.animSpeed;
      this.leftButtonY -= this.animSpeed;

      this.rightButtonX -= this.animSpeed;
      this.rightButtonY -= this.animSpeed;
      this.animSpeed += 1;
      // Once past half the screen width, all buttons snap to fixed offsets from the title and the
      // highlight image shows. Each tick here counts toward the flashes, and after 26 counts the
      // menu moves to phase 3.
      if (this.centerButtonY > this.centerX) {
        this.highlighted = true;
        this.centerButtonX = (this.titleX + 89);
        this.leftButtonX = (this.titleX + 42);
        this.rightButtonX = (this.titleX + 161);
        this.centerButtonY = (this.titleY + 177);
        this.leftButtonY = (this.titleY + 109);
        this.rightButtonY = (this.titleY + 142);
        this.stepCounter += 1;
        if (this.stepCounter > 25) {
          this.phase = 3;
          this.stepCounter = 0;
        }
      }
      break;
    case 2:
    default:
      break;
    case 3:
      this.menuView.tick();
      // blinkCounter climbs to 3 and sets blinkOn, then falls to 0 and clears it, a six-tick
      // cycle.
      if (this.blinkOn) {
        this.blinkCounter -= 1;
        if (this.blinkCounter == 0)
          this.blinkOn = false;
      }
      else {
        this.blinkCounter += 1;
        if (this.blinkCounter == 3)
          this.blinkOn = true;
      }
    }
  }

  protected void exitGame()
  {
    MGMIDlet.getInstance().exit();
  }

  protected void openRecords()
  {
    GameManager.screenManager().switchTo(-100003, -100004);
  }

  protected void showRecipientBox()
  {
    // At most 20 characters with constraint 3, the MIDP PHONENUMBER input; the listener tells Send
    // from Close by label.
    TextBox recipientBox = new TextBox("Enter the recipient's phone", "", 20, 3);
    recipientBox.addCommand(new Command("Send", 4, 1));
    recipientBox.addCommand(new Command("Close", 7, 1));
    recipientBox.setCommandListener(new RecipientCommandListener(this, recipientBox));
    MGMIDlet.getInstance().display.setCurrent(recipientBox);
  }

  protected void reopenRecipientBox()
  {
    // Pops the empty-number note before showing the box again.
    GameManager.screenManager().pop();
    showRecipientBox();
  }

  protected void showDownloadInfo() {
    // In onCommand, Close maps to command 6 and Download to 8.
    InfoDialog info = new InfoDialog("", InfoDialog.createBlocks("\n"));
    info.setRightItem(new LabelItem("Close", 6));
    info.setLeftItem(new LabelItem("Download", 8));
    info.setEffect(null);
    info.setBackground(background);
    info.setListener(this);
    GameManager.screenManager().push(info);
  }

  protected void openDownload() {
    try {
      // The URL is opened when the FileConnection class lookup succeeds, and also when the lookup
      // or that call throws; a failure in the fallback call is printed.
      try {
        if (Class.forName("javax.microedition.io.file.FileConnection") != null) {
          MGMIDlet.getInstance().openUrl("");
        }
      }
      catch (Throwable e) {
        MGMIDlet.getInstance().openUrl("");
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  protected void showInfo(String[][] messages)
  {
    // A null list shows nothing. Each message array becomes one TextBlock with color -1.
    if (messages == null) {
      return;
    }
    TextBlock[] texts = new TextBlock[messages.length];
    for (int i = 0; i < texts.length; i++) {
      texts[i] = new TextBlock(messages[i], true, 1);
      texts[i].color = -1;
    }
    InfoDialog info = new InfoDialog("Information", texts);
    info.setCenterItem(new LabelItem("Close", 6));
    info.setEffect(null);
    info.setBackground(background);
    info.setListener(this);
    GameManager.screenManager().push(info);
  }

  public void onPause()
  {
    super.onPause();
    SceneSounds.stopMusic();
  }

  public void onResume()
  {
    super.onResume();
    SceneSounds.resumeMusic();
  }

  protected void showConfirm(int yesCommand, int noCommand) {
    // The yes option and the center key both send yesCommand; the no option sends noCommand.
    Widget confirm = GameManager.screenManager().createDialog("Note", TextResources.newGamePrompt, new String[] { "There", "Not" }, new int[] { yesCommand, noCommand }, 1);

    confirm.setCenterItem(new LabelItem("  ", yesCommand));
    confirm.setListener(this);
    GameManager.screenManager().showDialog(confirm, false);
  }

  protected void confirmExternalLink() {
    // There sends 7 to open the link, and Not sends 4 to close the dialog.
    Widget confirm = GameManager.screenManager().createDialog("Note", "Game is likely to be closed. You\nhave to continue?", new String[] { "There", "Not" }, new int[] { 7, 4 }, 1);

    confirm.setListener(this);
    GameManager.screenManager().showDialog(confirm, true);
  }

  protected void openExternalLink()
  {
    // Pops the confirm dialog before leaving for the link.
    GameManager.screenManager().pop();
    try {
      MGMIDlet.getInstance().openUrl("");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void onKey(int index) {
    menuView.handleKey(index);
  }

  public void onPointer(int pointerX, int pointerY) {
    menuView.handlePointer(pointerX, pointerY);
  }

  public void onCommand(int listenerId, int commandId)
  {
    // Ids 4 and 6 both just pop the top dialog. Id 2 returns from the submenu to mode 1 or 0,
    // depending on whether a saved game exists.
    switch (commandId) {
    case 1:
      confirmExit();
      break;
    case 2:
      if (!noSavedGame)
        setMode(1);
      else
        setMode(0);
      break;
    case 3:
      exitGame();
      break;
    case 4:
      GameManager.screenManager().pop();
      break;
    case 5:
      reopenRecipientBox();
      break;
    case 6:
      GameManager.screenManager().pop();
      break;
    case 7:
      openExternalLink();
      break;
    case 8:
      openDownload();
      break;
    // Reached from the overwrite confirm: the saved game is cleared before the new game starts.
    case 9:
      SoundPresets.clearForNewGame();
      GameManager.screenManager().pop();
      GameManager.screenManager().switchTo(-100003, 9);
    }
  }

  protected void confirmExit()
  {
    Widget confirm = GameManager.screenManager().createDialog("Note", "Do you want to exit the game?", new String[] { "There", "Not" }, new int[] { 3, 4 }, 1);

    confirm.setCenterItem(new LabelItem("  ", 3));
    confirm.setListener(this);
    GameManager.screenManager().showDialog(confirm, false);
  }

  public void onKeyState(int keyCode, int state)
  {
  }

  public void onItemSelected(String listenerId, int commandId) {
    // commandId is the row index, so menuActions turns it into a strip index; 2, 8 and any unknown
    // value show the credits.
    switch (this.menuActions[commandId]) {
    case 0:
      // First int of progress record 6, the same value ItemShop keeps as savedScreenId.
      int lastScreenId = ByteUtil.readInt(BufferPool.progress.read(6), 0);
      // Only these stored screen ids resume directly; any other value starts at 0.
      if ((2 != lastScreenId) && (3 != lastScreenId) && (6 != lastScreenId) && (9 != lastScreenId) && (-100004 != lastScreenId))
        GameManager.screenManager().switchTo(-100003, 0);
      else {
        GameManager.screenManager().switchTo(-100003, lastScreenId);
      }
      break;
    case 1:
      // With a saved game, the overwrite confirm sends 9 or 4 back to onCommand; without one, the
      // store is cleared and screen 9 starts at once.
      if (!noSavedGame)
        showConfirm(9, 4);
      else {
        SoundPresets.clearSavedGame();
        GameManager.screenManager().switchTo(-100003, 9);
      }
      break;
    case 3:
      openRecords();
      break;
    case 4:
      setMode(2);
      break;
    case 5:
      showRecipientBox();
      break;
    case 6:
      showDownloadInfo();
      break;
    case 7:
      confirmExternalLink();
      break;
    case 9:
      MGMIDlet.getInstance().openSupportCenter();
      break;
    case 2:
    case 8:
    default:
      showInfo(TextResources.creditLines);
    }
  }

  // Accessors used by MenuLogoPainter
  static Image titleImageOf(MainMenu menu) {
    return menu.titleImage;
  }

  static int titleXOf(MainMenu menu) {
    return menu.titleX;
  }

  static int titleYOf(MainMenu menu) {
    return menu.titleY;
  }
}
