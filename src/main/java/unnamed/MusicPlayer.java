package unnamed;

import javax.microedition.media.Player;

/**
 * The music player: one track at a time, played from /sound/<name>.mid. Music plays only while
 * Screen.musicOn is set. Without the file or a MIDI device the player stays null and the music
 * is silent.
 */
public class MusicPlayer {
  private static MusicPlayer instance;
  private String track;
  private int loops;
  /** Length of the track in ms; a resume past it starts the track over. */
  private int length;
  private Player player;

  public static MusicPlayer getInstance() {
    if (instance == null) {
      instance = new MusicPlayer();
    }
    return instance;
  }

  /** Loads the track (loops: loop count, -1 for ever) without starting it; a track already loaded stays. */
  public void setTrack(String name, int loops) {
    if (player != null && name.equals(track)) {
      return;
    }
    stop();
    this.track = name;
    this.loops = loops;
    load();
  }

  private void load() {
    player = Sound.open("/sound/" + track + ".mid", "audio/midi");
    if (player != null) {
      player.setLoopCount(loops);
    }
  }

  public void setLength(int length) {
    this.length = length;
  }

  /** The loaded track's player; null once the music is stopped. */
  public Player getPlayer() {
    return player;
  }

  /** Stops and frees the track; a later resume loads it again. */
  public void stop() {
    if (player != null) {
      player.close();
      player = null;
    }
  }

  public void pause() {
    Sound.stop(player);
  }

  public void resume() {
    if (!Screen.musicOn || track == null) {
      return;
    }
    if (player == null) {
      load();
    }
    if (player == null) {
      return;
    }
    try {
      if (player.getMediaTime() >= length * 1000L) {
        player.setMediaTime(0);
      }
      player.start();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
