package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Adds per-id frames, status icons, item handlers and an optional two-stage hp bar. Save data
 * appends the items and dualBar after the BattleUnit fields.
 */
public class PartyMember extends BattleUnit
{
    public Skill[] items;
    public boolean dualBar;
    public boolean fullAimLine;
    Image secondHpBar;

    public PartyMember(final int n) {
        super("/graphics/o/p/" + n, n);
        this.dualBar = false;
        // Runs again after the BattleUnit constructor, by which point this class's initFrames
        // override has supplied the frame arrays.
        this.setState(0);
        this.itemCounts = new int[3];
        this.statusIcons = new Image[3];
        for (int i = 0; i < this.itemCounts.length; ++i) {
            this.statusIcons[i] = ImageLoader.load("/graphics/item/s" + (3 + i));
        }
        this.secondHpBar = GameHelpers.loadImage("/graphics/bg/hp", 128);
        final int[] optionValues = LookupTable.getOptionValues(this.getId());
        this.items = new Skill[optionValues.length];
        for (int j = 0; j < this.items.length; ++j) {
            // The number of items is fixed here from the lookup table for this id. Saved data must
            // be loaded into a unit with the same id so the item records line up.
            this.items[j] = LookupTable.createHandler(optionValues[j]);
        }
    }

    @Override
    public void setState(final int n) {
        if (super.state == 3) {
            return;
        }
        super.setState(n);
    }

    @Override
    public void tick() {
        super.tick();
        // frameTicks equals frameDelay on just one tick of cast frame 2, so the sound plays once
        // per cast.
        if (super.state == 5 && super.frameIndex == 2 && super.frameDelay == super.frameTicks) {
            if (this instanceof SpecialAttack) {
                SceneSounds.playEffect17();
            }
            else {
                SceneSounds.playEffect16();
            }
        }
    }

    @Override
    public int saveState(int n, final byte[] array) {
        n = super.saveState(n, array);
        for (int i = 0; i < this.items.length; ++i) {
            n = this.items[i].writeSkill(array, n);
        }
        array[n++] = GameHelpers.toByte(this.dualBar);
        return n;
    }

    @Override
    public int loadState(int n, final byte[] array) {
        n = super.loadState(n, array);
        for (int i = 0; i < this.items.length; ++i) {
            n = this.items[i].readSkill(array, n);
        }
        // dualBar is the last byte of this unit's record.
        this.dualBar = GameHelpers.toBoolean(array[n]);
        ++n;
        return n;
    }

    @Override
    public void initFrames() {
        // Ids other than 0, 1 and 2 set no frames here. guardFrames shares the idle array rather
        // than copying it.
        switch (this.getId()) {
            case 0: {
                this.idleFrames = new int[] {
                    0, 1, 0, 2
                };
                this.attackFrames = new int[] {
                    0, 5, 6, 7
                };
                this.deadFrames = new int[] {
                    3, 4
                };
                this.guardFrames = this.idleFrames;
                this.castFrames = new int[] {
                    0, 1, 3, 3, 3
                };
                break;
            }
            case 1: {
                this.idleFrames = new int[] {
                    0, 1, 0, 2
                };
                this.attackFrames = new int[] {
                    0, 5, 6, 7, 5
                };
                this.deadFrames = new int[] {
                    3, 4
                };
                this.guardFrames = this.idleFrames;
                this.castFrames = new int[] {
                    0, 1, 3, 3, 3
                };
                break;
            }
            case 2: {
                this.idleFrames = new int[] {
                    0, 1, 0, 2
                };
                this.attackFrames = new int[] {
                    0, 5, 6, 7
                };
                this.deadFrames = new int[] {
                    3, 4
                };
                this.guardFrames = this.idleFrames;
                this.castFrames = new int[] {
                    0, 1, 3, 3, 3
                };
                break;
            }
        }
    }

    public void drawStatusIcons(final Graphics graphics, final int n, final int n2) {
        if (this.poisoned) {
            // The icon is steady until the last 75 ticks, then drawn on even ticks only so it
            // blinks before expiring. Example: duration 300 blinks from tick 225.
            if (this.poisonTimer < this.poisonDuration - 75) {
                graphics.drawImage(this.statusIcons[0], n, n2 + 78, 20);
            }
            else if (this.poisonTimer % 2 == 0) {
                graphics.drawImage(this.statusIcons[0], n, n2 + 78, 20);
            }
        }
        if (this.stunned) {
            if (this.stunTimer < this.stunDuration - 75) {
                graphics.drawImage(this.statusIcons[1], n, n2 + 104, 20);
            }
            else if (this.stunTimer % 2 == 0) {
                graphics.drawImage(this.statusIcons[1], n, n2 + 104, 20);
            }
        }
        if (this.blessed) {
            graphics.drawImage(this.statusIcons[2], n, n2 + 130, 20);
        }
    }

    @Override
    public void drawShadow(final Graphics graphics, final int n, final int n2) {
        switch (this.getId()) {
            case 0:
            case 1: {
                super.drawShadow(graphics, n - 3, n2);
                break;
            }
            default: {
                super.drawShadow(graphics, n, n2);
                break;
            }
        }
    }

    @Override
    public void draw(final Graphics graphics, final int n, final int n2) {
        switch (super.state) {
            case 5: {
                if (super.frameIndex >= 2) {
                    // Cast frames from 2 on are drawn 7 px further left. Item icons are skipped
                    // during a cast.
                    super.draw(graphics, n - 7, n2);
                    break;
                }
                super.draw(graphics, n, n2);
                break;
            }
            default: {
                super.draw(graphics, n, n2);
                for (int i = 0; i < this.items.length; ++i) {
                    if (this.items[i] != null && this.items[i].isReady()) {
                        this.items[i].drawIcon(graphics, n, n2);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void drawHpBar(final Graphics graphics, final int n, final int n2) {
        if (this.dualBar) {
            // The dual bar splits hp into halves, so maxHp must be at least 2 to avoid dividing by
            // zero. Above half, the full base bar is drawn and the second bar shows the upper
            // half. Example: maxHp 200, hp 150, height 40 gives (150 - 100) * 40 / 100 = 20 px.
            if (super.hp >= this.getMaxHp() / 2) {
                int n3 = (this.getHp() - this.getMaxHp() / 2) * super.hpBar.getHeight() / (this.getMaxHp() / 2);
                if (n3 > super.hpBar.getHeight()) {
                    n3 = super.hpBar.getHeight();
                }
                // Exactly half hp still shows 1 px of the second bar.
                if (n3 == 0) {
                    n3 = 1;
                }
                final int n4 = super.hpBar.getHeight() - n3;
                graphics.drawImage(super.hpBar, n, n2, 20);
                graphics.drawRegion(this.secondHpBar, 0, super.hpBar.getHeight() - n3, super.hpBar.getWidth(), n3, 0, n, n2 + n4, 20);
            }
            else {
                // Below half, only the base bar is drawn, scaled against half the maximum.
                int n5 = this.getHp() * super.hpBar.getHeight() / (this.getMaxHp() / 2);
                if (n5 > super.hpBar.getHeight()) {
                    n5 = super.hpBar.getHeight();
                }
                if (super.hp > 0 && n5 == 0) {
                    n5 = 1;
                }
                final int n6 = super.hpBar.getHeight() - n5;
                if (n5 < super.hpBar.getHeight() / 5 && super.hp > 0) {
                    ++super.pulseCounter;
                    if (super.pulseCounter % 3 == 0) {
                        graphics.drawImage(super.hurtFlash, n, n2 + 1, 20);
                    }
                }
                graphics.drawRegion(super.hpBar, 0, super.hpBar.getHeight() - n5, super.hpBar.getWidth(), n5, 0, n, n2 + n6, 20);
            }
        }
        else {
            super.drawHpBar(graphics, n, n2);
        }
    }
}
