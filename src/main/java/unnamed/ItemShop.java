/*
 * Runs a six-slot item shop dialog where the player spends coins held in the profile on items and
 * then uses them. The constructor loads images, lays out a centered panel with a 3x2 slot grid,
 * restores owned counts and the selection from progress record 2, and takes the coin total from
 * the profile; saveData writes all of these back. Key, pointer and soft-key input move the
 * selection or go through handleCommand to buySelected, useSelected or the ad flow, and each
 * selection change swaps the buy and use soft keys. When coins run short, a pushed note dialog
 * offers an ad, and its callback adds coinsPerAd and sets dialogOpen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class ItemShop extends MessageDialog
{
  Rect panel;
  Rect itemArea;
  Rect infoArea;
  Image bgLeft;
  Image bgTile;
  Image infoBg;

  Image coinIcon;

  Image selectFrame;
  int coinIconX;
  int coinIconY;
  Image[] itemIcons;
  final int itemCount = 6;
  int[] itemX;
  int[] itemY;
  int[] itemCounts;
  int[] itemPrices;
  int[] itemGains;
  int coins = 0;
  String[] itemNames;
  private MenuItem saveCommand = new LabelItem(12, SoftKeyImages.backImageFocused, SoftKeyImages.backImage);
  private MenuItem buyCommand = new LabelItem(13, SoftKeyImages.buyImageFocused, SoftKeyImages.buyImage);
  private MenuItem useCommand = new LabelItem(14, SoftKeyImages.yesImageFocused, SoftKeyImages.yesImage);

  Color descStyle;
  public int selected;
  PartyMember profile;
  private String[] descLines;
  public int savedScreenId;
  protected int coinsPerAd = 50;
  public boolean dialogOpen = false;

  public ItemShop(PartyMember profile)
  {
    super(1);
    setId(6);
    this.profile = profile;
    // Images must load first, because the panel height and the info box height come from bgLeft
    // and infoBg.
    loadImages();
    // Centers a 240-wide panel within the current width and height, which are replaced by the
    // panel's own size just below.
    this.panel = new Rect((width - 240) / 2, (height - this.bgLeft.getHeight()) / 2, 240, this.bgLeft.getHeight());
    this.itemArea = new Rect(this.panel.x + 35, this.panel.y + 70, 163, 102);
    // The info box is three infoBg heights tall, so paintBackground fits the top cap, the repeated
    // strips and the flipped bottom cap inside it.
    this.infoArea = new Rect(this.panel.x + 35, this.panel.y + 200, 163, this.infoBg.getHeight() * 3);
    this.x = this.panel.x;
    this.y = this.panel.y;
    this.width = this.panel.width;
    this.height = this.panel.height;
    this.descStyle = new Color();

    this.coinIconX = (this.itemArea.x);
    // The coin counter sits 3 px above the item area's top-left corner.
    this.coinIconY = (this.itemArea.y - this.coinIcon.getHeight() - 3);

    this.itemX = new int[6];
    this.itemY = new int[6];
    // Counts start at zero, and loadData fills them only when record 2 exists.
    this.itemCounts = new int[6];

    // Two rows of three slots each
    for (int i = 0; i < 3; i++) {
      // Slot i and slot i+3 share a column; columns are 50 px apart and start 15 px into the item
      // area, e.g. i = 2 gives itemArea.x + 115. The top row is 7 px down and the bottom row 57 px
      // down.
      this.itemX[i] = this.itemX[(i + 3)] = this.itemArea.x + 15 + 50 * i;
      this.itemY[3] = (this.itemY[4] = this.itemY[5] = this.itemArea.y + 17 + 40);
      this.itemY[2] = (this.itemY[1] = this.itemY[0] = this.itemArea.y + 7);
    }
    this.itemNames = TextResources.itemDescriptions;
    this.itemPrices = TextResources.itemPrices;
    this.itemGains = TextResources.itemCounts;

    // This runs after itemCounts exists, since it reads one int per array slot; coins come from
    // the profile afterwards, so the record never sets the coin total.
    loadData();

    this.coins = profile.rage;

    setRightItem(this.saveCommand);
    setEffect(null);
    // Applies the restored selection so the description and the buy or use keys match it.
    selectItem(this.selected);
    // First int of progress record 6, the same value MainMenu reads to choose the screen to
    // resume.
    this.savedScreenId = ByteUtil.readInt(BufferPool.progress.read(6), 0);
  }

  /**
   * Writes six 4-byte counts and then the 4-byte selection, 28 bytes in all, to record 2 and
   * flushes; the rest of the 99-byte buffer is not stored. Coins go back to profile.rage rather
   * than to the record. Returns the number of bytes written.
   */
  public int saveData()
  {
    int offset = 0;

    byte[] data = new byte[99];
    for (int i = 0; i < this.itemCounts.length; i++) {
      System.arraycopy(ByteUtil.toBytes(this.itemCounts[i]), 0, data, offset, 4);
      offset += 4;
    }
    System.arraycopy(ByteUtil.toBytes(this.selected), 0, data, offset, 4);
    offset += 4;

    BufferPool.progress.put(2, data, 0, offset);
    BufferPool.progress.flush();

    this.profile.rage = this.coins;
    return offset;
  }

  /**
   * Reads the same layout that saveData writes. With no record 2 it returns 0 and leaves the
   * counts and the selection untouched; otherwise it returns the 28 bytes consumed.
   */
  public int loadData() {
    int offset = 0;
    byte[] data = null;
    if (BufferPool.progress.contains(2)) {
      data = BufferPool.progress.read(2);
    } else {
      return offset;
    }

    for (int i = 0; i < this.itemCounts.length; i++) {
      this.itemCounts[i] = ByteUtil.readInt(data, offset);
      offset += 4;
    }
    this.selected = ByteUtil.readInt(data, offset);
    offset += 4;

    return offset;
  }

  public void loadImages()
  {
    this.bgLeft = ImageLoader.load("/graphics/bg/bg_1");
    this.bgTile = ImageLoader.load("/graphics/bg/bg_2");
    this.infoBg = ImageLoader.load("/graphics/bg/bg_3");

    this.coinIcon = ImageLoader.load("/graphics/item/i2");

    this.selectFrame = ImageLoader.load("/graphics/item/fc");
    this.itemIcons = new Image[6];
    for (int i = 0; i < this.itemIcons.length; i++)
      this.itemIcons[i] = ImageLoader.load(new StringBuffer().append("/graphics/item/s").append(i).toString());
  }

  // Directional keys move the selection around the 3x2 grid
  public void onKey(int direction)
  {
    // Steps of 1 move along the six slots and steps of 3 switch rows, wrapping mod 6; e.g. from
    // slot 5 a +1 gives 0, and from slot 1 a -3 gives (1 - 3 + 6) % 6 = 4.
    switch (direction) {
    case 96:
      this.selected = ((this.selected + 1 + 6) % 6);
      break;
    case 97:
      this.selected = ((this.selected - 1 + 6) % 6);
      break;
    case 98:
      this.selected = ((this.selected + 3 + 6) % 6);
      break;
    case 99:
      this.selected = ((this.selected - 3 + 6) % 6);
    }

    selectItem(this.selected);
  }

  /**
   * Negative indices become 0. The description is wrapped 20 px narrower than the info box to
   * match the 10 px inset used when painting. Owned slots get the use command on the left and
   * center keys, and empty slots get buy.
   */
  public void selectItem(int index) {
    if (index < 0) {
      index = 0;
    }
    this.selected = index;

    this.descLines = GameHelpers.wrapText(this.itemNames[this.selected], 
      this.infoArea.width - 20, this.descStyle);
    if (this.itemCounts[this.selected] > 0) {
      setCenterItem(useCommand);
      setLeftItem(useCommand);
    } else {
      setCenterItem(buyCommand);
      setLeftItem(buyCommand);
    }
  }

  public void onPointer(int x, int y) {
    for (int i = 0; i < 6; i++) {
      int width = this.itemIcons[i].getWidth();
      int height = this.itemIcons[i].getHeight();
      // The hit box is the icon's size at the slot origin. Tapping the selected slot uses it,
      // through the listener as the use key does; tapping another slot only selects it.
      if (new Rect(this.itemX[i], this.itemY[i], width, height).contains(x, y)) {
        if (i == this.selected) {
          this.listener.onCommand(this.id, 14);
        }
        else {
          selectItem(i);
        }
        return;
      }
    }
  }

  public void onSave()
  {
    saveData();
  }

  public void buySelected() {
    // Buying needs coins at least equal to the price; e.g. 120 coins and a price of 100 leave 20
    // and add that item's gain to its count.
    if (this.coins >= this.itemPrices[this.selected]) {
      this.coins -= this.itemPrices[this.selected];
      this.itemCounts[this.selected] += this.itemGains[this.selected];

      setLeftItem(useCommand);
      // The blank center label still carries command 14, so the center key now uses the item.
      setCenterItem(new LabelItem("  ", 14));
      SceneSounds.playCoinSound();
      this.dialogOpen = false;
    } else {
      // Short of coins: the note's yes (19) and cancel (20) commands reach this shop's listener.
      // handleCommand pops the note for both, and 19 goes on to watch an ad.
      this.dialogOpen = true;
      MessageDialog confirm = new MessageDialog(1, "Note", TextResources.notEnoughDiamondsMessage);
      confirm.setBackground(this.background);
      confirm.setListener(this.listener);
      confirm.setRightItem(new LabelItem(20, SoftKeyImages.cancelImageFocused, SoftKeyImages.cancelImage));
      confirm.setCenterItem(new LabelItem("  ", 19));
      confirm.setLeftItem(new LabelItem(19, SoftKeyImages.yesImageFocused, SoftKeyImages.yesImage));
      GameManager.screenManager().push(confirm);
    }
  }

  public void watchAdForCoins() {
    this.dialogOpen = false;
    // The shop is inactive while the ad shows; AdRewardCallback then adds coinsPerAd, e.g. 30
    // coins become 80, and sets dialogOpen.
    setActive(false);
    GameStore.showAd(-1, new AdRewardCallback(this));
  }

  public boolean useSelected() {
    if (this.itemCounts[this.selected] > 0) {
      this.itemCounts[this.selected] -= 1;
      // When the last one is used, the keys revert to buy.
      if (this.itemCounts[this.selected] <= 0) {
        setLeftItem(buyCommand);
        setCenterItem(new LabelItem("  ", 13));
      }
    } else {
      // None owned: nothing is used.
      this.itemCounts[this.selected] = 0;
      return false;
    }
    // Effects by slot: 0 queues regen of half the max HP (max 200 gives 100), 1 refills mana, 2
    // doubles max HP and fills HP to it, 3 and 4 apply poison or stun with 3000, and 5 turns on
    // the full aim line. Both paths return false.
    switch (this.selected) {
    case 0:
      this.profile.addRegen(this.profile.getMaxHp() * 50 / 100);
      SceneSounds.playHeal();
      break;
    case 1:
      this.profile.setMana(this.profile.maxMana);
      SceneSounds.playHeal();
      break;
    case 2:
      this.profile.dualBar = true;
      this.profile.setMaxHp(this.profile.getMaxHp() * 2);
      this.profile.setHp(this.profile.getMaxHp());
      break;
    case 3:
      this.profile.setPoisoned(true, 3000);
      break;
    case 4:
      this.profile.setStunned(true, 3000);
      break;
    case 5:
      this.profile.fullAimLine = true;
    }

    return false;
  }

  public int getSelected() {
    return this.selected;
  }

  public void paintBackground(Graphics g) {
    ClipHelper.setClip(g, this.panel);
    // Tiles fill the panel from the right edge of the left cap. The count (240 - 2 * capWidth) /
    // tileWidth + 1 rounds up, e.g. caps of 40 and tiles of 32 give 6 tiles. The caps drawn
    // afterwards cover any overlap, and the clip keeps everything inside the panel.
    for (int i = 0; i < (this.panel.width - 2 * this.bgLeft.getWidth()) / this.bgTile.getWidth() + 1; i++) {
      g.drawImage(this.bgTile, this.panel.x + this.bgLeft.getWidth() + i * this.bgTile.getWidth(), this.panel.y, 20);
    }
    g.drawImage(this.bgLeft, this.panel.x, this.panel.y, 20);
    // The right cap is the left image mirrored.
    g.drawRegion(this.bgLeft, 0, 0, this.bgLeft.getWidth(), this.bgLeft.getHeight(), Sprite.TRANS_MIRROR, this.panel.x + this.panel.width - this.bgLeft.getWidth(), this.panel.y, 20);
    ClipHelper.resetClip(g);
    g.setColor(12960511);
    g.fillRect(this.itemArea.x - 1, this.itemArea.y - 1, this.itemArea.width + 2, this.itemArea.height + 2);
    g.setColor(4933887);
    g.fillRect(this.itemArea.x, this.itemArea.y, this.itemArea.width, this.itemArea.height);

    ClipHelper.setClip(g, this.infoArea);
    g.drawImage(this.infoBg, this.infoArea.x, this.infoArea.y, 20);
    // The middle strips repeat infoBg without its top 10 rows. Their count is height /
    // (imageHeight - 10), e.g. 120 / 30 = 4 for a 40 px image. The image rotated 180 is then drawn
    // as the bottom cap, and the clip trims any overlap.
    for (int i = 0; i < this.infoArea.height / (this.infoBg.getHeight() - 10); i++) {
      g.drawRegion(this.infoBg, 0, 10, this.infoBg.getWidth(), this.infoBg.getHeight() - 10, Sprite.TRANS_NONE, this.infoArea.x, this.infoArea.y + this.infoBg.getHeight() + i * (this.infoBg.getHeight() - 10), 20);
    }
    g.drawRegion(this.infoBg, 0, 0, this.infoBg.getWidth(), this.infoBg.getHeight(), Sprite.TRANS_ROT180, this.infoArea.x, this.infoArea.y + this.infoArea.height - this.infoBg.getHeight(), 20);
    ClipHelper.resetClip(g);

    for (int i = 0; i < this.itemIcons.length; i++) {
      g.setColor(12960511);
      // Each slot is a 34 px square with 1 px insets in two further colors.
      g.fillRect(this.itemX[i], this.itemY[i], 34, 34);
      g.setColor(13425);
      g.fillRect(this.itemX[i] + 1, this.itemY[i] + 1, 32, 32);
      g.setColor(49139);
      g.fillRect(this.itemX[i] + 2, this.itemY[i] + 2, 30, 30);
    }

    // Only the left third of the coin image is drawn.
    g.drawRegion(this.coinIcon, 0, 0, this.coinIcon.getWidth() / 3, this.coinIcon.getHeight(), Sprite.TRANS_NONE, this.coinIconX, this.coinIconY, 20);
  }

  public void paintForeground(Graphics g)
  {
    g.setColor(16711680);
    for (int i = 0; i < 6; i++) {
      if (i == this.selected) {
        // The frame is drawn before the icon, 4 px up and to the left of the slot.
        g.drawImage(this.selectFrame, this.itemX[i] - 4, this.itemY[i] - 4, 20);
      }
      g.drawImage(this.itemIcons[i], this.itemX[i] + (32 - this.itemIcons[i].getWidth()) / 2, this.itemY[i] + 4, 20);
      // The count label goes 34 px below the slot top, centered across the frame's width.
      TextStyles.drawText(g, TextStyles.defaultStyle, new StringBuffer().append("x").append(this.itemCounts[i]).toString(), this.itemX[i], this.itemY[i] + 32 + 2, this.selectFrame.getWidth(), 10, 1);
    }
    TextStyles.drawLines(g, this.descStyle, this.descLines, this.infoArea.x + 10, this.infoArea.y + 5, this.infoArea.width - 20, this.infoArea.height - 10, 0);

    // The coin total starts just after the drawn third of the coin image and is centered on the
    // image's height.
    TextStyles.drawText(g, TextStyles.defaultStyle, new StringBuffer().append(" ").append(this.coins).toString(), this.coinIconX + this.coinIcon.getWidth() / 3, this.coinIconY + (this.coinIcon.getHeight() - TextStyles.defaultStyle.getLineHeight()) / 2, this.width, 10, 0);
  }

  public void paint(Graphics g)
  {
    paintBackground(g);
    paintForeground(g);
  }

  public void handleCommand(int id)
  {
    switch (id)
    {
    // Saves before popping so the counts and coins are stored as the shop closes.
    case 12:
      onSave();
      GameManager.screenManager().pop();
      break;
    case 13:
      buySelected();
      break;
    case 14:
      useSelected();
      break;
    case 19:
      // Pops the note dialog first, then leaves for the ad.
      GameManager.screenManager().pop();
      watchAdForCoins();
      break;
    case 20:
      GameManager.screenManager().pop();
    }
  }
}
