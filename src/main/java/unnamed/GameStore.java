package unnamed;

import com.mg.smsgame.main.*;

/**
 * A saved game is the hero record; the rest of a game's progress lives in the progress store.
 */
public class GameStore {
  public static  void showAd(int a0, AdCallback a1) {}

  public static boolean hasSavedGame() {
    return BufferPool.mapState.contains(3);
  }

  /** Progress left behind without a saved game (its hero record) is stale: SoundPresets.loadBaseSounds drops it. */
  public static boolean needsReset() {
    return !hasSavedGame();
  }
}
