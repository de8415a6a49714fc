/*
 * A static backdrop for a LevelMapScreen: paint clears the screen area at the screen's origin to
 * black and draws the map image at the global offset, while onUpdate does nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class LevelMapBackground extends BackgroundBase {
   Image background;
   final LevelMapScreen screen;

   LevelMapBackground(LevelMapScreen screen) {
      this.screen = screen;
      this.background = ImageLoader.load("/graphics/bg/bgr4");
   }

   public void onUpdate() {
   }

   public void paint(Graphics g) {
      g.setColor(0);
      g.fillRect(this.screen.originX, this.screen.originY, Screen.screenWidth, Screen.screenHeight);
      g.drawImage(this.background, Screen.offsetX, Screen.offsetY, 0);
   }
}
