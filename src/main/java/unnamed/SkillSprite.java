package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A one-shot skill effect. It stops itself when finished and draws a mirrored copy beside the
 * original.
 */
public class SkillSprite extends HueAnimation
{
    public SkillSprite() {
        super("/graphics/skill/sk_2");
        // Frame 7 appears twice, so the last image stays up for two steps.
        int[] frameOrder =
        {
            0, 1, 2, 3, 4, 5, 6, 7, 7
        };
        super.looping = false;
        this.setActive(false);
        this.setFrameIndexes(frameOrder);
        this.setDelay(2);
    }

    @Override
    public void tick() {
        super.tick();
        if (super.finished) {
            this.setActive(false);
        }
    }

    @Override
    public void draw(final Graphics graphics, final int n, final int n2) {
        super.draw(graphics, n, n2);
        // The mirrored copy is drawn only when the base frame is visible.
        if (!super.visible) {
            return;
        }
        // mirrored copy of the current frame, drawn two frame widths to the right
        int mirrorX = this.posX + 2 * this.getFrames()[super.frameIndexes[super.frameIndex]].width;
        // Transform 2 is Sprite.TRANS_MIRROR and anchor 24 is TOP|RIGHT, so mirrorX gives the copy's
        // right edge.
        graphics.drawRegion(super.sheet, this.getFrames()[super.frameIndexes[super.frameIndex]].x, this.getFrames()[super.frameIndexes[super.frameIndex]].y, this.getFrames()[super.frameIndexes[super.frameIndex]].width, this.getFrames()[super.frameIndexes[super.frameIndex]].height, 2, n + super.offsets[super.frameIndexes[super.frameIndex]][0] + mirrorX, n2 + super.offsets[super.frameIndexes[super.frameIndex]][1] + super.posY, 24);
    }
}
