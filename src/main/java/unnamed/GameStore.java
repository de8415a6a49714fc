package unnamed;

import com.mg.smsgame.main.*;

/**
 * A saved game is the hero record; the rest of a game's progress lives in the progress store.
 */
public class GameStore {
  /** Asks the ad service for an ad; the listener hears when it has been watched. */
  public static void showAd(int zone, AdCallback listener) {
    ads.AdService.show(zone, listener);
  }

  public static boolean hasSavedGame() {
    return BufferPool.mapState.contains(3);
  }

  /** Progress left behind without a saved game (its hero record) is stale: SoundPresets.clearSavedGame drops it. */
  public static boolean needsReset() {
    return !hasSavedGame();
  }
}
