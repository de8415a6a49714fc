/*
 * Overrides the setup that GameState's constructor calls, giving a BoardLevel board and a newly
 * created enemy whose stats come from the variant's table rather than a saved enemy.
 */
package unnamed;

public class AltGameState extends GameState
{

    public AltGameState(int variant)
    {
        super(variant);
    }

    public void initView(int variant)
    {
        view = new BoardLevel(0, Screen.screenHeight + 100, variant);
        world = GameHelpers.loadSavedHero();
        worldGrid = GameHelpers.createEnemy(1, 5);
        worldGrid.level = 1;
        // Index 0 is not read, and index 6 sets both current and maximum hp.
        int stats[] = GameData.getCharacterStats(variant);
        worldGrid.attack = stats[1];
        worldGrid.defense = stats[2];
        worldGrid.level = stats[3];
        worldGrid.setAttack(stats[4]);
        worldGrid.setDefense(stats[5]);
        worldGrid.setHp(stats[6]);
        worldGrid.setMaxHp(stats[6]);
    }
}
