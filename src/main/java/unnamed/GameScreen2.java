package unnamed;

/**
 * Screen 7, the first fight right after the hero choice: a battle whose state is an AltGameState
 * (BoardLevel's fixed starting board, the enemy of stats id 1) at map node 1. No header or saved
 * battle is read, and BoardLevel keeps its own move delay.
 */
public class GameScreen2 extends GameScreen {
  public GameScreen2() {
    super(7);
    playerId = 1;
    state = new AltGameState(playerId);
    controller = new AimController(state);
    initStorage();
    renderer = new GameRenderer(state);
    controller.shoot(state.coins);
    ready = true;
    SceneSounds.switchScene(playerId);
    SceneSounds.pauseMusic();
    setMode(3);
    setFullScreen(true);
    setVisible(true);
    setCommandHandler(this);
    setListener(null);
    spellScreen = new InventoryScreen(state.world);
  }
}
