/*
 * Static sound control keyed by scene state. switchScene sets the music track and length for the
 * menu (99), the map (100) or any other state except 0. It also makes sure the effects that scene
 * needs are in the SoundBank, creating each Sound only when its id is still empty. The play
 * methods trigger effects by id. The stop, pause and resume methods forward to the SoundBank and
 * MusicPlayer singletons. An OutOfMemoryError while loading effects is caught and handled by
 * dropping several effects.
 */
package unnamed;

public class SceneSounds 
{
	public static boolean enabled=true;
	
	public static void switchScene(int state) 
	{
		try 
		{
			// The music player is fetched before the switch, even for state 0, which never uses
			// it.
			MusicPlayer music=MusicPlayer.getInstance();
			
			switch(state)
			{
			case 0:
				
				// State 0 loads the effects but leaves the music track unchanged.
				loadSounds();
				break;

			case 99:
				
				music.setTrack("menu",-1);
				music.setLength(0xDAA6);
				break;
				
			case 100:
				
				music.setTrack("map",-1);
				music.setLength(152000);
				
				Sound recovered;
				
				// Only ids 18 and 10 are ensured here, and without the sound-off check that loadSounds
				// makes.
				if(SoundBank.getInstance().getSound(18)==null)
				{
					recovered=new Sound("start");
					recovered.setId(18);
					recovered.setRepeat(1);
					SoundBank.getInstance().addSound(recovered);
				}
				
				if(SoundBank.getInstance().getSound(10)==null)
				{
					recovered=new Sound("kc");
					recovered.setId(10);
					recovered.setRepeat(1);
					SoundBank.getInstance().addSound(recovered);
				}
				break;
				
			default:
				
				// Every state other than 0, 99 and 100 gets the "pl" track and the full effect
				// set.
				music.setTrack("pl",-1);
				music.setLength(0x16779);
				loadSounds();
				break;
				
			}
			
			if(Screen.soundOn==false)
				return;
			
			if(Screen.musicOn==true)
				return;
			
		} 
		catch (Exception e) 
		{
			// Exceptions are printed and swallowed, so a scene change goes on without its sounds.
			// Errors are not caught here.
			e.printStackTrace();
		}
	}
	
	/**
	 * Registers every effect id from 7 to 20 that is not yet in the SoundBank, each with a repeat
	 * count of 1.
	 */
	public static void loadSounds() 
	{
		// While the sound is off, nothing is created.
		if(Screen.soundOn==false)
			return;
		
		try
		{
			//add these on-the-fly to conserve memory
			Sound recovered;
			
			// Checking for the id before creating the Sound keeps repeated calls from adding
			// duplicates.
			if(SoundBank.getInstance().getSound(8)==null)
			{
				recovered=new Sound("lose");
				recovered.setId(8);
				recovered.setRepeat(1);
				SoundBank.getInstance().addSound(recovered);
			}
			
			if(SoundBank.getInstance().getSound(9)==null)
			{
				recovered=new Sound("win");
				recovered.setId(9);
				recovered.setRepeat(1);
				SoundBank.getInstance().addSound(recovered);
			}
			
			if(SoundBank.getInstance().getSound(10)==null)
			{
				recovered=new Sound("kc");
				recovered.setId(10);
				recovered.setRepeat(1);
				SoundBank.getInstance().addSound(recovered);
			}
			
			if(SoundBank.getInstance().getSound(11)==null)
			{
				recovered=new Sound("explosion");
				recovered.setId(11);
				recovered.setRepeat(1);
				SoundBank.getInstance().addSound(recovered);
			}
			
			if(SoundBank.getInstance().getSound(7)==null)
			{
				recovered=new Sound("st");
				recovered.setId(7);
				recovered.setRepeat(1);
				SoundBank.getInstance().addSound(recovered);
			}
			
			if(SoundBank.getInstance().getSound(12)==null)
			{
				recovered=new Sound("14");
				recovered.setId(12);
				recovered.setRepeat(1);
				SoundBank.getInstance().addSound(recovered);
			}
			
			if(SoundBank.getInstance().getSound(13)==null)
			{
				recovered=new Sound("20");
				recovered.setId(13);
				recovered.setRepeat(1);
				SoundBank.getInstance().addSound(recovered);
			}
			
			if(SoundBank.getInstance().getSound(14)==null)
			{
				recovered=new Sound("heal");
				recovered.setId(14);
				recovered.setRepeat(1);
				SoundBank.getInstance().addSound(recovered);
			}
			
			if(SoundBank.getInstance().getSound(15)==null)
			{
				recovered=new Sound("21");
				recovered.setId(15);
				recovered.setRepeat(1);
				SoundBank.getInstance().addSound(recovered);
			}
			
			if(SoundBank.getInstance().getSound(16)==null)
			{
				recovered=new Sound("15");
				recovered.setId(16);
				recovered.setRepeat(1);
				SoundBank.getInstance().addSound(recovered);
			}
			
			if(SoundBank.getInstance().getSound(17)==null)
			{
				recovered=new Sound("16");
				recovered.setId(17);
				recovered.setRepeat(1);
				SoundBank.getInstance().addSound(recovered);
			}
			if(SoundBank.getInstance().getSound(18)==null)
			{
				recovered=new Sound("start");
				recovered.setId(18);
				recovered.setRepeat(1);
				SoundBank.getInstance().addSound(recovered);
			}
			
			if(SoundBank.getInstance().getSound(19)==null)
			{
				recovered=new Sound("17");
				recovered.setId(19);
				recovered.setRepeat(1);
				SoundBank.getInstance().addSound(recovered);
			}
			
			if(SoundBank.getInstance().getSound(20)==null)
			{
				recovered=new Sound("18");
				recovered.setId(20);
				recovered.setRepeat(1);
				SoundBank.getInstance().addSound(recovered);
			}
			
		}
		catch (OutOfMemoryError e) 
		{
			
			// If memory runs out partway, the effects added so far stay registered. All effects
			// are stopped, ids 11, 10, 8 and 9 are removed, and the garbage collector is
			// requested.
			System.out.println("-----------------------------------outofmemoryError sound");
				
				SoundBank.getInstance().stopAll();
				SoundBank.getInstance().remove(11);
				SoundBank.getInstance().remove(10);
				SoundBank.getInstance().remove(8);
				SoundBank.getInstance().remove(9);
				
				System.gc();
		}
		
	}
	
	public static void stopAll()
	{
		SoundBank.getInstance().stopAll();
		// Stops both the sound bank effects and the MusicPlayer's music.
		MusicPlayer.getInstance().stop();
	}
	
	public static void pauseMusic()
	{
		MusicPlayer.getInstance().pause();
	}
	
	public static void resumeMusic()
	{
		MusicPlayer.getInstance().resume();
	}
	
	public static void stopMusic()
	{
		MusicPlayer.getInstance().stop();
	}
	
	public static void playLose() 
	{
		// Plays id 8, registered by loadSounds as "lose".
		SoundBank.getInstance().play(8);
	}
	
	public static void playWin() 
	{
		// Plays id 9, registered as "win".
		SoundBank.getInstance().play(9);
	}
	
	public static void playEffect10() 
	{
		// The playEffect methods are named by id. This one plays id 10, registered as "kc", which
		// state 100 also ensures.
		SoundBank.getInstance().play(10);
	}
	
	public static void playExplosion() 
	{
		// Plays id 11, registered as "explosion".
		SoundBank.getInstance().play(11);
	}
	
	public static void playEffect12() 
	{
		SoundBank.getInstance().play(12);
	}
	
	public static void playEffect13() 
	{
		SoundBank.getInstance().play(13);
	}
	
	public static void playHeal() 
	{
		// Plays id 14, registered as "heal".
		SoundBank.getInstance().play(14);
	}
	
	public static void playEffect15()
	{
		SoundBank.getInstance().play(15);
	}
	
	public static void playEffect16() 
	{
		SoundBank.getInstance().play(16);
	}
	
	public static void playEffect17() 
	{
		SoundBank.getInstance().play(17);
	}
	
	public static void playStart() 
	{
		// Prints a trace line before playing id 18, "start", which both loadSounds and state 100
		// register.
		System.out.println("play");
		SoundBank.getInstance().play(18);
	}
	
	public static void playEffect19() 
	{
		SoundBank.getInstance().play(19);
	}
	
	public static void playEffect20()
	{
		SoundBank.getInstance().play(20);
	}
	public static void stopEffects()
	{
		// Stops the effects only and leaves the music running, unlike stopAll.
		SoundBank.getInstance().stopAll();
	}
	
	/**
	 * Coins use id 7 ("st"), the one effect loadSounds registers that no other method plays.
	 */
	public static void playCoinSound()
	{
		SoundBank.getInstance().play(7);
	}
}
