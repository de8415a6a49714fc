/*
 * Extends a monster with two extra effects. particleView is moved by selectTarget and drawn by
 * drawSlots. popup2 is started by selectAllyTarget and drawn over the monster, with a full-screen
 * white fill on its frames 6 and 8. tick advances both effects and returns the monster to state 0
 * once popup2 and the monster's own last step have both ended.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class PopupScreen extends Monster {
    ExplosionSprite popup2;
    AnimatedSprite particleView;

    public PopupScreen(int characterId, int type) {
        super(characterId, type);
        particleView = new AnimatedSprite();
        popup2 = new ExplosionSprite();
    }

    @Override
    public void tick() {
        super.tick();
        particleView.tick();
        popup2.tick();
        if (popup2.finished) {
            // popup2 is switched off as soon as it is finished, whether or not the state change
            // happens on this tick.
            if (popup2.isComplete() && frameIndex == sequenceLength - 1 && frameTicks >= frameDelay) {
                setState(0);
            }
            popup2.setActive(false);
        }
    }

    public int saveState(int offset0, byte[] states) {
        int offset2 = super.saveState(offset0, states);  // Save parent state
        offset2 = particleView.saveState(offset2, states);
        // Save and load must keep the same order: parent, particleView, popup2. Each call returns
        // the offset just past its bytes.
        return popup2.saveState(offset2, states);
    }

    public int loadState(int offset0, byte[] states) {
        int offset2 = super.loadState(offset0, states);
        offset2 = particleView.loadState(offset2, states);
        return popup2.loadState(offset2, states);
    }

    public void selectTarget(int action, int x, int y) {
        particleView.setPosition(x, y);
    }

    public void selectAllyTarget(int action, int x, int y) {
        // popup2's right edge lands at the screen centre and it is centred vertically. finished
        // and frameIndex are reset so that tick does not stop it at once.
        popup2.setPos(Screen.screenWidth / 2 - popup2.getWidth(), Screen.screenHeight / 2 - popup2.getHeight() / 2);
        popup2.setActive(true);
        popup2.finished = false;
        popup2.frameIndex = 0;
    }

    @Override
    public void drawSlots(Graphics g, int x, int y) {
        particleView.draw(g, x, y);
    }

    public void draw(Graphics g, int x, int y) {
        super.draw(g, x, y);
        if ((popup2.frameIndex == 6 || popup2.frameIndex == 8) && popup2.isComplete()) {
            // setColor(16777215) is white. The fill covers the whole screen before popup2 is drawn
            // on top.
            g.setColor(16777215);
            g.fillRect(0, 0, Screen.screenWidth, Screen.screenHeight);
        }
        popup2.draw(g, x, y);
    }
}
