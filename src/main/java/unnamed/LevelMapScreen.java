/*
 * A record map of eight nodes laid out in two columns and four rows, built on item names and the
 * value 3 passed to MapScreenBase. It shares one LevelMapBackground with its item dialog and turns
 * off Screen.backEnabled. Music plays only while the screen is shown.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class LevelMapScreen extends MapScreenBase {
   public LevelMapScreen(int id) {
      super(id, TextResources.itemNames, 3);
      System.out.println("=============idBackScreen==" + id);
      Screen.backEnabled = false;
      LevelMapBackground background = new LevelMapBackground(this);
      this.setBackground(background);
      itemDialog.setListener(null);
      // One background instance is shared by the screen and its item dialog.
      itemDialog.setBackground(background);
   }

   public void onShow() {
      super.onShow();
      SceneSounds.resumeMusic();
   }

   public void onHide() {
      super.onHide();
      SceneSounds.pauseMusic();
   }

   protected void loadImages() {
      this.loadedImages = new Image[4];
      this.closeImage = ImageLoader.load("/graphics/record/close");
      this.openImage = ImageLoader.load("/graphics/record/open");
      int i = 0;

      while(i < this.loadedImages.length) {
         // The node images are numbered from 1, so index i loads file i + 1.
         this.loadedImages[i] = ImageLoader.load("/graphics/record/" + (i + 1));
         ++i;
      }

   }

   protected void buildMap() {
      byte gap = 40;
      byte rowOffset = 10;
      byte colWidth = 60;
      byte rowHeight = 50;
      int leftX = 70 + Screen.offsetX;
      int rightX = leftX + colWidth + gap;
      int topY = 70 + Screen.offsetY;
      // neighbour node index per direction, -1 where there is none
      this.adjacency = new int[8][4];
      // Entries are ordered up, right, down, left; for example, node 0 has node 1 to its right and
      // node 2 below it.
      this.adjacency[0] = new int[]{-1, 1, 2, -1};
      this.adjacency[1] = new int[]{-1, -1, 3, 0};
      this.adjacency[2] = new int[]{0, 3, 4, -1};
      this.adjacency[3] = new int[]{1, -1, 5, 2};
      this.adjacency[4] = new int[]{2, 5, 6, -1};
      this.adjacency[5] = new int[]{3, -1, 7, 4};
      this.adjacency[6] = new int[]{4, 7, -1, -1};
      this.adjacency[7] = new int[]{5, -1, -1, 6};
      // The columns sit 100 px apart (60 + 40). The rows start 10 px below topY and step by 50 px,
      // so node 5 is at (leftX + 100, topY + 110).
      this.nodeX = new int[]{leftX, rightX, leftX, rightX, leftX, rightX, leftX, rightX};
      this.nodeY = new int[]{topY + rowOffset, topY + rowOffset, topY + rowHeight + rowOffset, topY + rowHeight + rowOffset, topY + rowHeight * 2 + rowOffset, topY + rowHeight * 2 + rowOffset, topY + rowHeight * 3 + rowOffset, topY + rowHeight * 3 + rowOffset};
   }
}
