/*
 * Supplies fixed game tables through static arrays and switch-based lookups, with no instances and
 * no call order to respect. A character index from 0 to 2 selects a name in characterNames and
 * matching rows from getOpeningStats and getLevelGrowth. getNodeEnemyIds maps a node index to a
 * list of ids, and each of those ids is a key that getCharacterStats accepts. Every lookup builds
 * a new array per call, so a caller can change the result without affecting later calls. The only
 * shared state is the two public name arrays.
 */
package unnamed;

public class GameData
{
	/**
	 * Has three entries, indexed 0 to 2, which are the same indices handled by the switch cases of
	 * getOpeningStats and getLevelGrowth. The final modifier fixes only the array reference; the
	 * elements can still be replaced.
	 */
	public static final String[] characterNames = { "Eric", "Bella", "Rose"};
	/**
	 * Holds 25 names. This field is not final, so any code can assign a different array to it.
	 */
	public static String[] enemyNames = { "Legs Up", "Sea Turtles", "Hungry Wolf", "Leprechaun", "The Rock", "Scorpion",
		 "General Chan", "Devil Fish", "Lao Chan", "Spirit of Earth", "Water Spirit", "Sylph Lu", "Sylph",
		 "General Fish", "Crazy Bear", "Turtle Fire", "Devils Fire", "Devils Ice", "Negligent", "Conjuror", "Ghost",
		 "Hydrophobic", "Lord", "Tam Ma", "Ma Long" };
		
	/**
	 * Returns a new three-element array for character 0, 1 or 2, and null for any other value,
	 * including negatives. Callers must check for null before indexing. All three rows share 40 as
	 * their last value; only the first two values differ.
	 */
	public static int[] getOpeningStats(int character)
	{
		int[] opening = null;
		switch (character)
		{
			case 0: opening = new int[] { 7, 2, 40 }; break;
			case 1: opening = new int[] { 9, 0, 40 }; break;
			case 2: opening = new int[] { 8, 1, 40 }; break;
		}
		return opening;
	}
	
	/**
	 * Follows the same contract as getOpeningStats: a fresh three-element row for characters 0 to
	 * 2, and null otherwise. The last two values are 1 and 15 for every character, so only the
	 * first value (2, 4 or 3) varies.
	 */
	public static int[] getLevelGrowth(int character)
	{
		int[] startCosts = null;
		switch (character)
		{
			case 0: startCosts = new int[] { 2, 1, 15 }; break;
			case 1: startCosts = new int[] { 4, 1, 15 }; break;
			case 2: startCosts = new int[] { 3, 1, 15 }; break;
		}
		return startCosts;
	}
	public static int getExperienceForLevel(int level) //level^2*50
	{
		// For example, level 3 gives 3 * 3 * 50 = 450 and level 0 gives 0. A negative level gives
		// the same result as its positive counterpart because it is squared. The int result stays
		// in range up to level 6553 (2,147,140,450); from 6554 on it passes Integer.MAX_VALUE and
		// wraps to a wrong value.
		return level * level * 50;
	}
	
	public static int[] getCharacterStats(int id)
	{//First number is the id itself; unknown ids give null
		// Starts as null so that any id without a case (0, negatives, or above 71) falls through
		// and returns null.
		int[] stats = null;
		switch (id)
		{
			// Each row has exactly 11 ints, and element 0 repeats the case id. A caller can
			// therefore recover the id from the row alone. Element 2 takes only the values 0, 1 or
			// 2 across the table.
			case 1: stats = new int[] { 1, 4, 1, 1, 5, 2, 100, 0, 5, 15, 0 }; break;
			case 2: stats = new int[] { 2, 4, 1, 2, 8, 2, 150, 0, 5, 15, 0 }; break;
			case 3: stats = new int[] { 3, 5, 1, 3, 11, 4, 200, 80, 13, 15, 1 }; break;
			case 4: stats = new int[] { 4, 5, 1, 5, 14, 5, 250, 80, 18, 15, 7 }; break;
			case 5: stats = new int[] { 5, 6, 1, 5, 17, 4, 300, 0, 14, 15, 2 }; break;
			case 6: stats = new int[] { 6, 6, 1, 6, 20, 4, 350, 0, 14, 14, 2 }; break;
			case 7: stats = new int[] { 7, 4, 1, 7, 23, 4, 400, 90, 10, 14, 3 }; break;
			case 8: stats = new int[] { 8, 4, 1, 9, 27, 6, 500, 90, 10, 14, 3 }; break;
			case 9: stats = new int[] { 9, 1, 1, 9, 29, 6, 650, 0, 11, 14, 4 }; break;
			case 10: stats = new int[] { 10, 1, 1, 10, 30, 6, 750, 0, 11, 14, 4 }; break;
			case 11: stats = new int[] { 11, 6, 1, 11, 32, 8, 800, 0, 12, 14, 5 }; break;
			case 12: stats = new int[] { 12, 6, 1, 13, 35, 9, 900, 0, 12, 14, 5 }; break;
			case 13: stats = new int[] { 13, 4, 1, 13, 41, 8, 950, 0, 6, 14, 8 }; break;
			case 14: stats = new int[] { 14, 4, 1, 14, 45, 8, 1000, 0, 6, 14, 8 }; break;
			case 15: stats = new int[] { 15, 5, 1, 15, 47, 13, 1200, 180, 13, 14, 1 }; break;
			case 16: stats = new int[] { 16, 5, 1, 17, 50, 14, 1300, 180, 13, 14, 1 }; break;
			case 17: stats = new int[] { 17, 5, 1, 17, 53, 10, 1400, -30, 18, 13, 7 }; break;
			case 18: stats = new int[] { 18, 5, 1, 18, 56, 10, 1500, -30, 18, 13, 7 }; break;
			case 19: stats = new int[] { 19, 5, 1, 21, 65, 12, 1700, -30, 18, 13, 7 }; break;
			case 20: stats = new int[] { 20, 5, 1, 21, 65, 12, 2000, -30, 18, 13, 7 }; break;
			case 21: stats = new int[] { 21, 6, 1, 21, 75, 12, 1800, -110, 7, 13, 6 }; break;
			case 22: stats = new int[] { 22, 6, 1, 22, 80, 12, 1900, -110, 7, 13, 6 }; break;
			case 23: stats = new int[] { 23, 5, 1, 23, 71, 13, 1950, -30, 21, 13, 13 }; break;
			case 24: stats = new int[] { 24, 5, 1, 25, 77, 14, 2100, -30, 21, 13, 13 }; break;
			case 25: stats = new int[] { 25, 6, 1, 25, 77, 14, 2250, 0, 16, 13, 14 }; break;
			case 26: stats = new int[] { 26, 6, 1, 26, 80, 14, 2450, 0, 16, 12, 14 }; break;
			case 27: stats = new int[] { 27, 2, 1, 27, 99, 15, 2500, 0, 13, 12, 15 }; break;
			case 28: stats = new int[] { 28, 2, 1, 29, 101, 16, 2600, 0, 13, 12, 15 }; break;
			case 29: stats = new int[] { 29, 1, 1, 30, 105, 16, 2700, 0, 19, 12, 16 }; break;
			case 30: stats = new int[] { 30, 1, 1, 31, 110, 17, 2800, 0, 19, 12, 16 }; break;
			case 31: stats = new int[] { 31, 1, 1, 32, 115, 17, 2900, 0, 19, 12, 16 }; break;
			case 32: stats = new int[] { 32, 1, 1, 33, 119, 18, 3000, 0, 19, 12, 16 }; break;
			case 33: stats = new int[] { 33, 5, 1, 33, 101, 20, 3100, 0, 17, 12, 17 }; break;
			case 34: stats = new int[] { 34, 5, 1, 34, 100, 25, 3200, 0, 17, 12, 17 }; break;
			case 35: stats = new int[] { 35, 5, 1, 35, 107, 25, 3300, 0, 17, 12, 17 }; break;
			case 36: stats = new int[] { 36, 6, 1, 36, 110, 25, 3400, 0, 20, 12, 18 }; break;
			case 37: stats = new int[] { 37, 6, 1, 37, 113, 27, 3500, 0, 20, 12, 18 }; break;
			case 38: stats = new int[] { 38, 6, 1, 38, 116, 30, 3600, 0, 20, 12, 18 }; break;
			// From here to id 42, element 2 is 2. These four ids are also the only contents of the
			// single-entry lists returned by getNodeEnemyIds.
			case 39: stats = new int[] { 39, 1, 2, 10, 38, 10, 2000, 0, 1, 15, 9 }; break;
			case 40: stats = new int[] { 40, 5, 2, 20, 65, 15, 3200, 0, 2, 13, 10 }; break;
			case 41: stats = new int[] { 41, 2, 2, 30, 110, 15, 4500, 0, 3, 13, 11 }; break;
			case 42: stats = new int[] { 42, 4, 2, 40, 125, 30, 7000, 0, 4, 10, 12 }; break;
			// From this row on, element 2 drops to 0 or 1 again, so the rows are not ordered by
			// that column.
			case 43: stats = new int[] { 43, 4, 0, 8, 21, 4, 600, -90, 5, 14, 0 }; break;
			case 44: stats = new int[] { 44, 4, 0, 9, 25, 5, 700, -90, 5, 14, 0 }; break;
			case 45: stats = new int[] { 45, 4, 1, 16, 55, 8, 1200, -90, 10, 13, 3 }; break;
			case 46: stats = new int[] { 46, 4, 0, 17, 60, 10, 1500, -90, 10, 13, 3 }; break;
			case 47: stats = new int[] { 47, 1, 0, 18, 56, 12, 1600, -180, 11, 13, 4 }; break; 
			case 48: stats = new int[] { 48, 1, 0, 19, 59, 12, 1900, -180, 11, 13, 4 }; break;
			case 49: stats = new int[] { 49, 6, 0, 15, 40, 11, 1300, -40, 12, 14, 5 }; break;
			case 50: stats = new int[] { 50, 6, 0, 17, 50, 11, 1500, -40, 12, 13, 5 }; break;
			case 51: stats = new int[] { 51, 6, 0, 20, 55, 12, 1800, -90, 12, 13, 5 }; break;
			case 52: stats = new int[] { 52, 6, 0, 21, 59, 10, 1900, -90, 12, 13, 5 }; break;
			case 53: stats = new int[] { 53, 4, 0, 11, 35, 7, 1375, 0, 7, 14, 6 }; break;
			case 54: stats = new int[] { 54, 4, 0, 13, 41, 8, 1625, 0, 7, 14, 6 }; break;
			case 55: stats = new int[] { 55, 5, 0, 15, 47, 13, 1500, 180, 13, 14, 1 }; break; 
			case 56: stats = new int[] { 56, 5, 0, 17, 53, 14, 1700, 180, 13, 13, 1 }; break;
			case 57: stats = new int[] { 57, 4, 0, 30, 90, 17, 3000, 180, 7, 12, 6 }; break;
			// Matches row 57 in every element except the leading id.
			case 58: stats = new int[] { 58, 4, 0, 30, 90, 17, 3000, 180, 7, 12, 6 }; break;
			case 59: stats = new int[] { 59, 5, 0, 23, 71, 13, 2300, -30, 21, 13, 13 }; break; 
			case 60: stats = new int[] { 60, 5, 0, 25, 77, 14, 2500, -30, 21, 13, 13 }; break;
			case 61: stats = new int[] { 61, 4, 1, 28, 86, 15, 2800, -90, 6, 12, 19 }; break;
			case 62: stats = new int[] { 62, 4, 1, 30, 92, 15, 3000, -90, 6, 12, 19 }; break;
			case 63: stats = new int[] { 63, 0, 2, 30, 100, 20, 5000, 0, 15, 12, 20 }; break;
			case 64: stats = new int[] { 64, 0, 2, 35, 110, 25, 7000, 0, 8, 12, 21 }; break;
			case 65: stats = new int[] { 65, 0, 2, 35, 150, 35, 12000, 0, 9, 10, 22 }; break;
			case 66: stats = new int[] { 66, 0, 1, 7, 29, 5, 700, 0, 8, 10, 21 }; break;
			case 67: stats = new int[] { 67, 0, 2, 25, 77, 14, 3150, 0, 15, 14, 20 }; break;
			// Rows 68 to 70 differ only in the id, element 7 and element 8.
			case 68: stats = new int[] { 68, 0, 2, 35, 130, 30, 8000, -110, 80, 12, 23 }; break;
			case 69: stats = new int[] { 69, 0, 2, 35, 130, 30, 8000, -140, 81, 12, 23 }; break;
			case 70: stats = new int[] { 70, 0, 2, 35, 130, 30, 8000, -130, 82, 12, 23 }; break;
			case 71: stats = new int[] { 71, 0, 2, 35, 200, 70, 20000, 0, 22, 10, 24 }; break;
		}
		return stats;
	}
	/**
	 * Unlike the other lookups, this method never returns null. Every value in its lists lies
	 * within 1 to 64, so each one yields a non-null row from getCharacterStats.
	 */
	public static int[] getNodeEnemyIds(int index)
	{
		int[] adjacentindices = null;
		switch (index)
		{
			// Most lists end with 63 and 64; the default branch returns only those two ids.
			case 2: adjacentindices = new int[] { 1, 2, 5, 6, 7, 8, 53, 54, 63, 64 }; break;
			case 4: adjacentindices = new int[] { 3, 4, 43, 44, 15, 16, 17, 18, 63, 64 }; break;
			
			case 6: adjacentindices = new int[] { 5, 6, 7, 8, 53, 54, 45, 46, 63, 64 }; break;
			case 7: adjacentindices = new int[] { 7, 8, 9, 10, 53, 54, 47, 48, 63, 64 }; break;
			// Returns a single id with no 63 and 64. The same pattern appears at indices 13, 21
			// and 25, with ids 40, 41 and 42.
			case 8: adjacentindices = new int[] { 39 }; break;
			case 9: adjacentindices = new int[] { 11, 12, 49, 50, 51, 52, 63, 64 }; break;
			case 10: adjacentindices = new int[] { 13, 14, 45, 46, 51, 52, 63, 64 }; break;
			case 11: adjacentindices = new int[] { 55, 56, 19, 20, 23, 24, 63, 64 }; break;
			case 12: adjacentindices = new int[] { 17, 18, 23, 24, 63, 64 }; break;
			case 13: adjacentindices = new int[] { 40 }; break;
			case 14: adjacentindices = new int[] { 21, 22, 25, 26, 57, 58, 63, 64 }; break;
			case 15: adjacentindices = new int[] { 57, 58, 59, 60, 63, 64 }; break;
			// Identical to index 15; indices 18 and 19 are likewise identical.
			case 16: adjacentindices = new int[] { 57, 58, 59, 60, 63, 64 }; break;
			case 17: adjacentindices = new int[] { 25, 26, 61, 62, 63, 64 }; break;
			case 18: adjacentindices = new int[] { 27, 28, 29, 30, 31, 32, 63, 64 }; break;
			case 19: adjacentindices = new int[] { 27, 28, 29, 30, 31, 32, 63, 64 }; break;
			case 20: adjacentindices = new int[] { 29, 30, 31, 32, 63, 64 }; break;
			case 21: adjacentindices = new int[] { 41 }; break;
			case 23: adjacentindices = new int[] { 33, 34, 35, 36, 37, 38, 63, 64 }; break;
			case 24: adjacentindices = new int[] { 35, 36, 37, 38 ,63, 64 }; break;
			case 25: adjacentindices = new int[] { 42 }; break;
			// Handles every index without a case, including 0, 1, 3, 5, 22, anything above 25 and
			// negatives. This catch-all is why the method cannot return null.
			default: adjacentindices = new int[] { 63, 64 }; 
		}
		return adjacentindices;
	}
}
