/*
 * A bubble board with a 250 move delay whose starting balls come from a fixed lookup table.
 */
package unnamed;

public class BoardLevel extends BubbleBoard
{
    public BoardLevel(int columns, int rows, int leftOffset)
    {
        super(columns, rows, leftOffset);
        
        setMoveDelay(250);
    }
    
    public void fillInitialRows()
    {
        // rows of the table are placed bottom-up, starting at the initial row
        int[][] m = LookupTables.initialRows();
        // The table's last row goes into initialRow, and each earlier table row fills the next
        // board row. At most 11 board rows are filled. Cells holding -1, and cells past a table
        // row's length, stay empty. With a 3-row table, rows initialRow to initialRow + 2 are
        // filled, then the method returns.
        int startRow = m.length - 1;
        
        currentRow = initialRow;
        
        while(currentRow <= initialRow + 10)
        {
            for(int k = 0; k < cells[currentRow].length; k++)
            {
                if(startRow < 0)
                {
                    return;
                }
                
                if(k < m[startRow].length && m[startRow][k] != -1)
                {
                    placeBall(new Player(m[startRow][k]), currentRow, k);
                }
            }
            
            startRow -= 1;
            currentRow += 1;
        }
    }
}
