/*
 * A heal animation that plays frames 0,1,2,1,2,3,4,5,6 once and hides itself when finished; each
 * frame is drawn twice, the second copy mirrored.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class HealSprite extends HueAnimation {

    public HealSprite() {
        super("/graphics/skill/sk_3");
        setFrameIndexes(new int[] { 0, 1, 2, 1, 2, 3, 4, 5, 6 });
    }
    

    public void tick() {
        super.tick();
        if (finished) {
            setActive(false);
        }
    }

    public void draw(Graphics g, int x, int y) {
        // A hidden sprite draws nothing at all, not even the base frame.
        if (!isActive()) {
            return;
        }
        

  
        super.draw(g, x, y);
       
       // mirrored copy of the current frame
       int mirrorX = posX+getWidth()+(getWidth()-getFrames()[frameIndexes[frameIndex]].width-offsets[frameIndexes[frameIndex]][0]);
        // The mirrored copy reflects the frame inside the sprite width: a frame of width w at
        // offset o lands at posX + 2*width - w - o. For example, width 40, w 30 and o 4 give posX
        // + 46.
        g.drawRegion(sheet, getFrames()[frameIndexes[frameIndex]].x, getFrames()[frameIndexes[frameIndex]].y, getFrames()[frameIndexes[frameIndex]].width,
                getFrames()[frameIndexes[frameIndex]].height, 2, x + mirrorX,
                y + offsets[frameIndexes[frameIndex]][1] + posY, Graphics.TOP | Graphics.LEFT);
        
        
    }
}
