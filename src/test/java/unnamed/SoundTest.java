package unnamed;

import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

/** The sound toggle (Screen.soundOn / musicOn) as SceneSounds drives the music and the effects. */
public class SoundTest {
  @BeforeClass
  public static void setUp() {
    org.microemu.app.Headless.main(new String[] { "--rms", "memory" });
  }

  @Test
  public void toggleStopsMusicAndEffects() throws Exception {
    Screen.soundOn = true;
    Screen.musicOn = true;
    SceneSounds.switchScene(5);
    assertNotNull("effects load while the sound is on", SoundBank.getInstance().getSound(9));
    SceneSounds.playWin(); // no audio line: a silent effect, not a crash
    SceneSounds.resumeMusic();
    Player music = MusicPlayer.getInstance().getPlayer();
    assertEquals(Player.STARTED, music.getState());

    // the menus' "Sound Off": flags down, music stopped
    Screen.soundOn = false;
    Screen.musicOn = false;
    SceneSounds.stopMusic();
    assertNull(MusicPlayer.getInstance().getPlayer());
    SceneSounds.resumeMusic();
    assertNull("no music while it is off", MusicPlayer.getInstance().getPlayer());
    SoundBank.getInstance().remove(8);
    SceneSounds.loadSounds();
    assertNull("nothing loads while the sound is off", SoundBank.getInstance().getSound(8));

    // "Open Sound": the map's toggle reloads the scene music when none is loaded
    Screen.soundOn = true;
    Screen.musicOn = true;
    SceneSounds.switchScene(2);
    SceneSounds.resumeMusic();
    assertEquals(Player.STARTED, MusicPlayer.getInstance().getPlayer().getState());
  }
}
