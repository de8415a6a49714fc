package unnamed;

public class SoundPresets extends BufferPool 
{
	/**
	 * Each pool is flushed once, after all of its loads.
	 */
	public static void loadBaseSounds()
	{
		BufferPool.effects.load(0);
		BufferPool.effects.load(3);
		BufferPool.effects.load(7);
		BufferPool.effects.load(8);
		BufferPool.effects.load(9);
		
		BufferPool.effects.flush();
		
		BufferPool.music.load(5);
		BufferPool.music.load(1);
		BufferPool.music.load(2);
		BufferPool.music.load(10);
		BufferPool.music.load(11);
		BufferPool.music.load(12);
		
		BufferPool.music.flush();
	}
	
	/**
	 * Both the full and the menu sets begin with the base sounds.
	 */
	public static void loadAllSounds()
	{
		loadBaseSounds();
		BufferPool.loadLevel();
		BufferPool.loadMenu();
		BufferPool.loadEffects();
		BufferPool.loadExtras();
	}
	
	public static void loadMenuSounds()
	{
		loadBaseSounds();
		BufferPool.loadMenu();
	}
	
}
