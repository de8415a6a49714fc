/*
 * A single shared bank, created on the first getInstance call, holds Sound objects keyed by the id
 * each carries when added; adding another sound with the same id replaces the first without
 * closing it.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The loaded sound effects by id. Effects play only while Screen.soundOn is set.
 */
public class SoundBank {
  private static SoundBank instance;
  private Hashtable sounds = new Hashtable();

  public static SoundBank getInstance() {
    if (instance == null) {
      instance = new SoundBank();
    }
    return instance;
  }

  public Sound getSound(int id) {
    return (Sound) sounds.get(new Integer(id));
  }

  public void addSound(Sound sound) {
    sounds.put(new Integer(sound.getId()), sound);
  }

  /**
   * An id with no sound is ignored.
   */
  public void play(int id) {
    Sound sound = getSound(id);
    if (Screen.soundOn && sound != null) {
      sound.play();
    }
  }

  public void stopAll() {
    Enumeration e = sounds.elements();
    while (e.hasMoreElements()) {
      ((Sound) e.nextElement()).stop();
    }
  }

  public void remove(int id) {
    // Closing drops the player, so any caller still holding this Sound gets silence from play.
    Sound sound = (Sound) sounds.remove(new Integer(id));
    if (sound != null) {
      sound.close();
    }
  }
}
