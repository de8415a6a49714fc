package unnamed;

/**
 * Screen 7, the first fight right after the hero choice: a battle whose state is an AltGameState
 * (BoardLevel's fixed starting board, the enemy of stats id 1). No header or saved battle is
 * read, and BoardLevel keeps its own move delay.
 */
public class FirstBattleScreen extends GameScreen {
  public FirstBattleScreen() {
    super(7);
    nodeId = 1;
    state = new AltGameState(nodeId);
    controller = new AimController(state);
    initStorage();
    renderer = new GameRenderer(state);
    begin();
  }

  /**
   * Won: the hero keeps what the fight gave. Neither end writes the node header (record 5), which
   * would tell the map it comes back from a fight at a node not yet entered; so the map starts
   * fresh at node 1.
   */
  public void finishWin() {
    GameManager.screenManager().pop();
    if (state.world.dualBar) {
      state.world.setMaxHp(state.world.getMaxHp() / 2);
    }
    state.world.dualBar = false;
    state.world.reset();
    saveHero();
    BufferPool.mapState.flush();
    GameManager.screenManager().switchTo(getId(), 2);
  }

  public void retreat() {
    GameManager.screenManager().switchTo(getId(), 2);
  }
}
