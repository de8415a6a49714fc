/*
 * Clears saved-game data by invalidating fixed slots in the mapState and progress stores of
 * BufferPool. Both public entry points run the same clearSavedGame.
 */
package unnamed;

public class SoundPresets extends BufferPool 
{
	public static void clearSavedGame()
	{
		BufferPool.mapState.invalidate(0);
		BufferPool.mapState.invalidate(3);
		BufferPool.mapState.invalidate(7);
		BufferPool.mapState.invalidate(8);
		BufferPool.mapState.invalidate(9);
		
		// Each store is flushed once, after all of its slots are invalidated, rather than once per
		// slot.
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
	 * A new game and a finished one both clear the saved game.
	 */
	public static void clearForNewGame()
	{
		clearSavedGame();
	}
	
	public static void clearFinishedGame()
	{
		clearSavedGame();
	}
	
}
