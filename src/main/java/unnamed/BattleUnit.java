/*
 * Runs one combat unit: it plays a frame sequence chosen by a numeric state and tracks hp, mana,
 * rage, experience, buffs and timed poison and stun. setState picks the frames, and tick advances
 * them; when a sequence ends, tick pulls the next state from actionQueue. Damage is staged:
 * applyDamage adds to pendingDamage and places the floating text, and hp drops only on a later
 * setState into a non-cast state or when a cast sequence (state 5) ends. The owned FrameSprite
 * array holds target animations that selectTarget places and releaseTarget starts on attack frame
 * 2. saveState and loadState must write and read the same fields in the same order.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BattleUnit extends HueAnimation
{
    /**
     * Damage taken but not yet removed from hp; it is moved into hp, clamped at 0, by setState or
     * by the end of a cast sequence.
     */
    public int pendingDamage;
    /**
     * Position of the floating damage text; applyDamage sets it and tick lifts textY by 2 pixels
     * per tick.
     */
    public int textX;
    public int textY;
    /**
     * Mana still to be added by the fill started in startManaFill; drawManaBar shows it as "+ n".
     */
    public int healAmount;
    public int textOffset;
    public int spareValue;
    /**
     * Set by selectTarget and selectAllyTarget, cleared by releaseTarget once the hit frame is
     * reached.
     */
    public boolean hasTarget;
    public boolean targetAlly;
    protected int hp;
    private int mana;
    private int nextLevelExp;
    private int exp;
    public int slot;
    public int level;
    public int maxMana;
    /**
     * Only grows, through addRage, until reset sets it back to 0.
     */
    public int rage;
    private int maxHp;
    public boolean poisoned;
    public boolean stunned;
    public boolean blessed;
    private String name;
    /**
     * Id of the chosen target sprite, or -1 when there is none.
     */
    int targetIndex;
    /**
     * Poison and stun lengths are counted in calls to tick, not in time.
     */
    int poisonDuration;
    int stunDuration;
    int poisonTimer;
    /**
     * Hp added per tick while regenerating: a tenth of regenPool, and at least 1 while the pool is
     * positive.
     */
    public int regenRate;
    int healRate;
    /**
     * Hp that regeneration may still add; addRegen grows it and tick drains it by regenRate.
     */
    protected int regenPool;
    int stunTimer;
    public int[] itemCounts;
    public Image[] statusIcons;
    /**
     * True while the damage text is floating up; while it is set, setState leaves new
     * pendingDamage unapplied.
     */
    protected boolean damageShowing;
    private boolean healing;
    private boolean regenerating;
    /**
     * Ten fixed slots; only the first buffCount are saved and summed into attack and defense,
     * while draw walks all ten.
     */
    protected StatBuff[] buffs;
    /**
     * 0 idle, 1 attack, 2 guard, 3 dead, 5 cast, as chosen in setState.
     */
    protected int state;
    protected int buffCount;
    protected int savedAttack;
    /**
     * Number of sprites actually created (6 by the constructor); every sprite loop is bounded by
     * this, not by the array length.
     */
    protected int partyCount;
    protected int attack;
    protected int defense;
    protected int initiative;
    protected int[] idleFrames;
    protected int[] attackFrames;
    protected int[] guardFrames;
    protected int[] deadFrames;
    protected int[] castFrames;
    public Image hpBar;
    public Image manaBar;
    public Image shadow;
    public Image hurtFlash;
    public Image manaGlow;
    protected FrameSprite[] sprites;
    Color damageLabel;
    Color healLabel;
    /**
     * States waiting to play after the current sequence; -1 marks an empty slot.
     */
    public int[] actionQueue;
    /**
     * Up to ten pending action records; a null slot is free for queueAction.
     */
    public int[][] actionBuffer;
    protected int flickerCounter;
    /**
     * Shared by drawHpBar and drawManaBar, so each draw call advances the blink rhythm of both
     * bars.
     */
    protected int pulseCounter;
    String damageText;

    public BattleUnit(String spriteName, int charSlot)
    {
        super(spriteName);
        this.hasTarget = false;
        this.targetAlly = false;
        this.poisoned = false;
        this.stunned = false;
        this.blessed = false;
        this.targetIndex = -1;
        this.mana = 0;
        this.level = 1;
        this.maxMana = 100;
        this.name = "Magic";
        // The id is set before initFrames runs, because subclass versions of initFrames choose
        // their sequences by getId.
        this.setId(charSlot);
        this.slot = charSlot;
        this.hpBar = ImageLoader.load("/graphics/bg/hp");
        this.manaBar = ImageLoader.load("/graphics/bg/mana");
        this.shadow = ImageLoader.load("/graphics/o/sh");
        this.hurtFlash = ImageLoader.load("/graphics/bg/hp_hue");
        // Lightened copy of the mana bar, drawn in pulses while mana is full.
        this.manaGlow = GameHelpers.loadLightenedImage(
            "/graphics/bg/mana", 64);
        this.initFrames();
        this.buffs = new StatBuff[10];
        this.sprites = new FrameSprite[10];
        // Six target sprites are created stopped; partyCount counts them, so it ends at 6.
        for (int i = 0; i < 6; ++i)
        {
            this.sprites[i] = new FrameSprite(i);
            this.sprites[i].setPlaying(false);
            ++this.partyCount;
        }
        // With pendingDamage still 0, this only selects the idle frames.
        this.setState(0);
        this.damageLabel = new Color(16711680);
        this.healLabel = new Color(3355647);
        this.setDelay(5);
        this.actionQueue = new int[20];
        for (int i = 0; i < this.actionQueue.length; ++i)
        {
            this.actionQueue[i] = -1;
        }
        this.actionBuffer = new int[10][3];
        // Every slot ends up null, which queueAction treats as free.
        for (int i = 0; i < this.actionBuffer.length; ++i)
        {
            this.actionBuffer[i] = null;
        }
    }

    /**
     * Default sequences of sheet frame numbers; subclasses replace them.
     */
    public void initFrames()
    {
        this.idleFrames = new int[] {3, 3, 3};
        this.attackFrames = new int[] {0, 1, 2, 3};
        this.deadFrames = new int[] {5, 5};
        this.guardFrames = new int[2];
        this.castFrames = new int[] {4, 4, 4, 4};
    }

    /**
     * Opening stats are read as attack, defense, max hp; hp is filled to max, and the experience
     * threshold is looked up for the current level.
     */
    public void loadStats() {
        int[] stats = GameData.getOpeningStats(this.getId());
        this.attack = stats[0];
        this.defense = stats[1];
        this.setMaxHp(stats[2]);
        this.setHp(this.getMaxHp());
        this.nextLevelExp = GameData.getExperienceForLevel(this.level);
    }

    /**
     * Appends this unit's fields after the superclass ones, starting at offset n, and returns the
     * offset just past them. Ints take 4 bytes from ByteUtil.toBytes, booleans 1 byte, and the
     * name is a 4-byte length followed by its encoded bytes. The buffer must have room:
     * System.arraycopy throws ArrayIndexOutOfBoundsException if it overruns.
     */
    public int saveState(int n, final byte[] serializationBuffer) {
        n = super.saveState(n, serializationBuffer);
        System.arraycopy(ByteUtil.toBytes(this.slot), 0, serializationBuffer, n, 4);
        n += 4;
        System.arraycopy(ByteUtil.toBytes(this.savedAttack), 0, serializationBuffer, n, 4);
        n += 4;
        System.arraycopy(ByteUtil.toBytes(this.attack), 0, serializationBuffer, n, 4);
        n += 4;
        System.arraycopy(ByteUtil.toBytes(this.defense), 0, serializationBuffer, n, 4);
        n += 4;
        System.arraycopy(ByteUtil.toBytes(this.level), 0, serializationBuffer, n, 4);
        n += 4;
        System.arraycopy(ByteUtil.toBytes(this.maxMana), 0, serializationBuffer, n, 4);
        n += 4;
        System.arraycopy(ByteUtil.toBytes(this.getMana()), 0, serializationBuffer, n, 4);
        n += 4;
        System.arraycopy(ByteUtil.toBytes(this.getMaxHp()), 0, serializationBuffer, n, 4);
        n += 4;
        System.arraycopy(ByteUtil.toBytes(this.getHp()), 0, serializationBuffer, n, 4);
        n += 4;
        System.arraycopy(ByteUtil.toBytes(this.exp), 0, serializationBuffer, n, 4);
        n += 4;
        System.arraycopy(ByteUtil.toBytes(this.nextLevelExp), 0, serializationBuffer, n, 4);
        n += 4;
        System.arraycopy(ByteUtil.toBytes(this.rage), 0, serializationBuffer, n, 4);
        n += 4;
        System.arraycopy(ByteUtil.toBytes(this.buffCount), 0, serializationBuffer, n, 4);
        n += 4;
        // Only the first buffCount buffs are written, each by its own saveState.
        for (int i = 0; i < this.buffCount; ++i) {
            n = this.buffs[i].saveState(n, serializationBuffer);
        }
        System.arraycopy(ByteUtil.toBytes(this.state), 0, serializationBuffer, n, 4);
        n += 4;
        System.arraycopy(ByteUtil.toBytes(this.frameIndex), 0, serializationBuffer, n, 4);
        n += 4;
        System.arraycopy(ByteUtil.toBytes(this.maxHp), 0, serializationBuffer, n, 4);
        n += 4;
        System.arraycopy(ByteUtil.toBytes(this.partyCount), 0, serializationBuffer, n, 4);
        n += 4;
        // Each of the first partyCount sprites writes its own state here.
        for (int i = 0; i < this.partyCount; ++i) {
            n = this.sprites[i].saveState(n, serializationBuffer);
        }
        System.arraycopy(ByteUtil.toBytes(this.pendingDamage), 0, serializationBuffer, n, 4);
        n += 4;
        System.arraycopy(ByteUtil.toBytes(this.healAmount), 0, serializationBuffer, n, 4);
        n += 4;
        System.arraycopy(ByteUtil.toBytes(this.healRate), 0, serializationBuffer, n, 4);
        n += 4;
        System.arraycopy(ByteUtil.toBytes(this.regenPool), 0, serializationBuffer, n, 4);
        n += 4;
        System.arraycopy(ByteUtil.toBytes(this.initiative), 0, serializationBuffer, n, 4);
        n += 4;
        serializationBuffer[n++] = GameHelpers.toByte(this.regenerating);
        serializationBuffer[n++] = GameHelpers.toByte(this.healing);
        serializationBuffer[n++] = GameHelpers.toByte(this.blessed);
        serializationBuffer[n++] = GameHelpers.toByte(this.poisoned);
        System.arraycopy(ByteUtil.toBytes(this.poisonDuration), 0, serializationBuffer, n, 4);
        n += 4;
        System.arraycopy(ByteUtil.toBytes(this.poisonTimer), 0, serializationBuffer, n, 4);
        n += 4;
        serializationBuffer[n++] = GameHelpers.toByte(this.stunned);
        System.arraycopy(ByteUtil.toBytes(this.stunDuration), 0, serializationBuffer, n, 4);
        n += 4;
        System.arraycopy(ByteUtil.toBytes(this.stunTimer), 0, serializationBuffer, n, 4);
        n += 4;
        final byte[] array = GameHelpers.encodeString(this.name);
        System.arraycopy(ByteUtil.toBytes(array.length), 0, serializationBuffer, n, 4);
        n += 4;
        System.arraycopy(array, 0, serializationBuffer, n, array.length);
        n += array.length;
        return n;
    }

    /**
     * Reads fields back in exactly the order saveState wrote them and returns the offset after the
     * last one.
     */
    public int loadState(int n, final byte[] array) {
        n = super.loadState(n, array);
        this.slot = ByteUtil.readInt(array, n);
        n += 4;
        this.savedAttack = ByteUtil.readInt(array, n);
        n += 4;
        this.attack = ByteUtil.readInt(array, n);
        n += 4;
        this.defense = ByteUtil.readInt(array, n);
        n += 4;
        this.level = ByteUtil.readInt(array, n);
        n += 4;
        this.maxMana = ByteUtil.readInt(array, n);
        n += 4;
        this.mana = ByteUtil.readInt(array, n);
        n += 4;
        this.setMaxHp(ByteUtil.readInt(array, n));
        n += 4;
        this.setHp(ByteUtil.readInt(array, n));
        n += 4;
        this.exp = ByteUtil.readInt(array, n);
        n += 4;
        this.nextLevelExp = ByteUtil.readInt(array, n);
        n += 4;
        this.rage = ByteUtil.readInt(array, n);
        n += 4;
        this.buffCount = ByteUtil.readInt(array, n);
        n += 4;
        for (int i = 0; i < this.buffCount; ++i) {
            // The int at n is passed to the StatBuff constructor without advancing n, so the buff's
            // own loadState reads from that same offset.
            this.buffs[i] = new StatBuff(ByteUtil.readInt(array, n));
            n = this.buffs[i].loadState(n, array);
        }
        this.state = ByteUtil.readInt(array, n);
        n += 4;
        // setState reselects the frame sequence and resets frameIndex to 0, which is why
        // frameIndex is read only after this call.
        this.setState(this.state);
        this.frameIndex = ByteUtil.readInt(array, n);
        n += 4;
        this.maxHp = ByteUtil.readInt(array, n);
        n += 4;
        this.partyCount = ByteUtil.readInt(array, n);
        n += 4;
        for (int i = 0; i < this.partyCount; ++i) {
            n = this.sprites[i].loadState(n, array);
        }
        this.pendingDamage = ByteUtil.readInt(array, n);
        n += 4;
        this.healAmount = ByteUtil.readInt(array, n);
        n += 4;
        this.healRate = ByteUtil.readInt(array, n);
        n += 4;
        this.regenPool = ByteUtil.readInt(array, n);
        n += 4;
        this.initiative = ByteUtil.readInt(array, n);
        n += 4;
        this.regenerating = GameHelpers.toBoolean(array[n++]);
        this.healing = GameHelpers.toBoolean(array[n++]);
        this.blessed = GameHelpers.toBoolean(array[n++]);
        this.poisoned = GameHelpers.toBoolean(array[n++]);
        this.poisonDuration = ByteUtil.readInt(array, n);
        n += 4;
        this.poisonTimer = ByteUtil.readInt(array, n);
        n += 4;
        this.stunned = GameHelpers.toBoolean(array[n++]);
        this.stunDuration = ByteUtil.readInt(array, n);
        n += 4;
        this.stunTimer = ByteUtil.readInt(array, n);
        n += 4;
        // The name is read as a 4-byte length followed by that many bytes.
        int stringLength = ByteUtil.readInt(array, n);
        n += 4;
        final byte[] array2 = new byte[stringLength];
        System.arraycopy(array, n, array2, 0, stringLength);
        n += stringLength;
        this.name = GameHelpers.decodeString(array2);
        return n;
    }

    /**
     * Only state 3 counts as dead.
     */
    public boolean isAlive() {
        if (this.state == 3) {
            return false;
        }
        return true;
    }

    /**
     * Once a unit is dead, every later call returns before changing anything.
     */
    public void setState(final int state) {
        if (!this.isAlive()) {
            return;
        }
        // Pending damage lands on any move into a state other than cast; for cast, tick applies it
        // when the sequence ends. For example, hp 30 with pendingDamage 12 and setState(0) leaves
        // hp 18 and starts the text float.
        if (state != 5 && this.pendingDamage > 0 && !this.damageShowing) {
            this.hp -= this.pendingDamage;
            if (this.hp < 0) {
                this.hp = 0;
            }
            this.damageShowing = true;
            this.pendingDamage = 0;
        }
        // Every state loops except dead, which stops on its last frame.
        this.looping = true;
        this.state = state;
        this.frameIndex = 0;
        this.frameTicks = 0;
        switch (this.state) {
            case 0: {
                this.setFrameIndexes(this.idleFrames);
                break;
            }
            case 1: {
                this.setFrameIndexes(this.attackFrames);
                break;
            }
            case 2: {
                this.setFrameIndexes(this.guardFrames);
                break;
            }
            case 3: {
                this.looping = false;
                this.setFrameIndexes(this.deadFrames);
                break;
            }
            case 5: {
                this.flickerCounter = 0;
                this.setFrameIndexes(this.castFrames);
                break;
            }
        }
    }

    /**
     * Returns the lowest-index pending record and frees its slot, or null when all ten slots are
     * empty.
     */
    public int[] takeAction() {
        int[] array = null;
        for (int i = 0; i < this.actionBuffer.length; ++i) {
            if (this.actionBuffer[i] != null) {
                array = this.actionBuffer[i];
                this.actionBuffer[i] = null;
                break;
            }
        }
        return array;
    }

    /**
     * Stores the record in the first free slot; when all ten are taken, the record is dropped
     * without notice.
     */
    public void queueAction(final int[] array) {
        for (int i = 0; i < this.actionBuffer.length; ++i) {
            if (this.actionBuffer[i] == null) {
                this.actionBuffer[i] = array;
                break;
            }
        }
    }

    /**
     * Frame 2 of the attack sequence is the hit moment that releaseTarget waits for.
     */
    protected boolean isAttacking() {
        if (this.state == 1 && this.frameIndex == 2) {
            return true;
        }
        return false;
    }

    /**
     * On the hit frame, restarts the targeted sprite at frame 0, activating it for an ally target
     * or setting it playing for an enemy one, then clears the target.
     */
    private void releaseTarget() {
        if (this.isAttacking()) {
            for (int i = 0; i < this.partyCount; ++i) {
                if (this.sprites[i].getId() == this.targetIndex) {
                    if (this.targetAlly) {
                        this.sprites[this.targetIndex].frameIndex = 0;
                        this.sprites[this.targetIndex].setActive(true);
                    }
                    else {
                        this.sprites[this.targetIndex].frameIndex = 0;
                        this.sprites[this.targetIndex].setPlaying(true);
                    }
                    this.hasTarget = false;
                    this.targetAlly = false;
                    this.targetIndex = -1;
                }
            }
            return;
        }
    }

    public void tick() {
        super.tick();
        this.releaseTarget();
        // True once the last frame of the sequence has shown for its full delay.
        if (this.frameIndex == this.sequenceLength - 1 && this.frameTicks >= this.frameDelay) {
            if (this.state == 5) {
                // Cast damage waits until here, because setState skips pending damage when it
                // enters state 5.
                this.hp -= this.pendingDamage;
                if (this.hp < 0) {
                    this.hp = 0;
                }
                this.damageShowing = true;
                this.pendingDamage = 0;
            }
            // The first queued state plays next; with none queued the unit goes back to idle.
            int next = 0;
            for (int i = 0; i < this.actionQueue.length; ++i) {
                if (this.actionQueue[i] != -1) {
                    next = this.actionQueue[i];
                    this.actionQueue[i] = -1;
                    break;
                }
            }
            this.setState(next);
        }
        // Only active target sprites advance.
        for (int i = 0; i < this.partyCount; ++i) {
            if (this.sprites[i] != null && this.sprites[i].isActive()) {
                this.sprites[i].tick();
            }
        }
        // The text starts at getY() + offsets[0][1] and rises 2 pixels a tick, so it disappears
        // after 10 ticks, 20 pixels higher.
        if (this.damageShowing) {
            this.textY -= 2;
            if (this.textY <= this.getY() + this.offsets[0][1] - 20) {
                this.damageShowing = false;
            }
        }
        // Adds healRate to mana each tick, capped at maxMana, until healAmount is used up.
        // Example: startManaFill(25) sets healRate 2 and runs for 13 ticks (25, 23, ... 1, then
        // -1).
        if (this.healing) {
            this.mana += this.healRate;
            if (this.mana >= this.maxMana) {
                this.mana = this.maxMana;
            }
            this.healAmount -= this.healRate;
            if (this.healAmount <= 0) {
                this.healing = false;
            }
        }
        // Regeneration stops when the pool is spent or hp reaches max hp.
        if (this.regenerating) {
            this.hp += this.regenRate;
            this.regenPool -= this.regenRate;
            if (this.regenPool <= 0 || this.hp >= this.getMaxHp()) {
                this.regenerating = false;
            }
        }
        if (this.poisoned) {
            ++this.poisonTimer;
            // When the timer reaches the duration, the effect ends and the timer is reset for the
            // next time.
            if (this.poisonTimer >= this.poisonDuration) {
                this.poisonTimer = 0;
                this.poisoned = false;
            }
        }
        if (this.stunned) {
            ++this.stunTimer;
            if (this.stunTimer >= this.stunDuration) {
                this.stunTimer = 0;
                this.stunned = false;
            }
        }
    }

    /**
     * The fill rate is a tenth of the amount, with a floor of 1; for example, startManaFill(5)
     * gives rate 1 and finishes after 5 ticks.
     */
    public void startManaFill(final int n) {
        this.healing = true;
        this.healAmount = n;
        this.textOffset = 0;
        this.healRate = this.healAmount / 10;
        if (this.healRate < 1) {
            this.healRate = 1;
        }
    }

    public void addRage(final int n) {
        this.rage += n;
    }

    /**
     * The timer restarts, so a repeat call gives a full new duration.
     */
    public void setPoisoned(final boolean poisoned, final int poisonDuration) {
        this.poisoned = poisoned;
        this.poisonDuration = poisonDuration;
        this.poisonTimer = 0;
    }

    public void setStunned(final boolean stunned, final int stunDuration) {
        this.stunned = stunned;
        this.stunDuration = stunDuration;
        this.stunTimer = 0;
    }

    /**
     * Growth per level comes from getLevelGrowth for this id. hp is refilled to the raised
     * maximum.
     */
    public void levelUp() {
        // Experience and nextLevelExp are left as they are.
        ++this.level;
        final int[] startingCosts = GameData.getLevelGrowth(this.getId());
        this.attack += startingCosts[0];
        this.defense += startingCosts[1];
        this.setMaxHp(this.getMaxHp() + startingCosts[2]);
        this.hp = this.maxHp;
    }

    /**
     * Clears mana, rage and status flags and sets state 0 directly rather than through setState,
     * so even a dead unit becomes idle. The frame sequence, hp, pending damage and buffs are left
     * unchanged.
     */
    public void reset() {
        this.mana = 0;
        this.state = 0;
        this.frameIndex = 0;
        this.looping = true;
        this.blessed = false;
        this.rage = 0;
        this.poisoned = false;
        this.stunned = false;
        this.blessed = false;
        this.healRate = 0;
        // Walks the whole array with a null check, because only the first partyCount slots hold
        // sprites.
        for (int i = 0; i < this.sprites.length; ++i) {
            if (this.sprites[i] != null) {
                this.sprites[i].setPlaying(false);
            }
        }
    }

    public void drawShadow(final Graphics graphics, final int n, final int n2) {
        // Centers the shadow under the unit and lines up its bottom one pixel below the unit's
        // bottom; anchor 20 is TOP|LEFT.
        graphics.drawImage(this.shadow, this.posX + (this.getWidth() - this.shadow.getWidth()) / 2 + n, this.posY + this.getHeight() + n2 - this.shadow.getHeight() + 1, 20);
    }

    public void draw(final Graphics graphics, final int n, final int n2) {
        this.drawShadow(graphics, n, n2);
        switch (this.state) {
            case 5: {
                // From cast frame 2 on, the unit is skipped on every third draw, so it flickers.
                if (this.frameIndex >= 2) {
                    ++this.flickerCounter;
                    if (this.flickerCounter % 3 != 0) {
                        super.draw(graphics, n, n2);
                        break;
                    }
                    break;
                }
                else {
                    super.draw(graphics, n, n2);
                    break;
                }
            }
            default: {
                super.draw(graphics, n, n2);
                break;
            }
        }
        if (this.buffs != null) {
            for (int i = 0; i < this.buffs.length; ++i) {
                if (this.buffs[i] != null) {
                    this.buffs[i].draw(graphics, n, n2);
                }
            }
        }
        // The damage text is drawn over the unit only while it is floating.
        if (this.damageShowing) {
            this.damageLabel.drawText(graphics, this.damageText, this.textX, this.textY, 0);
        }
    }

    public void drawSlots(final Graphics graphics, final int n, final int n2) {
        for (int i = 0; i < this.partyCount; ++i) {
            if (this.sprites[i].isActive()) {
                this.sprites[i].draw(graphics, n, n2);
            }
        }
    }

    public void drawHpBar(final Graphics graphics, final int n, final int n2) {
        // The filled height is proportional to hp, drawn from the bottom up by taking the lowest
        // n3 rows of the image. For example, a 50-pixel bar at 30 of 100 hp shows 15 rows, placed
        // 35 pixels down. Max hp must not be 0, since it is the divisor.
        int n3 = this.getHp() * this.hpBar.getHeight() / this.getMaxHp();
        if (n3 > this.hpBar.getHeight()) {
            n3 = this.hpBar.getHeight();
        }
        // A living unit always shows at least one row.
        if (this.hp > 0 && n3 == 0) {
            n3 = 1;
        }
        final int n4 = this.hpBar.getHeight() - n3;
        // Below a fifth of the bar, the hurt overlay blinks on every third draw.
        if (n3 < this.hpBar.getHeight() / 5 && this.hp > 0) {
            ++this.pulseCounter;
            if (this.pulseCounter % 3 == 0) {
                graphics.drawImage(this.hurtFlash, n, n2 + 1, 20);
            }
        }
        graphics.drawRegion(this.hpBar, 0, this.hpBar.getHeight() - n3, this.hpBar.getWidth(), n3, 0, n, n2 + n4, 20);
    }

    public void drawManaBar(final Graphics graphics, final int n, final int n2) {
        // Same bottom-up fill as the hp bar, scaled by maxMana, which must not be 0.
        final int n3 = this.getMana() * this.manaBar.getHeight() / this.maxMana;
        final int n4 = this.manaBar.getHeight() - n3;
        graphics.drawRegion(this.manaBar, 0, this.manaBar.getHeight() - n3, this.manaBar.getWidth(), n3, 0, n, n2 + n4, 20);
        // At full mana, the glow overlay shows on every second draw.
        if (this.mana >= this.maxMana) {
            ++this.pulseCounter;
            if (this.pulseCounter % 2 == 0) {
                graphics.drawImage(this.manaGlow, n, n2 + n4, 20);
            }
        }
        if (this.healing) {
            this.healLabel.drawText(graphics, "+ " + this.healAmount, n, n2 + this.textOffset, 0);
        }
    }

    public int getState() {
        return this.state;
    }

    /**
     * Moves the sprite with id n to (n2, n3) and marks it as an enemy target.
     */
    public void selectTarget(final int n, final int n2, final int n3) {
        // Ids outside 0..partyCount-1 return here, except 6, which picks at random below.
        if ((n < 0 || n >= this.partyCount) && n != 6) {
            return;
        }
        for (int i = 0; i < this.partyCount; ++i) {
            if (this.sprites[i].getId() == n) {
                this.sprites[i].setPosition(n2, n3);
                this.hasTarget = true;
                this.targetIndex = n;
                this.targetAlly = false;
            }
        }
        // target 6 picks a random sprite
        if (n == 6) {
            this.hasTarget = true;
            this.targetIndex = RandomUtil.nextInt(0, this.partyCount - 1);
            this.targetAlly = false;
        }
    }

    /**
     * Unlike selectTarget, there is no range check here; n == 6 reaches the random pick as there.
     */
    public void selectAllyTarget(final int n, final int n2, final int n3) {
        for (int i = 0; i < this.partyCount; ++i) {
            if (this.sprites[i].getId() == n) {
                this.sprites[i].setPosition(n2, n3);
                this.hasTarget = true;
                this.targetIndex = n;
                this.targetAlly = true;
            }
        }
        // targetAlly true makes releaseTarget activate the sprite instead of setting it playing.
        if (n == 6) {
            this.hasTarget = true;
            this.targetIndex = RandomUtil.nextInt(0, this.partyCount - 1);
            this.targetAlly = true;
        }
    }

    public int getAttack() {
        return this.attack;
    }

    public void setAttack(final int attack) {
        this.attack = attack;
    }

    public int getDefense() {
        return this.defense;
    }

    public void setDefense(final int defense) {
        this.defense = defense;
    }

    /**
     * The new amount is capped at the hp still missing, added to what is left of the pool, and the
     * rate is recomputed. For example, at 70 of 100 hp, addRegen(50) adds 30 to the pool and, with
     * an empty pool before, gives rate 3 for 10 ticks.
     */
    public void addRegen(final int n) {
        this.regenerating = true;
        int regenPool = n;
        if (regenPool > this.maxHp - this.hp) {
            regenPool = this.maxHp - this.hp;
        }
        this.regenPool += regenPool;
        this.regenRate = this.regenPool / 10;
        if (this.regenRate < 1 && this.regenPool > 0) {
            this.regenRate = 1;
        }
    }

    /**
     * Base defense, doubled while stunned, plus the defense bonus of each non-null type-1 buff
     * among the first buffCount. For example, defense 10 with one such buff of bonus 4 gives 14.
     */
    public int getEffectiveDefense() {
        int defense = 0;
        if (this.stunned) {
            defense += 2 * this.getDefense();
        }
        else {
            defense += this.getDefense();
        }
        for (int i = 0; i < this.buffCount; ++i) {
            if (this.buffs[i] != null && this.buffs[i].getType() == 1) {
                defense += this.buffs[i].getDefenseBonus();
            }
        }
        return defense;
    }

    public void setExp(final int exp) {
        this.exp = exp;
    }

    /**
     * Copies the current attack into savedAttack, which saveState writes.
     */
    public int snapshotAttack() {
        this.savedAttack = this.attack;
        return this.savedAttack;
    }

    /**
     * Base attack comes through snapshotAttack, so each call also refreshes savedAttack; it is
     * doubled while poisoned, and the attack bonus of every counted buff is added whatever its
     * type. For example, attack 12 with one buff of bonus 3 gives 15.
     */
    public int getEffectiveAttack() {
        int attack = 0;
        if (this.poisoned) {
            attack += 2 * this.snapshotAttack();
        }
        else {
            attack += this.snapshotAttack();
        }
        for (int i = 0; i < this.buffCount; ++i) {
            attack += this.buffs[i].getAttackBonus();
        }
        return attack;
    }

    public int getMaxHp() {
        return this.maxHp;
    }

    public void setMaxHp(final int maxHp) {
        this.maxHp = maxHp;
    }

    public int getHp() {
        return this.hp;
    }

    public void setHp(final int hp) {
        this.hp = hp;
    }

    public void applyDamage(final int n) {
        // The text starts at the unit's top offset, centered horizontally, except that id 71 uses
        // a fixed 40-pixel inset.
        this.textY = this.getY() + this.offsets[0][1];
        this.textX = this.getX() + this.getWidth() / 2;
        if (this.getId() == 71) {
            this.textX = this.getX() + 40;
        }
        // Hits add up until they are applied; a negative n can lower the total but never below 0.
        // For example, applyDamage(8) and then applyDamage(5) show "-13".
        this.pendingDamage += n;
        if (this.pendingDamage < 0) {
            this.pendingDamage = 0;
        }
        this.damageText = "-" + this.pendingDamage;
    }

    public int getMana() {
        return this.mana;
    }

    public void setMana(final int mana) {
        this.mana = mana;
    }

    public int getNextLevelExp() {
        return this.nextLevelExp;
    }

    public void setNextLevelExp(final int nextLevelExp) {
        this.nextLevelExp = nextLevelExp;
    }

    public int getExp() {
        return this.exp;
    }

    public int getInitiative() {
        return this.initiative;
    }

    public void setInitiative(final int initiative) {
        this.initiative = initiative;
    }

    public String getName() {
        return this.name;
    }

    public void setName(final String name) {
        this.name = name;
    }
}
