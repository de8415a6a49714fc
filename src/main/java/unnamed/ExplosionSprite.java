/*
 * A one-shot explosion that starts hidden and plays frames 0 to 8 with the last frame held for two
 * extra steps; each frame is drawn twice, once normally and once mirrored.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class ExplosionSprite extends HueAnimation {

	public ExplosionSprite() {
		super("/graphics/ef/f_9");
		setFrameIndexes(new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 8, 8 });
		setActive(false);
		looping=false;
		setDelay(2);
	}

	public void draw(Graphics g, int x, int y) {
		super.draw(g, x, y);

		// The base draw has already run at this point; this check only stops the mirrored copy.
		if (!active) {
			return;
		}

		// mirrored copy of the current frame
		int mirrorX =posX+2* getFrames()[frameIndexes[frameIndex]].width;
		
		// Transform 2 is Sprite.TRANS_MIRROR; anchored by its right edge at posX plus two frame
		// widths plus the offset, the copy's left edge lands one frame width right of posX plus
		// the offset.
		g.drawRegion(sheet, getFrames()[frameIndexes[frameIndex]].x, getFrames()[frameIndexes[frameIndex]].y,
				getFrames()[frameIndexes[frameIndex]].width, getFrames()[frameIndexes[frameIndex]].height, 2, x + offsets[frameIndexes[frameIndex]][0]+mirrorX,
				y + offsets[frameIndexes[frameIndex]][1] + posY, Graphics.TOP | Graphics.RIGHT);
	}

}
