/*
 * Resolves shots for the round state it inherits. loadNextBall places the next piece at the hand,
 * and onKey counts key presses on top of the inherited handling. collectBall turns a landed piece
 * into popped matches, rage, a damage action queued on the party member and, for large matches, a
 * launched spawner. playedOnce links them, keeping pieces fixed until the first match.
 */
package unnamed;

public class CardPlayAction extends AimController
{

    public boolean playedOnce;
    public boolean firstPlay;
    public int playCount;
    public int comboCount;

    public CardPlayAction(GameState World)
    {
        super(World);
        playedOnce = false;
        firstPlay = false;
        playCount = 0;
        comboCount = 0;
    }

    public void loadNextBall()
    {
        // Until the first match every piece is type 2. After that the type comes from cardIds at a
        // random index from RandomUtil.nextInt(0, cardCount - 1).
        if(!playedOnce)
            round.player = new Player(2);
        else
            round.player = new Player(round.cardIds[RandomUtil.nextInt(0, round.cardCount - 1)]);
        // Centred horizontally on the hand, at the hand's bottom minus 40 on wide screens and
        // minus 22 otherwise.
        if(GameView.wideScreen)
            round.player.setPos(round.hand.getX() + (round.hand.getWidth() - round.player.getWidth()) / 2, (round.hand.getY() + round.hand.getHeight()) - 40);
        else
            round.player.setPos(round.hand.getX() + (round.hand.getWidth() - round.player.getWidth()) / 2, (round.hand.getY() + round.hand.getHeight()) - 22);
    }

    public void onKey(int type)
    {
        super.onKey(type);
        playCount++;
    }

    public void collectBall(Player ball)
    {
        // Attacking pieces are left untouched and are not deactivated.
        if(!ball.isAttacking())
        {
            int matches = round.view.popConnected(ball);
            int droppedCount = round.view.dropFloatingBalls();
            if(matches > 0)
            {
                playedOnce = true;
                if(round.view.comboCount > 3)
                    round.view.startSlide(true, 22);
                // With a combo, the match count is multiplied by it before dropped pieces are
                // added: 3 matched, combo 2 and 1 dropped give 7 rage.
                if(round.view.comboCount > 0)
                    round.world.addRage(round.view.matchCount * round.view.comboCount + droppedCount);
                else
                    round.world.addRage(round.view.matchCount + droppedCount);
                if(round.worldGrid.getHp() <= 0)
                    round.worldGrid.setHp(0);
                // Shielded debris adds to the matched count in the damage below. For example, 4
                // matched, no shield, attack 10 and defense 3 give 1.5 × 10 − 3 = 12.
                int shield = 0;
                ItemList debris = round.view.debrisBalls;
                if(debris != null)
                {
                    for(int i = 0; i < debris.size(); i++)
                        if(((Player)debris.get(i)).isShielded())
                            shield++;

                }
                // fixed-point damage: (matched + shield - 1) / 2 * attack, minus defense
                int damage = Fixed.fromFixed(Fixed.multiply(Fixed.divide(Fixed.toFixed((round.view.matchCount + shield) - 1), Fixed.toFixed(2)), Fixed.toFixed(round.world.getEffectiveAttack()))) - round.world.getEffectiveDefense();
                round.world.startManaFill(20);
                // This comboCount counts this controller's successful shots and is separate from
                // the board's. firstPlay marks the first one.
                comboCount++;
                if(comboCount == 1)
                    firstPlay = true;
                if(round.world instanceof SpecialAttack)
                    SceneSounds.playEffect20();
                else
                    SceneSounds.playEffect19();
                // Four or more matches, or any shield, queue the action with last value 0. They
                // also launch the spawner indexed by the piece's id, from the piece toward the
                // arena's left edge. Otherwise the last value is 1.
                if(round.view.matchCount >= 4 || shield > 0)
                {
                    if(round.view.matchCount >= 4)
                        round.view.flagBall(ball.getId());
                    round.world.queueAction(new int[] {
                        damage, ball.getId(), 5, 0
                    });
                    round.world.setState(1);
                    round.enemies[ball.getId()].setTarget(round.view.arena.x - 10, round.view.gameArea.y + 40 + RandomUtil.nextInt(70));
                    round.enemies[ball.getId()].setPosition(ball.getX(), ball.getY());
                    if(round.world.getMana() > round.world.maxMana)
                        round.world.setMana(round.world.maxMana);
                } else
                {
                    round.world.queueAction(new int[] {
                        damage, ball.getId(), 5, 1
                    });
                    round.world.setState(1);
                }
            }
            ball.setActive(false);
        }
    }
}
