package unnamed;

public class SoundPresets extends BufferPool 
{
	/**
	 * Each pool is flushed once, after all of its loads.
	 */
	public static void loadBaseSounds()
	{
		BufferPool.mapState.invalidate(0);
		BufferPool.mapState.invalidate(3);
		BufferPool.mapState.invalidate(7);
		BufferPool.mapState.invalidate(8);
		BufferPool.mapState.invalidate(9);
		
		BufferPool.mapState.flush();
		
		BufferPool.progress.invalidate(5);
		BufferPool.progress.invalidate(1);
		BufferPool.progress.invalidate(2);
		BufferPool.progress.invalidate(10);
		BufferPool.progress.invalidate(11);
		BufferPool.progress.invalidate(12);
		
		BufferPool.progress.flush();
	}
	
	/**
	 * Both the full and the menu sets begin with the base sounds.
	 */
	public static void loadAllSounds()
	{
		loadBaseSounds();
	}
	
	public static void loadMenuSounds()
	{
		loadBaseSounds();
	}
	
}
