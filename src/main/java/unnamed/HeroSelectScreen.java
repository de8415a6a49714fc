/*
 * Lets the player pick one of three heroes. Each hero has a slot with an icon and a label, plus a
 * text column with its name and opening stats, and a panel below shows the chosen hero's wrapped
 * description, scrolling when it is too tall. Keys, key-mapped letters and taps all change the
 * selection through selectHero, which rewraps the description and resets the scroll. Confirming by
 * soft key or by tapping the selected slot saves that hero into mapState and moves to screen 7;
 * music resumes on show and pauses on hide.
 */
package unnamed;

import com.mg.smsgame.main.CommandHandler;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class HeroSelectScreen extends BaseScreen implements CommandHandler {
   public int heroCount = 3;
   Image[] iconsOn;
   Image[] iconsOff;
   Image[] labelsOn;
   Image[] labelsOff;
   Image bgStart;
   Image bgTile;
   Image bgEnd;
   BattleUnit[] heroes;
   int selectedIndex;
   int spacing = 10;
   String[] heroDescriptions;
   String[] descLines;
   Rect panelBox;
   Rect backgroundBox;
   Rect frameBox;
   Color descFont;
   Color statFont;
   Rect[] heroSlots;
   Rect[] heroTextAreas;
   int[][] heroStats;
   String[][] statLabels = new String[][]{{"Knightly", "Offensive: ", "Resistance: "}, {"Conjurer", "Offensive: ", "Resistance: "}, {"Archer", "Offensive: ", "Resistance: "}};
   int textY;
   boolean scrolling = false;
   private int scrollTimer;

   public HeroSelectScreen() {
      this.descFont = new Color();
      this.statFont = new Color(16768256);
      // heroStats, heroes and all the image arrays are sized by heroCount, so index i refers to
      // the same hero in each of them.
      this.heroStats = new int[this.heroCount][];

      int i;
      for(i = 0; i < this.heroStats.length; ++i) {
         this.heroStats[i] = GameData.getOpeningStats(i);
      }

      this.heroes = new BattleUnit[this.heroCount];

      for(i = 0; i < this.heroes.length; ++i) {
         this.heroes[i] = GameHelpers.createHero(i);
         this.heroes[i].loadStats();
      }

      this.loadImages();
      this.backgroundBox = new Rect(0, 0, this.getWidth(), this.getHeight());
      int boxWidth = 240;
      // The frame takes the height of the top background image, clamped to the screen height, and
      // its width is fixed at 240.
      int boxHeight = this.bgStart.getHeight();
      if(boxHeight > this.height) {
         boxHeight = this.height;
      }

      this.frameBox = new Rect((this.width - boxWidth) / 2, (this.height - boxHeight) / 2, boxWidth, boxHeight);
      this.heroSlots = new Rect[this.heroCount];

      int slot;
      for(slot = 0; slot < this.heroSlots.length; ++slot) {
         // Slots stack at 60 px steps and are 55 px high, which leaves a 5 px gap between them;
         // for example, slot 2 starts at frameBox.y + 130.
         this.heroSlots[slot] = new Rect(this.frameBox.x + 30, this.frameBox.y + 10 + slot * 60, 85, 55);
      }

      this.heroTextAreas = new Rect[this.heroCount];

      for(slot = 0; slot < this.heroTextAreas.length; ++slot) {
         this.heroTextAreas[slot] = new Rect(this.frameBox.x + 140, this.frameBox.y + 10 + slot * 60, 100, 55);
      }

      // On wide screens the slots move up 5 px and the text areas up 10 px. The panel also starts
      // 30 px higher and is two tile heights tall instead of three.
      if(GameView.wideScreen) {
         for(slot = 0; slot < this.heroSlots.length; ++slot) {
            this.heroSlots[slot] = new Rect(this.frameBox.x + 30, this.frameBox.y + 5 + slot * 60, 85, 55);
         }

         for(slot = 0; slot < this.heroTextAreas.length; ++slot) {
            this.heroTextAreas[slot] = new Rect(this.frameBox.x + 140, this.frameBox.y + slot * 60, 100, 55);
         }

         this.panelBox = new Rect(this.frameBox.x + (this.frameBox.width - this.bgEnd.getWidth()) / 2, this.frameBox.y + 180, this.bgEnd.getWidth(), this.bgEnd.getHeight() * 2);
      } else {
         this.panelBox = new Rect(this.frameBox.x + (this.frameBox.width - this.bgEnd.getWidth()) / 2, this.frameBox.y + 210, this.bgEnd.getWidth(), this.bgEnd.getHeight() * 3);
      }

      // The descriptions must be in place before the selectHero call below, which wraps
      // heroDescriptions[index] to the panel built above.
      this.heroDescriptions = TextResources.characterDescriptions;
      this.textY = this.panelBox.y + 5;
      this.setListener(null);
      // The right soft key carries command 2, which is the confirm case in onCommand.
      this.setRightKey(new LabelItem(2, SoftKeyImages.playImageFocused, SoftKeyImages.playImage));
      this.setListener(this);
      this.selectHero(this.selectedIndex);
      SceneSounds.switchScene(99);
      SceneSounds.pauseMusic();
   }

   public void loadImages() {
      this.bgStart = ImageLoader.load("/graphics/bg/bg_1");
      this.bgTile = ImageLoader.load("/graphics/bg/bg_2");
      this.bgEnd = ImageLoader.load("/graphics/bg/bg_3");
      this.iconsOn = new Image[this.heroCount];
      this.iconsOff = new Image[this.heroCount];

      int i;
      for(i = 0; i < this.iconsOn.length; ++i) {
         this.iconsOn[i] = ImageLoader.load("/graphics/o/p/icon_" + i);
         this.iconsOff[i] = GameHelpers.loadLightenedImage("/graphics/o/p/icon_" + i, -50);
      }

      this.labelsOn = new Image[this.heroCount];
      this.labelsOff = new Image[this.heroCount];

      for(i = 0; i < this.labelsOn.length; ++i) {
         this.labelsOn[i] = ImageLoader.load("/graphics/o/p/lb" + i);
         this.labelsOff[i] = GameHelpers.loadLightenedImage("/graphics/o/p/lb" + i, -50);
      }

   }

   public void paint(Graphics g) {
      g.setColor(0);
      g.fillRect(0, 0, this.width, this.height);
      ClipHelper.setClip(g, this.backgroundBox);

      // The tile count fills the gap between the two end caps plus one extra tile. For example,
      // width 240, caps 40 and tiles 30 give (240 − 80) / 30 + 1 = 6 tiles; the clip trims any
      // overhang and the right cap is drawn over the last tile.
      for(int i = 0; i < (this.backgroundBox.width - 2 * this.bgStart.getWidth()) / this.bgTile.getWidth() + 1; ++i) {
         g.drawImage(this.bgTile, this.backgroundBox.x + this.bgStart.getWidth() + i * this.bgTile.getWidth(), this.backgroundBox.y, 20);
      }

      g.drawImage(this.bgStart, this.backgroundBox.x, this.backgroundBox.y, 20);
      // Transform 2 (Sprite.TRANS_MIRROR) mirrors the left cap to make the right end.
      g.drawRegion(this.bgStart, 0, 0, this.bgStart.getWidth(), this.bgStart.getHeight(), 2, this.backgroundBox.x + this.backgroundBox.width - this.bgStart.getWidth(), this.backgroundBox.y, 20);
      ClipHelper.resetClip(g);

      int index;
      for(index = 0; index < this.iconsOn.length; ++index) {
         ClipHelper.setClip(g, this.heroSlots[index]);
         // Only the selected slot uses the On images; the other slots use the copies loaded
         // through loadLightenedImage with -50.
         if(index == this.selectedIndex) {
            g.drawImage(this.iconsOn[index], this.heroSlots[index].x + 12, this.heroSlots[index].y, 20);
            g.drawImage(this.labelsOn[index], this.heroSlots[index].x, this.heroSlots[index].y + this.heroSlots[index].height - this.labelsOn[index].getHeight(), 20);
         } else {
            g.drawImage(this.iconsOff[index], this.heroSlots[index].x + 12, this.heroSlots[index].y, 20);
            g.drawImage(this.labelsOff[index], this.heroSlots[index].x, this.heroSlots[index].y + this.heroSlots[index].height - this.labelsOn[index].getHeight(), 20);
         }

         ClipHelper.resetClip(g);
      }

      ClipHelper.setClip(g, this.panelBox);
      g.drawImage(this.bgEnd, this.panelBox.x, this.panelBox.y, 20);

      // The middle strips skip the top 10 px of bgEnd and step by its height minus 10. For
      // example, bgEnd 30 px high and a 90 px panel give 90 / 25 = 3 strips at +30, +50 and +70,
      // and the clip cuts whatever passes the panel.
      for(index = 0; index < this.panelBox.height / (this.bgEnd.getHeight() - 5); ++index) {
         g.drawRegion(this.bgEnd, 0, 10, this.bgEnd.getWidth(), this.bgEnd.getHeight() - 10, 0, this.panelBox.x, this.panelBox.y + this.bgEnd.getHeight() + index * (this.bgEnd.getHeight() - 10), 20);
      }

      // Transform 3 (Sprite.TRANS_ROT180) turns bgEnd upside down to form the bottom cap. It is
      // drawn last so it covers the lower ends of the strips.
      g.drawRegion(this.bgEnd, 0, 0, this.bgEnd.getWidth(), this.bgEnd.getHeight(), 3, this.panelBox.x, this.panelBox.y + this.panelBox.height - this.bgEnd.getHeight(), 20);
      ClipHelper.resetClip(g);
      // The text clip is inset 10 px at the sides and 5 px at top and bottom. Its height is the
      // panel height minus 10, the same limit selectHero uses to decide scrolling.
      ClipHelper.setClip(g, new Rect(this.panelBox.x + 10, this.panelBox.y + 5, this.panelBox.width - 20, this.panelBox.height - 10));
      TextStyles.drawLines(g, this.statFont, this.descLines, this.panelBox.x + 10, this.textY + 5, this.panelBox.width, this.descLines.length * this.statFont.getLineHeight(), 0);
      ClipHelper.resetClip(g);

      for(index = 0; index < this.iconsOn.length; ++index) {
         // Row 0 draws the hero's name from statLabels in the highlight style. Each later row
         // pairs statLabels[index][line] with heroStats[index][line − 1], so statLabels needs at
         // least as many entries per hero as heroStats has values.
         for(int line = 0; line < this.heroStats[index].length; ++line) {
            if(line == 0) {
               TextStyles.drawText(g, TextStyles.highlightStyle, this.statLabels[index][line], this.heroTextAreas[index].x, this.heroTextAreas[index].y + 15 + line * 15, this.heroTextAreas[index].width, 10, 0);
            } else {
               TextStyles.drawText(g, this.descFont, this.statLabels[index][line] + this.heroStats[index][line - 1], this.heroTextAreas[index].x, this.heroTextAreas[index].y + 15 + line * 15, this.heroTextAreas[index].width, 10, 0);
            }
         }
      }

   }

   public void update() {
      // scrollTimer counts 0, 1, 2, so the text moves 1 px every third update. Once the whole block
      // plus 20 px has passed the panel top, it restarts.
      if(this.scrolling) {
         if(this.scrollTimer > 1) {
            this.scrollTimer = 0;
            --this.textY;
            if(this.textY + this.descLines.length * this.descFont.getLineHeight() + 20 < this.panelBox.y) {
               this.textY = this.panelBox.y + 5;
            }
         } else {
            ++this.scrollTimer;
         }
      }

   }

   public void onCommand(int id, int command) {
      switch(command) {
      case 2:
         // State and name are set before saveState so the serialized hero carries them. saveState
         // returns how many of the 999 bytes it wrote, and only that many are stored under key 3
         // before the flush.
         this.heroes[this.selectedIndex].setState(0);
         this.heroes[this.selectedIndex].setName(GameData.characterNames[this.selectedIndex]);
         byte[] data = new byte[999];
         int length = this.heroes[this.selectedIndex].saveState(0, data);
         BufferPool.mapState.put(3, data, 0, length);
         BufferPool.mapState.flush();
         GameManager.screenManager().switchTo(this.getId(), 7);
         break;
      default:
         break;
      }

   }

   public void onShow() {
      super.onShow();
      SceneSounds.resumeMusic();
   }

   public void onHide() {
      super.onHide();
      SceneSounds.pauseMusic();
   }

   public void onKey(int code) {
      int previous = this.selectedIndex;
      // With key mapping on, s, w, a and d become the codes 98, 99, 97 and 96 handled below.
      if(Screen.keyMapEnabled) {
         switch(KeyMapper.toLetter(code)) {
         case 's':
            code = 98;
            break;
         case 'w':
            code = 99;
            break;
         case 'a':
            code = 97;
            break;
         case 'd':
            code = 96;
         }
      }

      switch(code) {
      case 96:
      case 98:
         // Adding heroes.length before the modulo keeps the index in range in both directions.
         // With 3 heroes, 2 becomes (2 + 1 + 3) % 3 = 0 and 0 becomes (0 − 1 + 3) % 3 = 2.
         this.selectedIndex = (this.selectedIndex + 1 + this.heroes.length) % this.heroes.length;
         break;
      case 97:
      case 99:
         this.selectedIndex = (this.selectedIndex - 1 + this.heroes.length) % this.heroes.length;
      }

      // These two steps run for every key, even one that matched no case: the previous hero goes
      // back to state 0 and selectHero restarts the description at the panel top.
      this.heroes[previous].setState(0);
      this.selectHero(this.selectedIndex);
   }

   public void onPointer(int x, int y) {
      for(int i = 0; i < this.heroSlots.length; ++i) {
         if(this.heroSlots[i].contains(x, y)) {
            // A tap on the slot that is already selected confirms it through the same command 2
            // path as the soft key; a tap on any other slot only selects it.
            if(this.selectedIndex == i) {
               this.onCommand(this.getId(), 2);
            } else {
               this.selectHero(i);
            }

            return;
         }
      }

   }

   public void selectHero(int index) {
      this.selectedIndex = index;
      this.descLines = GameHelpers.wrapText(this.heroDescriptions[index], this.panelBox.width - 20, this.descFont);
      // Scrolling is turned on only when the wrapped text is taller than the visible height. For
      // example, 7 lines of 12 px make 84 px, which is more than the 80 px a 90 px panel shows.
      if(this.descLines.length * this.descFont.getLineHeight() > this.panelBox.height - 10) {
         this.scrolling = true;
      } else {
         this.scrolling = false;
      }

      this.textY = this.panelBox.y + 5;
   }
}
