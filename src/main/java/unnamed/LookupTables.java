package unnamed;

/**
 * A collection of static lookup tables.
 */
public class LookupTables
{
    /**
     * Unlike the other tables, this array is shared and not final, so changes made by any caller
     * are seen by all.
     */
    public static int[] powerUpChances = new int[]{ 0, 0, 10 };
    public static final int[] adventureSteps = new int[]{ 4, 7, 10, 12, 14, 17, 20, 24 };

    // Returning the table specified, or null for an unknown index
    public static int[] advantagesOf(int index)
    {
        // Each call builds a new array, so callers may modify it freely. Index 3 gives a single
        // zero element.
        int[] tbl = null;
        switch (index)
        {
            case 0:
                tbl = new int[]{ 5, 2, 4, 1 };
                break;
            case 1:
                tbl = new int[]{ 5 };
                break;
            case 2:
                tbl = new int[]{ 4 };
                break;
            case 3:
                tbl = new int[1];
                break;
            case 4:
                tbl = new int[]{ 1 };
                break;
            case 5:
                tbl = new int[]{ 2 };
                break;
        }
        return tbl;
    }

    // Return the variation for the table specified; all tables currently share the same one
    public static int[] ballTypes(int table)
    {
        int[] variant = null;

        switch (table)
        {
            case 0:
                variant = new int[]{ 0, 1, 2, 3, 4, 5 };
                break;
            case 1:
                variant = new int[]{ 0, 1, 2, 3, 4, 5 };
                break;
            default:
                variant = new int[]{ 0, 1, 2, 3, 4, 5 };
        }
        return variant;
    }

    /**
     * Returns a new copy of the initial rows, one row per table.
     */
    public static int[][] initialRows()
    {
        // Rows differ in length: the first and last have 8 entries, the others 7.
        return new int[][]{
                new int[]{ 1, 0, 0, 2, 1, 3, 4, 4 },
                new int[]{ 2, 0, 1, 3, 5, 5, 3 },
                new int[]{ 1, 3, 0, 4, 0, 2, 0 },
                new int[]{ 0, 1, 2, 4, 3, 3, 1 },
                new int[]{ 0, 0, 1, 2, 4, 2, 1, 0 }
        };
    }
}
