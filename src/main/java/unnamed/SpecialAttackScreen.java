/*
 * A party member with two extra states, 6 and 7, each driven by its own frame sequence and a set
 * of overlay sprites. setState gives state 6 the attack sequence and state 7 frameOrder. tick then
 * starts the icon, flash, beam, impact and trail sprites at fixed steps and pushes the impact and
 * trail rightward until they are far enough past the member. draw adds full-screen white fills at
 * the end of the beam and of state 6, then paints the member and every overlay sprite. saveState
 * and loadState keep the sprite states, the movement step and passedTarget in one byte array.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class SpecialAttackScreen extends PartyMember {
    /**
     * Plays frames 0 to 3 once.
     */
    private TiledSprite iconSprite;
    int[] frameOrder;
    TiledSprite flashSprite;
    HueAnimation beamSprite;
    HueAnimation trailSprite;
    TiledSprite impactSprite;
    /**
     * The number of pixels the impact and trail move per tick in state 7. It is set to 20 when
     * they appear and grows by 1 after each move.
     */
    int offset = 15;
    /**
     * Set once the impact has moved far enough right of the member. Cleared by reset.
     */
    public boolean passedTarget = false;
    /**
     * Set when state 6 reaches its last step. Cleared only by reset.
     */
    public boolean animDone = false;

    public SpecialAttackScreen() {
        super(2);
        flashSprite = new TiledSprite(ImageLoader.load("/graphics/ef/f_6"), 1, 3);
        flashSprite.setLoop(false);
        flashSprite.setActive(false);
        // The flash plays frames 0, 1, 2, 2, so its last tile is held for two steps, and it does
        // not loop.
        int[] flashFrames = new int[4];
        flashFrames[1] = 1;
        flashFrames[2] = 2;
        flashFrames[3] = 2;
        flashSprite.setFrameOrder(flashFrames);
        beamSprite = new HueAnimation("/graphics/e/l5");
        beamSprite.looping = false;
        beamSprite.setActive(false);
        beamSprite.setDelay(1);
        trailSprite = new HueAnimation("/graphics/skill/sk_5");
        trailSprite.setActive(false);
        impactSprite = new TiledSprite(ImageLoader.load("/graphics/skill/sk_55"), 1, 1);
        impactSprite.setActive(false);
        iconSprite = new TiledSprite(GameHelpers.loadImage("/graphics/o/p/cs", 40), 1, 4);
        iconSprite.setFrameDelay(1);
        iconSprite.setActive(false);
        int[] iconFrames = new int[4];
        iconFrames[1] = 1;
        iconFrames[2] = 2;
        iconFrames[3] = 3;
        iconSprite.setFrameOrder(iconFrames);
        iconSprite.setLoop(false);
    }

    @Override
    public void reset() {
        super.reset();
        beamSprite.setActive(false);
        trailSprite.setActive(false);
        impactSprite.setActive(false);
        passedTarget = false;
        animDone = false;
    }

    @Override
    public void initFrames() {
        // Idle plays 0, 1, 0, 2. Slots left unset in a new int[] are frame 0.
        int[] idle = new int[4];
        idle[1] = 1;
        idle[3] = 2;
        idleFrames = idle;

        int[] attack = new int[4];
        attack[1] = 5;
        attack[2] = 6;
        attack[3] = 7;
        attackFrames = attack;

        deadFrames = new int[] {3, 4};

        // Guard animation
        guardFrames = idleFrames;

        // Cast plays 0, 1, 3, 3, 3, so frame 3 is held for three steps.
        int[] cast = new int[5];
        cast[1] = 1;
        cast[2] = 3;
        cast[3] = 3;
        cast[4] = 3;
        castFrames = cast;

        // frameOrder is 5, 6, 7, 7, 5, 0 and is played by state 7. It holds frame 7 for two steps
        // and ends on frame 0.
        int[] customFrames = new int[6];
        customFrames[0] = 5;
        customFrames[1] = 6;
        customFrames[2] = 7;
        customFrames[3] = 7;
        customFrames[4] = 5;
        frameOrder = customFrames;
    }

    @Override
    protected boolean isAttacking() {
        // True on the single tick when step 3 of state 1 completes its delay, and on every tick of
        // state 7.
        return (state == 1 && frameIndex == 3 && frameDelay == frameTicks) || state == 7;
    }

    /**
     * A dead member ignores every state change. States 6 and 7 skip super.setState, and state is
     * assigned again after setFrameIndexes, so it always ends as newState.
     */
    public void setState(int newState) {
        if (!isAlive()) {
            return;
        }
        switch (newState) {
            case 6:
                looping = true;
                state = newState;
                frameIndex = 0;
                frameTicks = 0;
                setFrameIndexes(attackFrames);
                state = newState;
                break;

            case 7:
                looping = true;
                state = newState;
                frameIndex = 0;
                frameTicks = 0;
                setFrameIndexes(frameOrder);
                state = newState;
                break;

            default:
                super.setState(newState);
                switch (newState) {
                    case 3:
                        SceneSounds.playEffect16();
                        break;
                }
        }
    }

    public int saveState(int offset0, byte[] states) {
        int offset2 = super.saveState(offset0, states);  // Save parent state
        offset2 = flashSprite.saveState(offset2, states);
        offset2 = beamSprite.saveState(offset2, states);
        offset2 = trailSprite.saveState(offset2, states);
        offset2 = impactSprite.saveState(offset2, states);
        offset2 = iconSprite.saveState(offset2, states);
        // After all five sprites come offset as a 4-byte int and passedTarget as one byte.
        // loadState reads them back in the same order. animDone is not part of these bytes.
        System.arraycopy(ByteUtil.toBytes(offset), 0, states, offset2, 4);
        offset2 += 4;
        states[offset2++] = GameHelpers.toByte(passedTarget);
        return offset2;
    }

    public int loadState(int offset0, byte[] states) {
        int offset2 = super.loadState(offset0, states);
        offset2 = flashSprite.loadState(offset2, states);
        offset2 = beamSprite.loadState(offset2, states);
        offset2 = trailSprite.loadState(offset2, states);
        offset2 = impactSprite.loadState(offset2, states);
        offset2 = iconSprite.loadState(offset2, states);
        offset = ByteUtil.readInt(states, offset2);
        offset2 += 4;
        passedTarget = GameHelpers.toBoolean(states[offset2++]);
        return offset2;
    }


    public void tick() {
        super.tick();
        switch (state) {
            case 1:
                if (state == 1 && frameIndex == 3) {
                    // While step 3 is shown, the flash is placed 50 pixels right of the member and
                    // restarted from its first frame.
                    flashSprite.setPosition(getX() + 50, getY() + 30 - flashSprite.getHeight() / 2);
                    flashSprite.frameCursor = 0;
                    flashSprite.setActive(true);
                }
                break;
            case 6:
                // frameDelay == frameTicks holds on just one tick, the tick on which step 1 completes,
                // so the setup runs once.
                if (frameIndex == 1 && frameDelay == frameTicks) {
                    // The icon sprite is centred horizontally on the member, with its bottom on
                    // the member's bottom edge.
                    iconSprite.setPosition(getX() + (getWidth() - iconSprite.getWidth()) / 2, getY() + getHeight() - iconSprite.getHeight());
                    iconSprite.setActive(true);
                    iconSprite.frameCursor = 0;
                }
                iconSprite.tick();
                // The icon is switched off one frame before its last frame.
                if (iconSprite.frameCursor == iconSprite.lastFrame - 1) {
                    iconSprite.setActive(false);
                }
                if (frameIndex == sequenceLength - 1) {
                    animDone = true;
                }
                break;
            case 7:
                // Same icon setup as state 6. In addition, the beam starts 10 pixels right of the
                // member, centred on y + 20, and a sound plays.
                if (frameIndex == 1 && frameDelay == frameTicks) {
                    beamSprite.setPos(getX() + 10, getY() + 20 - beamSprite.getHeight() / 2);
                    beamSprite.setActive(true);
                    beamSprite.finished = false;
                    beamSprite.frameIndex = 0;
                    iconSprite.setPosition(getX() + (getWidth() - iconSprite.getWidth()) / 2, getY() + getHeight() - iconSprite.getHeight());
                    iconSprite.setActive(true);
                    iconSprite.frameCursor = 0;
                    SceneSounds.playEffect13();
                }
                iconSprite.tick();
                if (iconSprite.frameCursor == iconSprite.lastFrame - 1) {
                    iconSprite.setActive(false);
                }
                beamSprite.tick();
                // When the beam ends, the impact appears 60 pixels right of the member and the
                // trail at the member's x, both centred on y + 35, and offset restarts at 20.
                if (beamSprite.finished && beamSprite.isComplete()) {
                    beamSprite.setActive(false);
                    impactSprite.setPosition(getX() + 60, getY() + 35 - impactSprite.getHeight() / 2);
                    impactSprite.setActive(true);
                    offset = 20;
                    trailSprite.setPos(getX(), getY() + 35 - trailSprite.getHeight() / 2);
                    trailSprite.setActive(true);
                }
                if (impactSprite.isComplete()) {
                    // The movement speeds up: 20, 21, 22 and so on per tick. With a 30-pixel-wide
                    // impact, passedTarget needs the impact's x above the member's x + 180. After
                    // five moves it has covered 110 pixels (x + 170). The sixth move brings it to
                    // 135 pixels (x + 195), so passedTarget is set.
                    trailSprite.setX(trailSprite.getX() + offset);
                    impactSprite.setX(impactSprite.getX() + offset);
                    offset++;
                    if (impactSprite.getX() - impactSprite.getWidth() > getX() + 150) {
                        passedTarget = true;
                        impactSprite.setActive(false);
                        trailSprite.setActive(false);
                    }
                }
                trailSprite.tick();
                // Control goes back to state 0 only after the last step has used its full
                // frameDelay.
                if (frameIndex == sequenceLength - 1 && frameTicks >= frameDelay) {
                    setState(0);
                }
                break;
        }
        // The flash advances in every state and is hidden once its cursor reaches the
        // second-to-last frame.
        flashSprite.tick();
        if (flashSprite.frameCursor >= flashSprite.lastFrame - 1) {
            flashSprite.setActive(false);
        }
    }


    public void draw(Graphics g, int x, int y) {
        // The beam's fill covers the screen during its last two frames. It is drawn before the
        // member, so the member and sprites appear on top of it.
        if (beamSprite.frameIndex >= beamSprite.sequenceLength - 2 && beamSprite.frameIndex <= beamSprite.sequenceLength - 1 && beamSprite.isComplete()) {
            g.setColor(16777215);
            g.fillRect(0, 0, Screen.screenWidth, Screen.screenHeight);
        }
        switch (state) {
            case 3:
                if (frameIndex == sequenceLength - 1) {
                    // On the last step of state 3 the member is drawn 12 pixels further left.
                    super.draw(g, x - 12, y);
                    break;
                }
                super.draw(g, x, y);
                break;
            case 6:
                super.draw(g, x, y);
                if (frameIndex == sequenceLength - 1) {
                    // Here the white fill comes after the member and hides it. The overlay sprites
                    // drawn below still appear on top.
                    g.setColor(16777215);
                    g.fillRect(0, 0, Screen.screenWidth, Screen.screenHeight);
                    break;
                }
                break;
            default:
                super.draw(g, x, y);
                break;
        }
        // Overlay order is icon, flash, beam, trail, impact, so each later sprite covers the
        // earlier ones.
        iconSprite.draw(g, x, y);
        flashSprite.draw(g, x, y);
        beamSprite.draw(g, x, y);
        trailSprite.draw(g, x, y);
        impactSprite.draw(g, x, y);
    }
}
