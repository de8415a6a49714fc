package unnamed;

import com.mg.smsgame.main.CommandHandler;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A screen of nodes the cursor walks between (the records screen): each node stands for one
 * adventure step of profile blob 11, drawn open once the step is done (closed otherwise) with its
 * item on it. Fire on an open node shows the item's name in `itemDialog`; the back key
 * returns to the screen given to the constructor. Subclasses load the images and lay out the
 * nodes.
 */
public abstract class MapScreenBase extends BaseScreen implements CommandHandler {
  public MessageDialog itemDialog;
  public Image[] loadedImages;
  public Image closeImage;
  public Image openImage;
  /** Neighbour node per direction {up, right, down, left}, -1 where there is none. */
  public int[][] adjacency;
  public int[] nodeX;
  public int[] nodeY;
  protected int backScreenId;
  protected String[] names;
  protected boolean[] opened;
  protected int selected;

  public MapScreenBase(int backScreenId, String[] names, int dialogId) {
    this.backScreenId = backScreenId;
    this.names = names;
    loadImages();
    buildMap();
    opened = new boolean[nodeX.length];
    if (BufferPool.progress.contains(11)) {
      byte[] flags = BufferPool.progress.read(11);
      for (int i = 0; i < opened.length && i < flags.length; i++) {
        opened[i] = flags[i] == 1;
      }
    }
    itemDialog = new MessageDialog(dialogId, "", "");
    setListener(null);
    setRightKey(new LabelItem(2, SoftKeyImages.backImageFocused, SoftKeyImages.backImage));
    setListener(this);
  }

  protected abstract void loadImages();

  protected abstract void buildMap();

  public void setBackground(BackgroundBase background) {
    this.background = background;
  }

  /** Node i shows item i / 2: one item per row of two nodes. */
  protected int itemOf(int node) {
    return node / 2 % loadedImages.length;
  }

  /** Draws the nodes over the background (BaseScreen paints the background first). */
  public void paint(Graphics g) {
    for (int i = 0; i < nodeX.length; i++) {
      Image frame = opened[i] ? openImage : closeImage;
      g.drawImage(frame, nodeX[i], nodeY[i], Graphics.HCENTER | Graphics.VCENTER);
      if (opened[i]) {
        g.drawImage(loadedImages[itemOf(i)], nodeX[i], nodeY[i], Graphics.HCENTER | Graphics.VCENTER);
      }
    }
    g.setColor(0xFFCC00);
    g.drawRect(nodeX[selected] - closeImage.getWidth() / 2 - 2, nodeY[selected] - closeImage.getHeight() / 2 - 2, closeImage.getWidth() + 3, closeImage.getHeight() + 3);
  }

  public void onKey(int code) {
    int direction = -1;
    switch (code) {
    case 99:
      direction = 0;
      break;
    case 96:
      direction = 1;
      break;
    case 98:
      direction = 2;
      break;
    case 97:
      direction = 3;
      break;
    case 95:
      if (opened[selected]) {
        itemDialog.setLines(new String[] { names[itemOf(selected) % names.length] });
        // The navigator closes its top dialog on any command, so fire or a soft key closes this one.
        itemDialog.setListener(GameManager.screenManager());
        GameManager.screenManager().push(itemDialog);
      }
      return;
    }
    if (direction >= 0 && adjacency[selected][direction] >= 0) {
      selected = adjacency[selected][direction];
    }
  }

  public void onCommand(int id, int command) {
    if (command == 2) {
      GameManager.screenManager().switchTo(getId(), backScreenId);
    }
  }
}
