package unnamed;

/**
 * The screen and the game's global flags. The framework sets the size and origin at start,
 * before GameView is built; offsetX/offsetY place the 240x320 layouts on a larger screen.
 */
public class Screen {
  public static int screenWidth;
  public static int screenHeight;
  public static int originX;
  public static int originY;
  public static int offsetX;
  public static int offsetY;
  /** Pointer input is available. */
  public static boolean touchMode;

  /** Sound flags, set by the menus' sound toggles: soundOn for the effects (SoundBank), musicOn
   *  for the music (MusicPlayer). The game starts with both on. */
  public static boolean soundOn = true;
  public static boolean musicOn = true;
  public static int volume;

  /** Letter keys are read: w a s d steer as the direction keys do, u opens the spells in battle. */
  public static boolean keyMapEnabled;
  public static boolean backEnabled;
  public static boolean started;
  public static boolean menuActive;
}
