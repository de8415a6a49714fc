package unnamed;

import javax.microedition.lcdui.Graphics;

public class Finisher extends HueAnimation {

   

	public Finisher() {
		super("/graphics/skill/sk_1");
		// Nine frames in order, with no repeats.
		setFrameIndexes(new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8 });
	}

	public void draw(Graphics g, int x, int y) {
		super.draw(g, x, y);
		
		// The base draw always runs; only the mirrored copy depends on visible.
		if (!visible) {
			return;
		}
		// mirrored copy of the current frame
		int xx =posX+2* getFrames()[frameIndexes[frameIndex]].width;
		
		// Same placement as ExplosionSprite: right edge at posX + 2 frame widths + offset.
		g.drawRegion(sheet, getFrames()[frameIndexes[frameIndex]].x, getFrames()[frameIndexes[frameIndex]].y,
				getFrames()[frameIndexes[frameIndex]].width, getFrames()[frameIndexes[frameIndex]].height, 2, x + offsets[frameIndexes[frameIndex]][0]+xx,
				y + offsets[frameIndexes[frameIndex]][1] + posY, Graphics.TOP | Graphics.RIGHT);
	}


	



}
