package unnamed;

/**
 * Handles a shot ball meeting the board: charging, damage and enemy effects.
 */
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
        // Until the first match, the next ball is always type 2. After that, its type is drawn
        // from the first cardCount entries of cardIds.
        if(!playedOnce)
            gameState.player = new Player(2);
        else
            gameState.player = new Player(gameState.cardIds[RandomUtil.range(0, gameState.cardCount)]);
        // The ball is centred on the hand, with its top 40 px (wide) or 22 px above the hand's
        // bottom edge.
        if(GameView.wideScreen)
            gameState.player.setPosition(gameState.hand.getX() + (gameState.hand.getWidth() - gameState.player.getWidth()) / 2, (gameState.hand.getY() + gameState.hand.getHeight()) - 40);
        else
            gameState.player.setPosition(gameState.hand.getX() + (gameState.hand.getWidth() - gameState.player.getWidth()) / 2, (gameState.hand.getY() + gameState.hand.getHeight()) - 22);
    }

    public void onKey(int type)
    {
        super.onKey(type);
        playCount++;
    }

    public void collectBall(Player ball)
    {
        // A ball that is already settled is left alone and stays enabled.
        if(!ball.isSettled())
        {
            int matches = gameState.view.attachBall(ball);
            int debrisScore = gameState.view.getDebrisScore();
            if(matches > 0)
            {
                playedOnce = true;
                if(gameState.view.comboCount > 3)
                    gameState.view.showComboEffect(true, 22);
                // Example: matchCount 3, comboCount 2, debris 1 gives 3*2+1 = 7 charge. With no
                // combo it gives 3+1 = 4.
                if(gameState.view.comboCount > 0)
                    gameState.world.addCharge(gameState.view.matchCount * gameState.view.comboCount + debrisScore);
                else
                    gameState.world.addCharge(gameState.view.matchCount + debrisScore);
                if(gameState.worldGrid.getHp() <= 0)
                    gameState.worldGrid.setHp(0);
                int shield = 0;
                ItemList debris = gameState.view.debrisBalls;
                if(debris != null)
                {
                    for(int i = 0; i < debris.size(); i++)
                        if(((Player)debris.get(i)).isShield())
                            shield++;

                }
                // fixed-point damage: (matched + shield - 1) / 2 * attack, minus defense
                int damage = Fixed.toInt(Fixed.mul(Fixed.div(Fixed.toFixed((gameState.view.matchCount + shield) - 1), Fixed.toFixed(2)), Fixed.toFixed(gameState.world.getAttack()))) - gameState.world.getDefense();
                gameState.world.setTimer(20);
                comboCount++;
                // firstPlay is set on the first match only and is never cleared here.
                if(comboCount == 1)
                    firstPlay = true;
                if(gameState.world instanceof SpecialAttack)
                    SceneSounds.playEffect20();
                else
                    SceneSounds.playEffect19();
                // Four or more matches, or any shield, queue the attack with last value 0 and
                // scatter the enemy for that kind. Only the four-match case clears the colour.
                // enemies has 6 entries, so kinds must be 0 to 5.
                if(gameState.view.matchCount >= 4 || shield > 0)
                {
                    if(gameState.view.matchCount >= 4)
                        gameState.view.clearColor(ball.getKind());
                    gameState.world.queueAttack(new int[] {
                        damage, ball.getKind(), 5, 0
                    });
                    gameState.world.setState(1);
                    gameState.enemies[ball.getKind()].scatter(gameState.view.viewRect.x - 10, gameState.view.boardRect.y + 40 + RandomUtil.nextInt(70));
                    gameState.enemies[ball.getKind()].spawn(ball.getX(), ball.getY());
                    if(gameState.world.getHealth() > gameState.world.maxHealth)
                        gameState.world.setHealth(gameState.world.maxHealth);
                } else
                {
                    gameState.world.queueAttack(new int[] {
                        damage, ball.getKind(), 5, 1
                    });
                    gameState.world.setState(1);
                }
            }
            // Reached for every unsettled ball, matched or not.
            ball.setEnabled(false);
        }
    }
  public GameState gameState; // SKELETON GAP
}
