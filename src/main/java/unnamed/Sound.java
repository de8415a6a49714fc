package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * One sound effect, played from /sound/<name>.wav. Without the file or without an audio line
 * the player stays null and the sound is silent.
 */
public class Sound {
  private int id;
  private Player player;

  public Sound(String name) {
    player = open("/sound/" + name + ".wav", "audio/x-wav");
  }

  /** A realized and prefetched player of the resource; null without the file or the device. */
  static Player open(String path, String type) {
    try {
      Player p = Manager.createPlayer(Sound.class.getResourceAsStream(path), type);
      p.realize();
      p.prefetch();
      return p;
    } catch (Exception e) {
      return null;
    }
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setRepeat(int count) {
    if (player != null) {
      player.setLoopCount(count);
    }
  }

  /** Plays from the start, cutting off a run still in progress. */
  public void play() {
    if (player == null) {
      return;
    }
    try {
      player.stop();
      player.setMediaTime(0);
      player.start();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void stop() {
    stop(player);
  }

  /** Stops the player, if there is one. */
  static void stop(Player player) {
    if (player == null) {
      return;
    }
    try {
      player.stop();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void close() {
    if (player != null) {
      player.close();
      player = null;
    }
  }
}
