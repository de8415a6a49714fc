package unnamed;

public class AltGameState extends GameState
{

    public AltGameState(int variant)
    {
        super(variant);
    }

    /**
     * Uses BoardLevel and builds worldGrid from the stat table instead of the saved entity.
     * stats[6] sets both hp and max hp, so it starts full. stats[0] is not read.
     */
    public void initView(int variant)
    {
        view = new BoardLevel(0, GameFlags.screenHeight + 100, variant);
        world = GameHelpers.loadSavedRecord();
        worldGrid = GameHelpers.createEntity(1, 5);
        worldGrid.setLevel(1);
        int stats[] = GameData.getCharacterStats(variant);
        worldGrid.attack = stats[1];
        worldGrid.defense = stats[2];
        worldGrid.speed = stats[3];
        worldGrid.setExperience(stats[4]);
        worldGrid.setGold(stats[5]);
        worldGrid.setHp(stats[6]);
        worldGrid.setMaxHp(stats[6]);
    }
}
