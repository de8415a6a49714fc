/*
 * Turns aiming keys, drag points and per-frame ticks into ball launches, path previews and battle
 * exchanges for one GameState round. The constructor places the round's worldGrid and world around
 * the arena, using the screen mode and the grid type. onKey and dragTo set an aim and call
 * traceTrajectory, which fills round.waypointX/Y and the cached target cell. The fire key, or
 * releaseDrag, then marks the current slot attacking, and releaseShot copies those waypoints and a
 * velocity into it. update runs each frame: it arms the next ball through launchBall and
 * loadNextBall, hands a landed ball to collectBall, and moves the world/worldGrid exchange on
 * through drawMove and applyHit.
 */
package unnamed;

/**
 * Centralised input mediator: bridges player controls and game-state
 * for all input modes.
 * Constructor fires the initial layout pass.
 * Call {@link #update()} every frame to advance physics / view.
 */
public class AimController {

    // Shared state manipulated by input directives
    protected int velocityX;
    /**
     * releaseShot and dragTo each overwrite both velocity fields on every call. releaseShot leaves
     * non-negative Fixed values and passes them to the slot; dragTo leaves signed plain-pixel
     * values.
     */
    protected int velocityY;

    /** Stored touch/mouse X. */
    protected int pointX;
    /** Stored touch/mouse Y. */
    protected int pointY;

    protected int gravity = -25;

    // holds all references for the current round
    GameState round;

    // aim limits used by the key handler
    private int minPower = 7;
    /**
     * minPower and maxPower clamp round.aimAngle, which onKey passes to shoot as the aim angle.
     */
    private int maxPower = 173;

    /** Cached grid row used by the drag/trace path. */
    private int targetRow;
    /** Cached grid column used by the drag/trace path. */
    private int targetColumn;

    /** Whether a drag is in progress. */
    boolean dragging = false;

    /**
     * Keeps the round, then puts worldGrid just right of the arena and world just left of it, both
     * bottom-aligned to the game area. Each grid type gets its own small x and y nudge. For
     * example, in wide mode with type 2, arena.x 10, arena.width 200, gameArea.y 0,
     * gameArea.height 300 and a grid height of 60, the grid lands at (215, 235).
     */
    public AimController(GameState round) {
        this.round = round;

        // The narrow-screen branch below pulls the grid 40 to 90 px further left and sets world 50
        // px further right than the wide-screen branch does.
        if (GameView.wideScreen) {
            // Types with no case of their own, such as 11, 20 or 21, fall to the default. In wide
            // mode that puts the grid 25 px past the arena's right edge.
            switch (round.worldGrid.getType()) {
                case 1:
                    round.worldGrid.setPos(
                            round.view.arena.x + round.view.arena.width + 5 - 50,
                            round.view.gameArea.y + round.view.gameArea.height - round.worldGrid.getHeight() - 5);
                    break;
                case 2:
                    round.worldGrid.setPos(
                            round.view.arena.x + round.view.arena.width + 5,
                            round.view.gameArea.y + round.view.gameArea.height - round.worldGrid.getHeight() - 5);
                    break;
                case 3:
                    round.worldGrid.setPos(
                            round.view.arena.x + round.view.arena.width + 5 - 25,
                            round.view.gameArea.y + round.view.gameArea.height - round.worldGrid.getHeight() - 5);
                    break;
                case 4:
                    round.worldGrid.setPos(
                            round.view.arena.x + round.view.arena.width + 5 - 10,
                            round.view.gameArea.y + round.view.gameArea.height - round.worldGrid.getHeight() - 5);
                    break;
                case 5:
                    round.worldGrid.setPos(
                            round.view.arena.x + round.view.arena.width + 5 - 20,
                            round.view.gameArea.y + round.view.gameArea.height - round.worldGrid.getHeight() - 5);
                    break;
                case 6:
                    round.worldGrid.setPos(
                            round.view.arena.x + round.view.arena.width + 5 - 30,
                            round.view.gameArea.y + round.view.gameArea.height - round.worldGrid.getHeight() - 5);
                    break;
                case 7:
                    round.worldGrid.setPos(
                            round.view.arena.x + round.view.arena.width + 5 - 20,
                            round.view.gameArea.y + round.view.gameArea.height - round.worldGrid.getHeight() - 5);
                    break;
                case 8:
                    round.worldGrid.setPos(
                            round.view.arena.x + round.view.arena.width + 5 - 20,
                            round.view.gameArea.y + round.view.gameArea.height - round.worldGrid.getHeight() - 5 + 10);
                    break;
                case 9:
                    round.worldGrid.setPos(
                            round.view.arena.x + round.view.arena.width + 5 - 20,
                            round.view.gameArea.y + round.view.gameArea.height - round.worldGrid.getHeight() - 5);
                    break;
                case 10:
                    round.worldGrid.setPos(
                            round.view.arena.x + round.view.arena.width + 5,
                            round.view.gameArea.y + round.view.gameArea.height - round.worldGrid.getHeight() - 7);
                    break;
                case 12:
                    round.worldGrid.setPos(
                            round.view.arena.x + round.view.arena.width + 5 - 20,
                            round.view.gameArea.y + round.view.gameArea.height - round.worldGrid.getHeight() - 7);
                    break;
                case 13:
                    round.worldGrid.setPos(
                            round.view.arena.x + round.view.arena.width + 5 - 10,
                            round.view.gameArea.y + round.view.gameArea.height - round.worldGrid.getHeight());
                    break;
                case 14:
                    round.worldGrid.setPos(
                            round.view.arena.x + round.view.arena.width + 5 - 10,
                            round.view.gameArea.y + round.view.gameArea.height - round.worldGrid.getHeight() - 3);
                    break;
                case 15:
                case 16:
                    round.worldGrid.setPos(
                            round.view.arena.x + round.view.arena.width + 5 - 20,
                            round.view.gameArea.y + round.view.gameArea.height - round.worldGrid.getHeight() - 4);
                    break;
                case 17:
                    round.worldGrid.setPos(
                            round.view.arena.x + round.view.arena.width + 5 - 20,
                            round.view.gameArea.y + round.view.gameArea.height - round.worldGrid.getHeight() + 4);
                    break;
                case 18:
                    round.worldGrid.setPos(
                            round.view.arena.x + round.view.arena.width + 5,
                            round.view.gameArea.y + round.view.gameArea.height - round.worldGrid.getHeight() - 7);
                    break;
                case 19:
                    round.worldGrid.setPos(
                            round.view.arena.x + round.view.arena.width + 5 - 20,
                            round.view.gameArea.y + round.view.gameArea.height - round.worldGrid.getHeight() - 7);
                    break;
                case 22:
                    round.worldGrid.setPos(
                            round.view.arena.x + round.view.arena.width - 50,
                            round.view.gameArea.y + round.view.gameArea.height - round.worldGrid.getHeight() - 7);
                    break;
                case 80:
                case 81:
                case 82:
                    round.worldGrid.setPos(
                            round.view.arena.x + round.view.arena.width + 5 - 10,
                            round.view.gameArea.y + round.view.gameArea.height - round.worldGrid.getHeight() - 7);
                    break;
                default:
                    round.worldGrid.setPos(
                            round.view.arena.x + round.view.arena.width + 5 + 20,
                            round.view.gameArea.y + round.view.gameArea.height - round.worldGrid.getHeight() - 7);
                    break;
            }
            // The x value puts world's right edge 5 px right of arena.x, so world sits almost
            // wholly to the left of the arena.
            round.world.setPos(
                    round.view.arena.x + 5 - round.world.getWidth(),
                    round.view.gameArea.y + round.view.gameArea.height - round.world.getHeight() - 5);
        } else {
            // These offsets follow the same pattern as the wide-screen switch, but with
            // narrow-screen values. Only types 8, 13 and 17 bring the grid's bottom below the game
            // area's bottom.
            switch (round.worldGrid.getType()) {
                case 1:
                    round.worldGrid.setPos(
                            round.view.arena.x + round.view.arena.width + 5 - 80,
                            round.view.gameArea.y + round.view.gameArea.height - round.worldGrid.getHeight() - 3);
                    break;
                case 2:
                    round.worldGrid.setPos(
                            round.view.arena.x + round.view.arena.width + 5 - 45,
                            round.view.gameArea.y + round.view.gameArea.height - round.worldGrid.getHeight() - 5);
                    break;
                case 3:
                    round.worldGrid.setPos(
                            round.view.arena.x + round.view.arena.width + 5 - 60,
                            round.view.gameArea.y + round.view.gameArea.height - round.worldGrid.getHeight() - 5);
                    break;
                case 4:
                    round.worldGrid.setPos(
                            round.view.arena.x + round.view.arena.width + 5 - 50,
                            round.view.gameArea.y + round.view.gameArea.height - round.worldGrid.getHeight() - 7);
                    break;
                case 5:
                    round.worldGrid.setPos(
                            round.view.arena.x + round.view.arena.width + 5 - 60,
                            round.view.gameArea.y + round.view.gameArea.height - round.worldGrid.getHeight() - 3);
                    break;
                case 6:
                    round.worldGrid.setPos(
                            round.view.arena.x + round.view.arena.width + 5 - 70,
                            round.view.gameArea.y + round.view.gameArea.height - round.worldGrid.getHeight() - 3);
                    break;
                case 7:
                    round.worldGrid.setPos(
                            round.view.arena.x + round.view.arena.width + 5 - 60,
                            round.view.gameArea.y + round.view.gameArea.height - round.worldGrid.getHeight() - 3);
                    break;
                case 8:
                    round.worldGrid.setPos(
                            round.view.arena.x + round.view.arena.width + 5 - 65,
                            round.view.gameArea.y + round.view.gameArea.height - round.worldGrid.getHeight() - 3 + 10);
                    break;
                case 9:
                    round.worldGrid.setPos(
                            round.view.arena.x + round.view.arena.width + 5 - 65,
                            round.view.gameArea.y + round.view.gameArea.height - round.worldGrid.getHeight() - 3);
                    break;
                case 10:
                    round.worldGrid.setPos(
                            round.view.arena.x + round.view.arena.width + 5 - 40,
                            round.view.gameArea.y + round.view.gameArea.height - round.worldGrid.getHeight() - 3);
                    break;
                case 12:
                    round.worldGrid.setPos(
                            round.view.arena.x + round.view.arena.width + 5 - 60,
                            round.view.gameArea.y + round.view.gameArea.height - round.worldGrid.getHeight() - 3);
                    break;
                case 13:
                    round.worldGrid.setPos(
                            round.view.arena.x + round.view.arena.width + 5 - 50,
                            round.view.gameArea.y + round.view.gameArea.height - round.worldGrid.getHeight() + 3);
                    break;
                case 14:
                    round.worldGrid.setPos(
                            round.view.arena.x + round.view.arena.width + 5 - 50,
                            round.view.gameArea.y + round.view.gameArea.height - round.worldGrid.getHeight() - 3);
                    break;
                case 15:
                    round.worldGrid.setPos(
                            round.view.arena.x + round.view.arena.width + 5 - 70,
                            round.view.gameArea.y + round.view.gameArea.height - round.worldGrid.getHeight());
                    break;
                case 16:
                    round.worldGrid.setPos(
                            round.view.arena.x + round.view.arena.width + 5 - 50,
                            round.view.gameArea.y + round.view.gameArea.height - round.worldGrid.getHeight());
                    break;
                case 17:
                    round.worldGrid.setPos(
                            round.view.arena.x + round.view.arena.width + 5 - 70,
                            round.view.gameArea.y + round.view.gameArea.height - round.worldGrid.getHeight() + 6);
                    break;
                case 18:
                    round.worldGrid.setPos(
                            round.view.arena.x + round.view.arena.width + 5 - 40,
                            round.view.gameArea.y + round.view.gameArea.height - round.worldGrid.getHeight() - 3);
                    break;
                case 22:
                    round.worldGrid.setPos(
                            round.view.arena.x + round.view.arena.width + 5 - 90,
                            round.view.gameArea.y + round.view.gameArea.height - round.worldGrid.getHeight() - 3);
                    break;
                case 80:
                case 81:
                case 82:
                    round.worldGrid.setPos(
                            round.view.arena.x + round.view.arena.width + 5 - 60,
                            round.view.gameArea.y + round.view.gameArea.height - round.worldGrid.getHeight() - 3);
                    break;
                default:
                    round.worldGrid.setPos(
                            round.view.arena.x + round.view.arena.width + 5 - 70,
                            round.view.gameArea.y + round.view.gameArea.height - round.worldGrid.getHeight() - 3);
                    break;
            }
            // The +50 lets world overlap the arena's left edge by 55 px in narrow mode.
            round.world.setPos(
                    round.view.arena.x + 5 - round.world.getWidth() + 50,
                    round.view.gameArea.y + round.view.gameArea.height - round.world.getHeight() - 3);
        }
    }

    // ------------------------------------------------------------------
    // Per-frame mediator. Call every frame.
    // ------------------------------------------------------------------
    public void update() {
        // apply game state to view components
        round.view.update();

        // tick every occupied slot
        if (round.playerSlots != null) {
            // Only indices below slotCount are ticked here, while the landing wait further down
            // scans the whole playerSlots array. Once a slot reports flagE, it is placed into the
            // grid at the target cell that releaseShot stored in it, and then it is scored.
            for (int i = 0; i < round.slotCount; i++) {
                if (round.playerSlots[i] != null) {
                    round.playerSlots[i].tick();
                    if (round.playerSlots[i].flagE) {
                        round.view.placeBall(round.playerSlots[i],
                                round.playerSlots[i].targetRow, round.playerSlots[i].targetColumn);
                        // Clearing the attacking flag must come before collectBall, because
                        // collectBall returns at once, and scores nothing, for a ball that is
                        // still attacking.
                        round.playerSlots[i].setAttacking(false);
                        collectBall(round.playerSlots[i]);
                        // Resetting flagE after the handling means each landing is placed and
                        // scored on one frame only.
                        round.playerSlots[i].flagE = false;
                    }
                }
            }
        }

        // The fire key in onKey and releaseDrag both set reloading.
        if (round.reloading) {
            // reloading stays set while the next ball rises 8 px a tick to 25 px above the
            // hand. launchBall then swaps in the next ball, so this fires once per arming.
            if (round.player.moveTowards(round.player.posX, Fixed.toFixed(round.hand.getY() - 22 - 3), 0, Fixed.toFixed(8))) {
                // launchBall moves the raised ball into a slot and loadNextBall replaces
                // round.player. Clearing reloading right after keeps the fresh ball from being
                // launched on the next frame.
                launchBall();
                round.reloading = false;
            }
        }

        // ---- combat sub-state machine ----
        round.world.tick();

        // State 1 is set by collectBall after it queues an action. drawMove reads the array it
        // gets as [damage, skill, state, targetMode] and plays it against worldGrid, unless the
        // grid is in state 3.
        if (round.world.getState() == 1 && round.worldGrid.getState() != 3) {
            int[] move = round.world.takeAction();
            if (move != null)
                drawMove(round.worldGrid, round.world, move);
        }

        // In state 6, once boltFired is set, the grid takes items[0]'s level times the world's
        // attack minus its own defense, and then moves to state 5. With level 2, attack 30 and
        // defense 10, that is 50. Clearing boltFired keeps the hit from repeating on later frames.
        if (round.world instanceof SpecialAttack) {
            if (round.world.getState() == 6 && round.worldGrid.getState() != 5) {
                if (((SpecialAttack) round.world).boltFired) {
                    int dmg = round.world.items[0].getLevel() * round.world.getEffectiveAttack() - round.worldGrid.getEffectiveDefense();
                    round.worldGrid.applyDamage(dmg);
                    round.worldGrid.setState(5);
                    ((SpecialAttack) round.world).boltFired = false;
                }
            }
            // done drops as many rows as items[1]'s level and is then cleared, so each signal
            // drops rows once.
            if (((SpecialAttack) round.world).done) {
                round.view.dropRows(round.world.items[1].getLevel());
                ((SpecialAttack) round.world).done = false;
            }
        }

        // On passedTarget the damage uses items[1]'s level instead of items[0]'s. A skill-4
        // ally-target effect then starts 20 px above the grid's top centre, and the flag is
        // cleared so the hit applies once.
        if (round.world instanceof SpecialAttackScreen) {
            if (((SpecialAttackScreen) round.world).passedTarget) {
                round.worldGrid.setState(5);
                int dmg = round.world.items[1].getLevel() * round.world.getEffectiveAttack() - round.worldGrid.getEffectiveDefense();
                round.worldGrid.applyDamage(dmg);
                round.world.selectAllyTarget(4,
                        round.worldGrid.getX() + round.worldGrid.getWidth() / 2,
                        round.worldGrid.getY() - 20);
                ((SpecialAttackScreen) round.world).passedTarget = false;
            }
            if (((SpecialAttackScreen) round.world).animDone) {
                // The charge lands on the slot at turnCount, and that slot must be non-null here.
                // onKey reads this charged flag to let input through while a SpecialAttackScreen
                // world is in state 6.
                round.playerSlots[round.turnCount].setCharged(true, round.world.items[0].getLevel());
                ((SpecialAttackScreen) round.world).animDone = false;
            }
        }

        // The hand, player, enemies and grid tick after the combat checks, so effects started
        // above move on the same frame.
        round.hand.tick();

        round.player.tick();

        // The loop reads enemies.length and makes no null check, so every element must be a live
        // object.
        for (int i = 0; i < round.enemies.length; i++)
            round.enemies[i].tick();
        round.worldGrid.tick();

        // ---- round advancement ----
        if (round.view.isLanded()) {
            // wait while any slot is still attacking
            boolean busy = false;
            // A landed round moves on only when no slot in the whole array is still attacking.
            // Otherwise the method returns and checks again on the next frame.
            for (int i = 0; i < round.playerSlots.length; i++) {
                if (round.playerSlots[i] != null && round.playerSlots[i].isAttacking()) {
                    busy = true;
                    break;
                }
            }
            if (busy)
                return;

            // With all slots still, any pending aim or drag is dropped.
            dragging = false;

            // The counter-attack runs only while both sides would still have hit points after
            // their pending damage. When either side is down, this block is skipped.
            if (round.world.getHp() - round.world.pendingDamage > 0
                    && round.worldGrid.getHp() - round.worldGrid.pendingDamage > 0) {
                // A world in state 2 skips the counter-attack. States 1, 6 and 7 make the method
                // return and wait for the world's own action or animation to finish.
                if (round.world.getState() != 2) {
                    if (round.world.getState() == 1 || round.world.getState() == 6
                            || round.world.getState() == 7 || round.world.getState() == 6)
                        return;

                    // The grid enters state 1 and the world state 5. The landing flag is cleared
                    // and dropping is set, so this block runs once per landing. Then applyHit
                    // strikes the world and its hit points are clamped at zero.
                    round.worldGrid.setState(1);
                    round.world.setState(5);
                    round.view.setLanded(false);
                    round.view.setDropping(true);
                    applyHit(round.worldGrid, round.world);
                    if (round.world.getHp() <= 0) {
                        round.world.setHp(0);
                    }
                }
            }
        }
    }

    /**
     * Applies a single enemy hit to the player unit, choosing
     * the attack skill from the monster's type.
     *
     * @param enemy  the attacking enemy grid
     * @param target the player unit being attacked
     */
    public void applyHit(Monster enemy, BattleUnit target) {
        // idx is the skill that the target call receives. hasProjectile routes the call to
        // selectAllyTarget instead of selectTarget. Types 1 to 4 map to fixed skills with a
        // projectile. Types 5, 7 and 13 use the grid's attackSkill. Type 6 uses skill 2, and type
        // 8 keeps skill 0.
        int idx = 0;
        boolean hasProjectile = false;

        switch (enemy.getType()) {
            case 1:
                idx = 1;
                hasProjectile = true;
                break;
            case 2:
                idx = 4;
                hasProjectile = true;
                break;
            case 3:
                idx = 2;
                hasProjectile = true;
                break;
            case 4:
                idx = 5;
                hasProjectile = true;
                break;
            case 5:
                idx = enemy.attackSkill;
                break;
            case 6:
                idx = 2;
                break;
            case 7:
                idx = enemy.attackSkill;
                break;
            case 8:
                break;
            case 9:
                // 30% chance of a normal hit, otherwise a double-damage hit
                if (RandomUtil.nextInt(100) < 30) {
                    // Type 9 aims 10 px left of the target's centre, not 20. It returns after its
                    // own damage, so the shared damage line below never applies a second hit.
                    enemy.selectTarget(idx,
                            target.getX() + target.getWidth() / 2 - 10,
                            target.getY());
                    round.world.applyDamage(round.worldGrid.getEffectiveAttack() - round.world.getEffectiveDefense());
                } else {
                    enemy.selectAllyTarget(idx,
                            target.getX() + target.getWidth() / 2 - 10,
                            target.getY());
                    round.world.applyDamage(round.worldGrid.getEffectiveAttack() * 2 - round.world.getEffectiveDefense());
                }
                return;
            case 13:
                idx = enemy.attackSkill;
                break;
            default:
                idx = enemy.attackSkill;
                if (enemy.attackSkill == 6)
                    idx = RandomUtil.nextInt(0, 5);
                break;
        }

        if (hasProjectile) {
            enemy.selectAllyTarget(idx, target.getX() + target.getWidth() / 2 - 20, target.getY());
        } else {
            enemy.selectTarget(idx, target.getX() + target.getWidth() / 2 - 20, target.getY());
        }
        // Damage comes from round.worldGrid's attack minus round.world's defense and is applied to
        // round.world, whatever objects were passed in; update passes those same two. With attack
        // 40 and defense 15 the hit is 25, and no lower bound is applied here.
        round.world.applyDamage(round.worldGrid.getEffectiveAttack() - round.world.getEffectiveDefense());
    }

    /**
     * Resolves an action array [damage, skill, state, targetMode]
     * into a visual move on the battle screen.
     *
     * @param enemy      the attacking enemy grid
     * @param target     the player unit
     * @param moveParams action array: [0]=damage [1]=skill [2]=state [3]=targetMode
     */
    public void drawMove(Monster enemy, BattleUnit target, int[] moveParams) {
        // Slot [0] is applied as damage to the grid and slot [2] becomes its state. collectBall
        // always queues state 5 there.
        enemy.applyDamage(moveParams[0]);
        enemy.setState(moveParams[2]);

        // By default the effect points at the grid's top centre, 10 px above its top edge.
        int tx = enemy.getX() + enemy.getWidth() / 2;
        int ty = enemy.getY() - 10;

        // Skill 6 skips both the type offsets and targetMode and always uses the ally-target call.
        if (moveParams[1] == 6) {
            target.selectAllyTarget(moveParams[1], tx, ty);
            return;
        }

        // collectBall sends targetMode 0 when four or more balls matched or shields were found,
        // and 1 otherwise.
        boolean isAlly = (moveParams[3] == 0);

        // For the listed types with a skill from 0 to 5, x becomes the grid's x plus offsets[0][0]
        // plus a constant for that type. Other skills keep the centre. Type 22 uses x + 70 for any
        // skill, and other types keep the centre. For type 1 with x 100 and offsets[0][0] 12, x
        // becomes 165.
        switch (enemy.getType()) {
            case 1:
                switch (moveParams[1]) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        tx = enemy.getX() + enemy.offsets[0][0] + 53;
                        break;
                }
                break;
            case 2:
                switch (moveParams[1]) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        tx = enemy.getX() + enemy.offsets[0][0] + 31;
                        break;
                }
                break;
            case 3:
                switch (moveParams[1]) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        tx = enemy.getX() + enemy.offsets[0][0] + 40;
                        break;
                }
                break;
            case 4:
                switch (moveParams[1]) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        tx = enemy.getX() + enemy.offsets[0][0] + 30;
                        break;
                }
                break;
            case 5:
                switch (moveParams[1]) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        tx = enemy.getX() + enemy.offsets[0][0] + 40;
                        break;
                }
                break;
            case 6:
                switch (moveParams[1]) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        tx = enemy.getX() + enemy.offsets[0][0] + 37;
                        break;
                }
                break;
            case 22:
                tx = enemy.getX() + 70;
                break;
            case 8:
                switch (moveParams[1]) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        tx = enemy.getX() + enemy.offsets[0][0] + 100;
                        break;
                }
                break;
            case 9:
                switch (moveParams[1]) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        tx = enemy.getX() + enemy.offsets[0][0] + 30;
                        break;
                }
                break;
            default:
                break;
        }

        if (isAlly) {
            target.selectAllyTarget(moveParams[1], tx, ty);
        } else {
            target.selectTarget(moveParams[1], tx, ty);
        }
    }

    // ------------------------------------------------------------------
    // Launch the current ball to the first free slot in the grid.
    // ------------------------------------------------------------------
    public void launchBall() {
        // Looks for the first index below slotCount that is empty or inactive. If none is found,
        // the ball is appended at slotCount, which needs playerSlots to be longer than slotCount.
        int slot = -1;
        for (int i = 0; i < round.slotCount; i++) {
            if (round.playerSlots[i] == null || !round.playerSlots[i].isActive()) {
                slot = i;
                break;
            }
        }

        if (slot != -1) {
            // The slot holds the same Player object as round.player. It is placed centred on the
            // hand, 22 px above its top, and turnCount points at it, so releaseShot and the fire
            // key act on this slot.
            round.playerSlots[slot] = round.player;
            round.playerSlots[slot].setActive(true);
            round.playerSlots[slot].setPos(
                    round.hand.getX() + (round.hand.getWidth() - round.player.getWidth()) / 2,
                    round.hand.getY() - 22);
            round.turnCount = slot;
            // loadNextBall replaces round.player, so the slot keeps the launched object while the
            // hand gets a new one.
            loadNextBall();
        } else {
            // With slotCount 3 and all three slots active, the ball goes into index 3, turnCount
            // becomes 3 and slotCount becomes 4.
            round.turnCount = round.slotCount;
            round.playerSlots[round.slotCount++] = round.player;
            round.playerSlots[round.slotCount - 1].setActive(true);
            round.playerSlots[round.slotCount - 1].setPos(
                    round.hand.getX() + (round.hand.getWidth() - round.player.getWidth()) / 2,
                    round.hand.getY() - 22);
            loadNextBall();
        }
    }

    // ------------------------------------------------------------------
    // Queue the next ball selection for the hand.
    // ------------------------------------------------------------------
    public void loadNextBall() {
        // The card comes from round.cardIds at an index drawn by RandomUtil.nextInt(0, cardCount -
        // 1), so cardCount sets how many ids can be drawn. The new ball is centred on the hand,
        // with its top 40 px (wide) or 22 px (narrow) above the hand's bottom.
        round.player = new Player(round.cardIds[RandomUtil.nextInt(0, round.cardCount - 1)]);
        if (GameView.wideScreen) {
            round.player.setPos(round.hand.getX() + (round.hand.getWidth() - round.player.getWidth()) / 2,
                    round.hand.getY() + round.hand.getHeight() - 40);
        } else {
            round.player.setPos(round.hand.getX() + (round.hand.getWidth() - round.player.getWidth()) / 2,
                    round.hand.getY() + round.hand.getHeight() - 22);
        }
    }

    /**
     * Scales the Fixed cosine and sine of the angle by -10, shifts them right 14 bits and converts
     * them to Fixed. The result is the step that traceTrajectory uses. Setting dragging lets a
     * following releaseShot run.
     */
    public void shoot(int angle) {
        dragging = true;
        traceTrajectory(Fixed.toFixed(-10 * Fixed.cos(angle) >> 14),
                Fixed.toFixed(-10 * Fixed.sin(angle) >> 14));

        // With at least two waypoints, the second-last one's y is raised to the last one's
        // whenever the last is larger. For example, y values of 400 and 420 both become 420.
        if (round.pathIndex <= 1)
            return;
        if (round.waypointY[round.pathIndex - 2] >= round.waypointY[round.pathIndex - 1])
            return;
        round.waypointY[round.pathIndex - 2] = round.waypointY[round.pathIndex - 1];
    }

    /**
     * Fires the current ball along the traced trajectory.
     */
    public void releaseShot() {
        // Needs dragging set, which shoot, dragTo or releaseDrag provide, and a ball in the
        // current slot.
        if (!dragging)
            return;
        if (round.playerSlots[round.turnCount] == null)
            return;

        int speed = Fixed.toFixed(20);
        // The slot gets fresh arrays holding the first pathIndex waypoints, starts at waypoint 0
        // and keeps the target cell from the last trace. update later uses that cell to place the
        // ball.
        round.playerSlots[round.turnCount].hitX = new int[round.pathIndex];
        round.playerSlots[round.turnCount].hitY = new int[round.pathIndex];
        for (int i = 0; i < round.pathIndex; i++) {
            round.playerSlots[round.turnCount].hitX[i] = round.waypointX[i];
            round.playerSlots[round.turnCount].hitY[i] = round.waypointY[i];
        }
        round.playerSlots[round.turnCount].hitIndex = 0;
        round.playerSlots[round.turnCount].targetRow = targetRow;
        round.playerSlots[round.turnCount].targetColumn = targetColumn;

        // dx and dy run in Fixed from the ball's centre to the first waypoint. dy is clamped at
        // zero, so a first waypoint below the ball adds no vertical speed.
        int dx = round.waypointX[0] - Fixed.toFixed(round.playerSlots[round.turnCount].centerX());
        int dy = Fixed.toFixed(round.playerSlots[round.turnCount].centerY()) - round.waypointY[0];
        if (dy < 0)
            dy = 0;

        // The longer axis gets speed 20, and the other is divided by the whole number of steps, at
        // least 1. For dx 100 px and dy 40 px: velocityX is 20, the divisor is 100 / 20 = 5, and
        // velocityY is 40 / 5 = 8, all in Fixed. A negative dx gives -100 / -20 = 5 as well.
        if (Math.abs(dx) > Math.abs(dy)) {
            if (dx > 0)
                velocityX = speed;
            else if (dx < 0)
                velocityX = -speed;
            else
                velocityX = 0;
            int divisor = Fixed.fromFixed(dx) / Fixed.fromFixed(velocityX);
            if (divisor == 0)
                divisor = 1;
            velocityY = Fixed.divide(dy, Fixed.toFixed(divisor));
        } else {
            // If dx and dy are both zero, the divisor falls back to 1 and velocityX ends at zero.
            velocityY = speed;
            int divisor = Fixed.fromFixed(dy) / Fixed.fromFixed(speed);
            if (divisor == 0)
                divisor = 1;
            velocityX = Fixed.divide(dx, Fixed.toFixed(divisor));
        }

        // Only magnitudes reach the slot, because both signs are dropped here.
        velocityX = Math.abs(velocityX);
        velocityY = Math.abs(velocityY);
        round.playerSlots[round.turnCount].setVelX(velocityX);
        round.playerSlots[round.turnCount].setVelY(velocityY);
        dragging = false;
    }

    // ------------------------------------------------------------------
    // Key-event dispatcher (all input paths in one place).
    // ------------------------------------------------------------------
    public void onKey(int key) {
        // block input while the battle unit is animating (states 6 and 7)
        int ws = round.world.getState();
        // In states 6 and 7 a SpecialAttack world blocks all keys. A SpecialAttackScreen world
        // blocks state 7, and state 6 unless the current slot is charged. A BattleScene blocks
        // both states, and other world types let the key through.
        if (ws == 6 || ws == 7) {
            if (round.world instanceof SpecialAttack)
                return;
            if (round.world instanceof SpecialAttackScreen) {
                if (round.world.getState() == 7)
                    return;
                // charged is read with no null check, so the slot at turnCount must exist whenever
                // this test runs.
                if (round.world.getState() == 6
                        && !round.playerSlots[round.turnCount].charged)
                    return;
            } else if (round.world instanceof BattleScene) {
                return;
            }
        }

        // remap keys if key-map mode is active
        if (Screen.keyMapEnabled) {
            // With key mapping on, a maps to 97 (aim left), d to 96 (aim right), s to 98 and w to
            // 99. Other letters keep their code.
            switch (KeyMapper.toLetter(key)) {
                case 'a':
                    key = 97;
                    break;
                case 'd':
                    key = 96;
                    break;
                case 's':
                    key = 98;
                    break;
                case 'w':
                    key = 99;
                    break;
                default:
                    break;
            }
        }

        // A mirrored view swaps the two aim keys, so each key turns the aim the other way.
        if (round.view.isMirrored()) {
            if (key == 97)
                key = 96;
            else if (key == 96)
                key = 97;
        }

        // Keys other than 95 to 99 change nothing here but still reach shoot below, so any key
        // press traces the path again.
        switch (key) {
            // -- fire ------------------------------------------------------
            case 95:
                // A locked view cancels the shot and the aim.
                if (round.view.isLocked()) {
                    dragging = false;
                    return;
                }
                // check if any slot is actively attacking
                for (int i = 0; i < round.playerSlots.length; i++) {
                    // An attacking slot with zero speed counts as stopped, and its attacking flag
                    // and path are cleared. One still moving blocks the shot unless it has flagE
                    // set or is inactive.
                    if (round.playerSlots[i] != null && round.playerSlots[i].isAttacking()) {
                        if (round.playerSlots[i].getVelX() == 0 && round.playerSlots[i].getVelY() == 0) {
                            round.playerSlots[i].setAttacking(false);
                            round.playerSlots[i].hitX = null;
                            round.playerSlots[i].hitY = null;
                        } else if (!round.playerSlots[i].flagE && round.playerSlots[i].isActive()) {
                            return; // ball still in flight
                        }
                    }
                }
                if (round.playerSlots[round.turnCount] == null)
                    return;
                // reloading starts the next ball's rise in update. Every other slot is nulled,
                // leaving only the current ball, and the hand goes to mode 0.
                round.reloading = true;
                round.playerSlots[round.turnCount].setAttacking(true);
                for (int i = 0; i < round.playerSlots.length; i++)
                    if (round.playerSlots[i] != null && i != round.turnCount)
                        round.playerSlots[i] = null;
                round.hand.setMode(0);
                if (round.playerSlots[round.turnCount].hitX == null)
                    dragging = false;
                break;
            // -- aim right -------------------------------------------------
            case 96:
                // Adds 4 and clamps at 173, then takes one extra 4 for the listed angles. For
                // example, 39 becomes 43 and then 47. 173 is not in the list, so the clamp holds.
                round.aimAngle += 4;
                if (round.aimAngle >= maxPower)
                    round.aimAngle = maxPower;
                switch (round.aimAngle) {
                    case 11:
                    case 23:
                    case 35:
                    case 43:
                    case 51:
                    case 59:
                    case 71:
                    case 83:
                    case 95:
                    case 107:
                    case 131:
                    case 143:
                    case 167:
                        round.aimAngle += 4;
                        break;
                }
                break;
            // -- aim left --------------------------------------------------
            case 97:
                // Subtracts 4 and clamps at 7, then takes one more 4 off for the listed angles.
                // For example, 51 becomes 47 and then 43. The lowest listed value, 13, ends at 9,
                // so the result stays above 7.
                round.aimAngle -= 4;
                if (round.aimAngle <= minPower)
                    round.aimAngle = minPower;
                switch (round.aimAngle) {
                    case 13:
                    case 19:
                    case 31:
                    case 37:
                    case 39:
                    case 47:
                    case 49:
                    case 55:
                    case 67:
                    case 73:
                    case 79:
                    case 85:
                    case 91:
                    case 97:
                    case 109:
                    case 121:
                    case 129:
                    case 137:
                    case 145:
                    case 157:
                    case 169:
                        round.aimAngle -= 4;
                        break;
                }
                break;
            // -- down / up: step the aim by one left or right press --------
            case 98: // down
                // Down moves the aim away from 91 and up moves it toward 91. Each recursive onKey
                // also runs its own shoot, so the path is traced more than once.
                if (round.aimAngle <= 91)
                    onKey(97);
                else
                    onKey(96);
                break;
            case 99: // up
                // At 87 the right press gives 91, so the second test does nothing. At 89 it gives
                // 93, so the second test presses left and the angle returns to 89.
                if (round.aimAngle < 91)
                    onKey(96);
                // This is a separate if and not an else, so it is tested again after the press
                // above has already changed aimAngle.
                if (round.aimAngle > 91)
                    onKey(97);
                break;
        }

        // Every key ends with a fresh trace from the current angle. The fire key then sends the
        // ball along that trace.
        shoot(round.aimAngle);
        if (key == 95)
            releaseShot();
    }

    /**
     * Aims the ball at a specific screen point. Used by drag mode.
     */
    public void dragTo(int x, int y) {
        // The point is stored even when it is rejected, so dragBy keeps adding deltas to it. A
        // point below floorY cancels the aim.
        pointX = x;
        pointY = y;
        if (y > round.view.floorY) {
            dragging = false;
            return;
        }
        // dragging is set before the attacking check, so it stays set even when no trace follows.
        dragging = true;
        if (round.playerSlots[round.turnCount].isAttacking())
            return;

        // Here speed is 10 plain pixels, not Fixed as in releaseShot. For dx 50 and dy 20,
        // velocityX is 10, the divisor is 5 and velocityY is 4; it is then negated to -4.
        int speed = 10;
        int dx = x - round.playerSlots[round.turnCount].centerX();
        int dy = round.playerSlots[round.turnCount].centerY() - y;
        if (dy < 0)
            dy = 0;

        if (Math.abs(dx) > Math.abs(dy)) {
            if (dx > 0)
                velocityX = speed;
            else if (dx < 0)
                velocityX = -speed;
            else
                velocityX = 0;
            // In this branch |dx| is greater than |dy|, which is at least 0, so dx and velocityX
            // are never zero.
            int divisor = dx / velocityX;
            if (divisor == 0)
                divisor = 1;
            velocityY = dy / divisor;
        } else {
            velocityY = speed;
            int divisor = dy / speed;
            if (divisor == 0)
                divisor = 1;
            velocityX = dx / divisor;
        }
        // Negating velocityY makes the trace move up the screen. A mirrored view also flips x,
        // matching the key swap in onKey.
        velocityY = -velocityY;
        if (round.view.isMirrored())
            velocityX = -velocityX;
        traceTrajectory(Fixed.toFixed(velocityX), Fixed.toFixed(velocityY));

        // This applies the same second-last-waypoint adjustment as shoot.
        if (round.pathIndex <= 1)
            return;
        if (round.waypointY[round.pathIndex - 2] >= round.waypointY[round.pathIndex - 1])
            return;
        round.waypointY[round.pathIndex - 2] = round.waypointY[round.pathIndex - 1];
    }

    /**
     * Moves the drag point by a delta (mouse drag).
     */
    public void dragBy(int dx, int dy) {
        // ignore drags while the current ball is attacking
        if (round.playerSlots[round.turnCount].isAttacking())
            return;

        // Deltas add to the last stored point. The slot at turnCount must exist, because it is
        // read without a null check.
        pointX += dx;
        pointY += dy;
        System.out.println(new StringBuffer("pointDragg   ").append(pointY).toString());
        dragTo(pointX, pointY);
    }

    /**
     * Releases the held drag shot.
     */
    public void releaseDrag() {
        if (!dragging)
            return;
        if (round.view.isLocked()) {
            dragging = false;
            return;
        }
        for (int i = 0; i < round.playerSlots.length; i++)
            if (round.playerSlots[i] != null && round.playerSlots[i].isAttacking())
                return;
        if (round.playerSlots[round.turnCount] == null)
            return;
        // The launch steps match the fire key in onKey: set reloading, mark the slot attacking,
        // drop the other slots, and set the hand to mode 0.
        round.reloading = true;
        round.playerSlots[round.turnCount].setAttacking(true);
        for (int i = 0; i < round.playerSlots.length; i++)
            if (round.playerSlots[i] != null && i != round.turnCount)
                round.playerSlots[i] = null;
        round.hand.setMode(0);
        // releaseShot returns unless dragging is set, so dragging is forced on for that call and
        // off afterwards, whatever the line before set.
        if (round.playerSlots[round.turnCount].hitX == null)
            dragging = false;
        dragging = true;
        releaseShot();
        dragging = false;
    }

    /**
     * Returns elemental advantage value between two type IDs.
     *
     * @param attackerId  attacking element type
     * @param defenderId  defending element type
     * @return +1 if attacker has advantage, -1 if disadvantaged, 0 if neutral
     */
    public int relationBetween(int attackerId, int defenderId) {
        // A null table for the attacker returns 0 at once, so the defender's table is never
        // checked in that case. If attacker 3's table holds 5, then (3, 5) gives 1. If the table
        // doesn't hold 5 but 5's table holds 3, the result is -1.
        int[] advantages = LookupTables.advantagesOf(attackerId);
        if (advantages == null)
            return 0;
        for (int i = 0; i < advantages.length; i++)
            if (advantages[i] == defenderId)
                return 1;
        int[] resistances = LookupTables.advantagesOf(defenderId);
        if (resistances == null)
            return 0;
        for (int i = 0; i < resistances.length; i++)
            if (resistances[i] == attackerId)
                return -1;
        return 0;
    }

    /**
     * Processes a ball that has landed — counts matches, triggers
     * combat and fires the attack animation if applicable.
     *
     * @param ball the collected ball/player
     */
    public void collectBall(Player ball) {
        // update clears the attacking flag before calling here, so this return only skips balls
        // that are still in flight.
        if (ball.isAttacking())
            return;

        // popConnected runs before dropFloatingBalls, so balls cut loose by the pop are counted in
        // the drop. A result of zero or less deactivates the ball and stops the scoring.
        int comboCount = round.view.popConnected(ball);
        int droppedCount = round.view.dropFloatingBalls();

        if (comboCount <= 0) {
            ball.setActive(false);
            return;
        }
        // The view's comboCount, not the local one, drives the slide and the rage bonus. With
        // matchCount 3, comboCount 2, dropped 1 and level 4, rage grows by (6 + 1) * 2 + 4 = 18.
        if (round.view.comboCount > 3)
            round.view.startSlide(true, 22);
        if (round.view.comboCount > 0)
            round.world.addRage((round.view.matchCount * round.view.comboCount + droppedCount) * 2 + round.world.level);
        else
            round.world.addRage((round.view.matchCount + droppedCount) * 2 + round.world.level);

        if (round.worldGrid.getHp() <= 0)
            round.worldGrid.setHp(0);

        // Counts shielded balls among the view's debris. Each element is cast to Player, so the
        // list must hold only Player objects.
        int protectionCount = 0;
        ItemList effectList = round.view.debrisBalls;
        if (effectList != null) {
            for (int i = 0; i < effectList.size(); i++)
                if (((Player) effectList.get(i)).isShielded())
                    protectionCount++;
        }

        // Power is (protectionCount + matchCount - 1) / 2 times the attack, kept in Fixed so the
        // half survives. With 1 shield, 3 hits and attack 10: 3 / 2 = 1.5, times 10 = 15. The
        // grid's defense is then subtracted.
        int power = Fixed.fromFixed(Fixed.multiply(Fixed.divide(Fixed.toFixed(protectionCount + round.view.matchCount - 1), Fixed.toFixed(2)), Fixed.toFixed(round.world.getEffectiveAttack())));
        // The grid's defense is subtracted, and no lower bound is applied.
        int dmg = power - round.worldGrid.getEffectiveDefense();

        // The ball's id is compared with the grid's attackSkill, and the damage changes by 15
        // percent in integer math. For dmg 40 that is 46 with advantage and 34 with disadvantage.
        switch (relationBetween(ball.getId(), round.worldGrid.attackSkill)) {
            case -1:
                dmg -= (dmg * 15) / 100;
                break;
            case 1:
                dmg += (dmg * 15) / 100;
                break;
        }

        if (round.world instanceof SpecialAttack)
            SceneSounds.playEffect20();
        else
            SceneSounds.playEffect19();

        // State 1 tells update to take the queued action and play it through drawMove on a later
        // frame.
        round.world.setState(1);
        // Mana grows by (matchCount - 2) * 4, so 3 matches add 4. The total is clamped to maxMana
        // just below.
        round.world.startManaFill((round.view.matchCount - 2) * 4);
        // enemies is indexed by the ball's id, so it needs an entry for every id a ball can have.
        round.enemies[ball.getId()].setTarget(round.view.arena.x - 10,
                round.view.gameArea.y + 40 + RandomUtil.nextInt(70));
        round.enemies[ball.getId()].setPosition(ball.getX(), ball.getY());

        if (round.world.getMana() > round.world.maxMana)
            round.world.setMana(round.world.maxMana);

        // A plain match of fewer than four with no shields queues targetMode 1. Otherwise
        // targetMode 0 is queued, and four or more matches also flag that ball id in the view.
        if (round.view.matchCount < 4 && protectionCount <= 0) {
            round.world.queueAction(new int[]{dmg, ball.getId(), 5, 1});
            round.world.setState(1);
        } else {
            if (round.view.matchCount >= 4)
                round.view.flagBall(ball.getId());
            round.world.queueAction(new int[]{dmg, ball.getId(), 5, 0});
        }
        ball.setActive(false);
    }

    /**
     * Traces the ball's predicted path given an initial velocity,
     * simulating bounces off arena edges and stopping on collisions.
     * Results are stored in the round's waypointX/waypointY arrays.
     *
     * @param initVelX initial velocity component on the X axis (Fixed)
     * @param initVelY initial velocity component on the Y axis (Fixed)
     */
    public void traceTrajectory(int initVelX, int initVelY) {
        // Resets both counters and the target cell. If no collision sets a new target, releaseShot
        // stores -1 for both.
        round.pathLength = 0;
        round.pathIndex = 0;
        targetColumn = -1;
        targetRow = -1;

        // The start is the hand's x plus 9 plus half of 24, and its y minus 22 plus half of 22,
        // all in Fixed.
        round.pathX[round.pathLength] = Fixed.toFixed(round.hand.getX()) + Fixed.toFixed(9) + Fixed.divide(Fixed.toFixed(24), Fixed.toFixed(2));
        round.pathY[round.pathLength] = Fixed.toFixed(round.hand.getY()) - Fixed.toFixed(22) + Fixed.divide(Fixed.toFixed(22), Fixed.toFixed(2));

        // simulate ball path step-by-step
        while (round.pathY[round.pathLength] != 0 && round.pathLength < round.pathX.length - 1) {
            // The loop runs until y is exactly zero or the pathX buffer is full, at pathX.length -
            // 1 steps.
            boolean hitWall = false;
            round.pathLength++;
            round.pathX[round.pathLength] = round.pathX[round.pathLength - 1] + initVelX;
            round.pathY[round.pathLength] = round.pathY[round.pathLength - 1] + initVelY;

            // On the left wall the point goes back inside by the size of the step, and the x speed
            // is reversed. With arena.x 10, a previous x of 14 and a new x of 8, the step is 6, so
            // x becomes 16.
            if (round.pathX[round.pathLength] <= Fixed.toFixed(round.view.arena.x)) {
                hitWall = true;
                int overshoot = round.pathX[round.pathLength - 1] - round.pathX[round.pathLength];
                round.pathX[round.pathLength] = Fixed.toFixed(round.view.arena.x) + overshoot;
                initVelX = -initVelX;
            } else if (round.pathX[round.pathLength] >= Fixed.toFixed(round.view.arena.x + round.view.arena.width)) {
                // On the right wall x becomes the right edge minus the step size, and the x speed
                // is reversed.
                hitWall = true;
                int overshoot = round.pathX[round.pathLength] - round.pathX[round.pathLength - 1];
                round.pathX[round.pathLength] = Fixed.toFixed(round.view.arena.x)
                        + Fixed.toFixed(round.view.arena.width) - overshoot;
                initVelX = -initVelX;
            }

            // Despite its name, col holds the y pixel. rowAtY is probed 3 px below it, and the
            // column is probed 3 px right of x.
            int col = Fixed.fromFixed(round.pathY[round.pathLength]);
            int row = round.view.rowAtY(col + 3);
            int cell;

            // Even and odd rows use a different column mapping, selected by the boolean passed to
            // columnAt.
            if (row % 2 == 0) cell = round.view.columnAt(Fixed.fromFixed(round.pathX[round.pathLength]) + 3, true);
            else cell = round.view.columnAt(Fixed.fromFixed(round.pathX[round.pathLength]) + 3, false);

            // A result of -1 adds a waypoint only on a wall bounce, or on the last row, where it
            // also sets the target cell. A result of 1 snaps back to a free cell, and 2 stops in
            // the current cell. Any other result keeps tracing.
            switch (round.view.checkCollision(row, cell, Fixed.fromFixed(round.pathX[round.pathLength]), col)) {
                case -1:
                    if (!hitWall) {
                        if (round.view.isLastRow(row)) {
                            round.pathIndex++;
                            round.waypointX[round.pathIndex - 1] = round.pathX[round.pathLength] + Fixed.toFixed(3);
                            round.waypointY[round.pathIndex - 1] = round.pathY[round.pathLength] + Fixed.toFixed(3);
                            targetRow = row;
                            targetColumn = cell;
                        }
                    } else {
                        round.pathIndex++;
                        round.waypointX[round.pathIndex - 1] = round.pathX[round.pathLength] + Fixed.toFixed(3);
                        round.waypointY[round.pathIndex - 1] = round.pathY[round.pathLength] + Fixed.toFixed(3);
                    }
                    break;
                // The char labels are the int values 1 and 2. It needs at least two earlier steps,
                // or the trace ends with no final cell.
                case '\001': // snap back to the last free cell on the path
                    if (round.pathLength < 2) return;
                    col = round.pathLength - 2;
                    targetRow = round.view.rowAtY(Fixed.fromFixed(round.pathY[col + 1]));
                    if (targetRow % 2 == 0) targetColumn = round.view.columnAt(Fixed.fromFixed(round.pathX[col + 1]) + 3, true);
                    else targetColumn = round.view.columnAt(Fixed.fromFixed(round.pathX[col + 1]) + 3, false);
                    // If the cell at the previous step is taken, the target moves back one more
                    // step. Two waypoints follow: the path point, then the cell's centre, shifted
                    // by half of 24 in x and half of 22 in y, plus arena.x and the scroll offset.
                    if (round.view.cells[targetRow][targetColumn] != null) {
                        targetRow = round.view.rowAtY(Fixed.fromFixed(round.pathY[col]));
                        if (targetRow % 2 == 0) targetColumn = round.view.columnAt(Fixed.fromFixed(round.pathX[col]) + 3, true);
                        else targetColumn = round.view.columnAt(Fixed.fromFixed(round.pathX[col]) + 3, false);
                    }
                    round.pathIndex++;
                    round.waypointX[round.pathIndex - 1] = round.pathX[col];
                    round.waypointY[round.pathIndex - 1] = round.pathY[col];
                    round.pathIndex++;
                    round.waypointX[round.pathIndex - 1] = Fixed.toFixed(round.view.cellPositions[targetRow][targetColumn][0]) + Fixed.divide(Fixed.toFixed(24), Fixed.toFixed(2)) + Fixed.toFixed(round.view.arena.x);
                    round.waypointY[round.pathIndex - 1] = Fixed.toFixed(round.view.cellPositions[targetRow][targetColumn][1]) + Fixed.divide(Fixed.toFixed(22), Fixed.toFixed(2)) + Fixed.toFixed(round.view.getScrollY());
                    return;
                case '\002': // stop in the current cell
                    // The ball stops in the cell it is in now. The waypoints are the previous path
                    // point and then that cell's centre, worked out the same way as in the
                    // snap-back case.
                    targetRow = row;
                    targetColumn = cell;
                    round.pathIndex++;
                    round.waypointX[round.pathIndex - 1] = round.pathX[round.pathLength - 1];
                    round.waypointY[round.pathIndex - 1] = round.pathY[round.pathLength - 1];
                    round.pathIndex++;
                    round.waypointX[round.pathIndex - 1] = Fixed.toFixed(round.view.cellPositions[targetRow][targetColumn][0]) + Fixed.divide(Fixed.toFixed(24), Fixed.toFixed(2)) + Fixed.toFixed(round.view.arena.x);
                    round.waypointY[round.pathIndex - 1] = Fixed.toFixed(round.view.cellPositions[targetRow][targetColumn][1]) + Fixed.divide(Fixed.toFixed(22), Fixed.toFixed(2)) + Fixed.toFixed(round.view.getScrollY());
                    return;
                default:
                    break;
            }
        }
    }
}
