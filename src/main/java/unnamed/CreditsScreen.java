/*
 * Shows a story text that scrolls upward inside a framed 150×150 box centred on screen, over a
 * centred background picture, and plays scene music only while the screen is shown. The
 * constructor wraps the text to the box width and starts it just below the box. update moves it up
 * until it has fully left the top and then switches to screen 3. The right soft key (command 2)
 * jumps to screen 3 at once.
 */
package unnamed;

import com.mg.smsgame.main.CommandHandler;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CreditsScreen extends BaseScreen implements CommandHandler {
   Image picture;
   Rect box;
   int pictureX;
   int pictureY;
   String[] lines;
   Color font = new Color(16777215);
   int textY;
   private int scrollTimer;
   private Image cornerImage;

   public CreditsScreen() {
      this.picture = ImageLoader.load("/graphics/bg/bgr5");
      this.box = new Rect((this.width - 150) / 2, (this.height - 150) / 2, 150, 150);
      this.lines = GameHelpers.wrapText(TextResources.storyIntro, this.box.width - 20, this.font);
      // The text starts at the box's bottom edge, so the first line scrolls in from below instead
      // of appearing at once.
      this.textY = this.box.y + this.box.height;
      this.pictureX = (this.width - this.picture.getWidth()) / 2;
      this.pictureY = (this.height - this.picture.getHeight()) / 2;
      this.cornerImage = ImageLoader.load("/graphics/sk/skcn");
      SceneSounds.switchScene(4);
      SceneSounds.pauseMusic();
      this.setListener(null);
      this.setRightKey(new LabelItem(2, SoftKeyImages.playImageFocused, SoftKeyImages.playImage));
      this.setListener(this);
   }

   public void onShow() {
      super.onShow();
      SceneSounds.resumeMusic();
   }

   public void onHide() {
      super.onHide();
      SceneSounds.pauseMusic();
   }

   public void paint(Graphics g) {
      g.setColor(0);
      g.fillRect(0, 0, this.width, this.height);
      g.setColor(0);
      // Four nested rectangles, each 1 px smaller per side, draw a 4 px border ring by ring before
      // the white box itself.
      g.fillRect(this.box.x - 4, this.box.y - 4, this.box.width + 8, this.box.height + 8);
      g.setColor(15307265);
      g.fillRect(this.box.x - 3, this.box.y - 3, this.box.width + 6, this.box.height + 6);
      g.setColor(16763904);
      g.fillRect(this.box.x - 2, this.box.y - 2, this.box.width + 4, this.box.height + 4);
      g.setColor(0);
      g.fillRect(this.box.x - 1, this.box.y - 1, this.box.width + 2, this.box.height + 2);
      g.setColor(16777215);
      g.fillRect(this.box.x, this.box.y, this.box.width, this.box.height);
      ClipHelper.setClip(g, this.box);
      g.drawImage(this.picture, this.pictureX, this.pictureY, 20);
      TextStyles.drawLines(g, this.font, this.lines, this.box.x + 10, this.textY, this.box.width, this.lines.length * this.font.getLineHeight(), 0);
      ClipHelper.resetClip(g);
      // Transform 2 (Sprite.TRANS_MIRROR) flips the corner image for the top-left, and transform 1
      // (Sprite.TRANS_MIRROR_ROT180) flips it vertically for the bottom-right. Both are offset 4
      // px so they sit on the border.
      g.drawRegion(this.cornerImage, 0, 0, this.cornerImage.getWidth(), this.cornerImage.getHeight(), 2, this.box.x - 4, this.box.y - 4, 20);
      g.drawRegion(this.cornerImage, 0, 0, this.cornerImage.getWidth(), this.cornerImage.getHeight(), 1, this.box.x + this.box.width - this.cornerImage.getWidth() + 4, this.box.y + this.box.height - this.cornerImage.getHeight() + 4, 20);
   }

   public void update() {
      ++this.scrollTimer;
      // The text moves 1 px every second update. For example, 6 lines of 12 px need (150 + 72) × 2
      // = 444 updates to travel from the bottom edge until they leave the box.
      if(this.scrollTimer >= 2) {
         --this.textY;
         this.scrollTimer = 0;
         if(this.textY + this.lines.length * this.font.getLineHeight() <= this.box.y) {
            GameManager.screenManager().switchTo(this.getId(), 3);
         }
      }

   }

   public void onCommand(int id, int command) {
      switch(command) {
      case 2:
         GameManager.screenManager().switchTo(this.getId(), 3);
         break;
      default:
         break;
      }

   }
}
