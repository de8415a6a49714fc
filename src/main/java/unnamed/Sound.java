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
    try {
      player = Manager.createPlayer(getClass().getResourceAsStream("/sound/" + name + ".wav"), "audio/x-wav");
      player.realize();
      player.prefetch();
    } catch (Exception e) {
      player = null;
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
