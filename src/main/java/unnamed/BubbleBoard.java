/*
 * Keeps a hexagonal grid of balls (Player cells) that a ceiling keeps pushing toward a floor line.
 * It fills new rows with colours from pendingTypes, scrolls the grid down over time and appends
 * rows above. It resolves same-colour matches and power-up pops, and turns removed balls into
 * animated debris, falling and item lists. Most loops are bounded by topRow and lowestRow, which
 * refreshRows recomputes after the grid or scroll changes. Flood fills mark balls through the
 * flagA, flagB and flagC fields and clear them again before returning. serialize and deserialize
 * write and read the same byte layout in the same order.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BubbleBoard {
    /**
     * scrollY is added to every cell's y offset to get its screen y, so increasing it moves the
     * whole grid down.
     */
    protected int offsetX, scrollY;
    /**
     * Pixels scrolled during the current row step; updateLogic resets it once it passes its
     * threshold.
     */
    private int scrollTick;
    /**
     * Smallest span lowestRow - topRow at which updateLogic stops scrolling without a pause.
     */
    private int rowLimit = 1;
    private int boardX, boardY;
    private Image bgImage;
    private Image frameImage;
    /**
     * Per row and column, the cell's x offset from arena.x and y offset from scrollY. y is -(row *
     * 22), so higher row indexes sit higher on screen.
     */
    public int[][][] cellPositions;
    /**
     * Even rows hold columns cells and odd rows columns - 1. Odd rows are shifted 12 px right,
     * which gives the hex layout.
     */
    public Player[][] cells;
    public int columns = 0;
    public int rows = 50;
    public int score, comboCount;
    int dropTimer;
    /**
     * Index of the next row addRow fills. New rows therefore appear above the existing ones.
     */
    protected int currentRow;
    protected int initialRow = 15;
    /**
     * Highest row index whose first cell still intersects arena, which is the topmost visible row
     * on screen.
     */
    private int lowestRow;
    /**
     * Smallest row index holding any ball, which is the row nearest the floor.
     */
    protected int topRow;
    public int floorY;
    protected int pendingCount;
    /**
     * Ball types that new cells draw from. Only the first pendingCount entries are used.
     */
    protected int[] pendingTypes;
    /**
     * Detached balls that lost their connection, created by dropFloatingBalls in state 2.
     */
    ItemList fallingBalls;
    /**
     * Popped or cleared balls set to state 1. They are ticked and drawn until they pass below
     * gameArea.
     */
    public ItemList debrisBalls;
    public Rect gameArea, arena;
    protected int dropSpeed = 3;
    private int moveDelay = 375;
    protected int slideSpeed = 1;
    private boolean waiting = false, sliding = false, locked = false, comboShown = false, dropping = false,
            landed = false;
    /**
     * Each timed phase of updateLogic has a counter counted in updateLogic calls (slideCounter
     * counts pixels) and a limit it is compared against.
     */
    protected int waitTime, slideTime, waitCounter, slideCounter, lockCounter, lockTime;
    public int matchCount, bgX, bgY;
    private int difficulty;
    Image numberImage;
    private int comboX, comboY, comboLimitY;
    /**
     * ItemDrop objects released by spawnDebrisAround.
     */
    public ItemList poppingBalls;
    /**
     * Power-ups handed out so far. It is only incremented, so spawnPowerUp grants at most five per
     * instance.
     */
    private int bonusCount;

    /**
     * updateLogic only moves the board while this is 0.
     */
    protected int state;

    /**
     * Only stores the value. The switch has no case that does anything yet.
     */
    public void setState(int n) {
        state = n;
        switch (n) {

            default:
                break;
        }
    }

    /**
     * Writes the board at offset o and returns the offset just past the record. The field order
     * here is the exact order deserialize reads back, so both must change together. The buffer has
     * to be large enough, or System.arraycopy throws ArrayIndexOutOfBoundsException. Ints take
     * four bytes and booleans one.
     */
    public int serialize(int o, byte[] outData) {
        int i = o;
        System.arraycopy(ByteUtil.toBytes(offsetX), 0, outData, i, 4);
        i += 4;

        System.arraycopy(ByteUtil.toBytes(scrollY), 0, outData, i, 4);
        i += 4;

        System.arraycopy(ByteUtil.toBytes(scrollTick), 0, outData, i, 4);
        i += 4;

        System.arraycopy(ByteUtil.toBytes(rowLimit), 0, outData, i, 4);
        i += 4;

        System.arraycopy(ByteUtil.toBytes(rows), 0, outData, i, 4);
        i += 4;
        System.arraycopy(ByteUtil.toBytes(columns), 0, outData, i, 4);
        i += 4;

        System.arraycopy(ByteUtil.toBytes(dropTimer), 0, outData, i, 4);
        i += 4;

        System.arraycopy(ByteUtil.toBytes(currentRow), 0, outData, i, 4);
        i += 4;

        System.arraycopy(ByteUtil.toBytes(lowestRow), 0, outData, i, 4);
        i += 4;

        System.arraycopy(ByteUtil.toBytes(topRow), 0, outData, i, 4);
        i += 4;

        System.arraycopy(ByteUtil.toBytes(dropSpeed), 0, outData, i, 4);
        i += 4;

        System.arraycopy(ByteUtil.toBytes(getMoveDelay()), 0, outData, i, 4);
        i += 4;
        outData[i] = GameHelpers.toByte(isLocked());
        i++;
        System.arraycopy(ByteUtil.toBytes(lockCounter), 0, outData, i, 4);
        i += 4;

        System.arraycopy(ByteUtil.toBytes(lockTime), 0, outData, i, 4);
        i += 4;
        outData[i] = GameHelpers.toByte(isWaiting());
        i++;
        System.arraycopy(ByteUtil.toBytes(waitCounter), 0, outData, i, 4);
        i += 4;

        System.arraycopy(ByteUtil.toBytes(waitTime), 0, outData, i, 4);
        i += 4;
        outData[i] = GameHelpers.toByte(sliding);
        i++;
        System.arraycopy(ByteUtil.toBytes(slideCounter), 0, outData, i, 4);
        i += 4;

        System.arraycopy(ByteUtil.toBytes(slideTime), 0, outData, i, 4);
        i += 4;
        outData[i++] = GameHelpers.toByte(dropping);

        // Only rows topRow..currentRow - 1 (currentRow is one past the last filled row) are written,
        // with one marker byte per cell: 0 followed by the ball's own record, or 0xff for an empty
        // or inactive cell. Inactive balls therefore come back as empty cells.
        for (int n = topRow; n < currentRow; ++n) {
            for (int y = 0; y < cells[n].length; y++) {
                if (cells[n][y] != null && cells[n][y].isActive()) {
                    outData[i] = 0;
                    i++;
                    i = cells[n][y].saveState(i, outData);
                } else {
                    outData[i] = (byte) 0xff;
                    i++;
                }
            }
        }

        System.arraycopy(ByteUtil.toBytes(fallingBalls.size()), 0, outData, i, 4);
        i += 4;

        for (int n = 0; n < fallingBalls.size(); n++) {
            Player b = (Player) fallingBalls.get(n);
            i = b.saveState(i, outData);
        }

        System.arraycopy(ByteUtil.toBytes(debrisBalls.size()), 0, outData, i, 4);
        i += 4;

        for (int n = 0; n < debrisBalls.size(); n++) {
            Player b = (Player) debrisBalls.get(n);
            i = b.saveState(i, outData);
        }

        System.arraycopy(ByteUtil.toBytes(poppingBalls.size()), 0, outData, i, 4);
        i += 4;

        for (int n = 0; n < poppingBalls.size(); n++) {
            ItemDrop b = (ItemDrop) poppingBalls.get(n);
            i = b.saveState(i, outData);
        }

        System.arraycopy(ByteUtil.toBytes(pendingCount), 0, outData, i, 4);
        i += 4;

        // The array's capacity is stored so the loader can allocate the same room, but only the
        // first pendingCount entries follow.
        System.arraycopy(ByteUtil.toBytes(pendingTypes.length), 0, outData, i, 4);
        i += 4;

        for (int n = 0; n < pendingCount; n++) {
            System.arraycopy(ByteUtil.toBytes(pendingTypes[n]), 0, outData, i, 4);
            i += 4;
        }
        System.arraycopy(ByteUtil.toBytes(score), 0, outData, i, 4);
        i += 4;

        return i;
    }

    /**
     * Reads a record written by serialize at offset o and returns the offset past it.
     * cellPositions is not rebuilt, so the loaded rows and columns must match the grid this
     * instance was built with. Fields outside the record, such as state, comboCount, landed,
     * difficulty, bonusCount and slideSpeed, keep their current values.
     */
    public int deserialize(int o, byte[] inData) {

        int i = o;
        offsetX = ByteUtil.readInt(inData, i);
        i += 4;

        scrollY = ByteUtil.readInt(inData, i);
        i += 4;
        scrollTick = ByteUtil.readInt(inData, i);
        i += 4;

        rowLimit = ByteUtil.readInt(inData, i);
        i += 4;
        rows = ByteUtil.readInt(inData, i);
        i += 4;
        columns = ByteUtil.readInt(inData, i);
        i += 4;
        dropTimer = ByteUtil.readInt(inData, i);
        i += 4;
        currentRow = ByteUtil.readInt(inData, i);
        i += 4;
        lowestRow = ByteUtil.readInt(inData, i);
        i += 4;
        topRow = ByteUtil.readInt(inData, i);
        i += 4;

        dropSpeed = ByteUtil.readInt(inData, i);
        i += 4;
        setMoveDelay(ByteUtil.readInt(inData, i));
        i += 4;
        // setLocked zeroes lockCounter, so lockCounter must be read after this call or its saved
        // value would be lost.
        setLocked(GameHelpers.toBoolean(inData[i]));
        i++;
        lockCounter = ByteUtil.readInt(inData, i);
        i += 4;
        lockTime = ByteUtil.readInt(inData, i);
        i += 4;
        setWaiting(GameHelpers.toBoolean(inData[i]));
        i++;
        waitCounter = ByteUtil.readInt(inData, i);
        i += 4;
        waitTime = ByteUtil.readInt(inData, i);
        i += 4;
        sliding = GameHelpers.toBoolean(inData[i]);
        i++;
        slideCounter = ByteUtil.readInt(inData, i);
        i += 4;
        slideTime = ByteUtil.readInt(inData, i);
        i += 4;
        dropping = GameHelpers.toBoolean(inData[i]);
        i++;
        // The row arrays are rebuilt from the loaded rows and columns before any cell is read,
        // because the cell loop depends on their lengths. Rows outside topRow..currentRow - 1 stay
        // empty.
        cells = new Player[rows][];
        for (int n = 0; n < cells.length; n++) {

            if (n % 2 == 0) {
                cells[n] = new Player[columns];
            } else {
                cells[n] = new Player[columns - 1];
            }
        }
        for (int n = topRow; n < currentRow; ++n) {
            for (int y = 0; y < cells[n].length; y++) {
                byte data = inData[i];
                i++;
                // The 0xff marker written by serialize reads back as the signed byte -1.
                if (data == -1) {
                    cells[n][y] = null;
                } else {
                    // The type is read without advancing i, so the ball record's first four bytes
                    // are read again by Player.loadState.
                    int type = ByteUtil.readInt(inData, i);
                    cells[n][y] = new Player(type);
                    i = cells[n][y].loadState(i, inData);
                }
            }
        }
        // The lists are replaced, so nothing they held before the load survives it.
        fallingBalls = new ItemList();
        debrisBalls = new ItemList();
        poppingBalls = new ItemList();
        int leng = ByteUtil.readInt(inData, i);
        i += 4;
        Player b = null;
        for (int n = 0; n < leng; n++) {
            int type = ByteUtil.readInt(inData, i);
            b = new Player(type);
            i = b.loadState(i, inData);
            fallingBalls.add(b);
        }
        leng = ByteUtil.readInt(inData, i);
        i += 4;
        for (int n = 0; n < leng; n++) {
            int type = ByteUtil.readInt(inData, i);
            b = new Player(type);
            i = b.loadState(i, inData);
            debrisBalls.add(b);

        }
        leng = ByteUtil.readInt(inData, i);
        i += 4;
        for (int n = 0; n < leng; n++) {
            int type = ByteUtil.readInt(inData, i);
            ItemDrop a = new ItemDrop(type);
            i = a.loadState(i, inData);
            poppingBalls.add(a);

        }
        pendingCount = ByteUtil.readInt(inData, i);
        i += 4;
        leng = ByteUtil.readInt(inData, i);
        i += 4;
        // Restores the saved capacity so addPendingTypes has the same room as before the save.
        pendingTypes = new int[leng];
        for (int n = 0; n < pendingCount; n++) {
            pendingTypes[n] = ByteUtil.readInt(inData, i);
            i += 4;
        }
        score = ByteUtil.readInt(inData, i);
        i += 4;

        System.out.println("load map  " + topRow + "   ,  " + lowestRow);

        return i;
    }

    /**
     * Appends at pendingCount without a bounds check. Adding more entries than the array has room
     * for throws ArrayIndexOutOfBoundsException.
     */
    public void addPendingTypes(int[] types) {
        for (int i = 0; i < types.length; i++) {
            pendingTypes[pendingCount] = types[i];
            pendingCount++;
        }
    }

    /**
     * The order matters here: images are loaded before their sizes are read, and pendingTypes is
     * filled before initGrid picks colours. columns is set to 8 before initGrid, because with the
     * default 0 the odd rows would need arrays of length -1. arena and the three lists exist
     * before refreshRows reads them.
     */
    public BubbleBoard(int offset, int scroll, int bgType) {
        setDifficulty(RandomUtil.nextInt(88, 100));
        int bgId = 0;
        // Maps the level type to a background image id. For example, 9 gives 2, 23 gives 4, and an
        // unlisted value such as 7 or 16 falls to the default 1.
        switch (bgType) {
            default:
                bgId = 1;
                break;
            case 25:
            case 24:
            case 23:
            case 22:
                bgId = 4;
                break;
            case 9:
                bgId = 2;
                break;
            case 21:
            case 20:
            case 19:
            case 18:
                bgId = 5;
                break;

            case 15:
            case 13:
            case 12:
            case 11:
                bgId = 3;
                break;
            case 17:
            case 14:
            case 10:
            case 6:
            case 5:
            case 4:
            case 3:
            case 2:
            case 1:
            case 0:
                bgId = 0;
                break;
        }
        loadImages(bgId);
        // Capacity 20. addPendingTypes fills it from the level's ball type table.
        pendingTypes = new int[20];
        addPendingTypes(LookupTables.ballTypes(bgType));
        columns = 8;
        int bgHeight = bgImage.getHeight();
        if (Screen.screenHeight < bgHeight)
            bgHeight = Screen.screenHeight;
        int bgWidth = bgImage.getWidth();
        if (Screen.screenWidth < bgWidth)
            bgWidth = Screen.screenWidth;
        // gameArea is the background image size clamped to the screen.
        gameArea = new Rect(0, 0, bgWidth, bgHeight);
        // The frame is centred in gameArea. On wide screens it sits 40 px above the board top
        // instead of 15 px below it.
        bgX = (gameArea.width - this.frameImage.getWidth()) / 2;
        bgY = gameArea.y + 15;
        if (GameView.wideScreen)
            bgY = gameArea.y - 40;
        // The play area is the frame inset 24 px on each side and 10 px from its top, with a fixed
        // height of 270 px.
        arena = new Rect(bgX + 24, bgY + 10, this.frameImage.getWidth() - 48, 270);
        // The floor line sits 4 px above the frame's bottom edge. isOverflowing compares ball
        // bottoms against it.
        floorY = bgY + this.frameImage.getHeight() - 4;
        // Centres the background image horizontally within gameArea, then shifts it by offset.
        boardX = offset + (gameArea.width - this.bgImage.getWidth()) / 2;
        boardY = 0;
        offsetX = offset;
        scrollY = scroll;
        currentRow = initialRow;
        initGrid();
        fallingBalls = new ItemList();
        debrisBalls = new ItemList();
        poppingBalls = new ItemList();
        refreshRows();
    }

    /**
     * The background file is chosen by th. The frame and the number strip are the same for every
     * background.
     */
    public void loadImages(int th) {
        bgImage = ImageLoader.load("/graphics/bg/bgr" + th);
        frameImage = ImageLoader.load("/graphics/bg/f");
        numberImage = ImageLoader.load("/graphics/bg/cbnb");
    }

    /**
     * Rebuilds the position table and an empty cell grid, then refills the starting rows. Every
     * earlier ball is discarded.
     */
    public void initGrid() {
        cellPositions = new int[rows][][];
        for (int n = 0; n < cellPositions.length; n++) {

            if (n % 2 == 0) {
                cellPositions[n] = new int[columns][2];
                for (int x = 0; x < cellPositions[n].length; x++) {
                    // For example, row 3, column 2 is an odd row, so it gets x = 2 * 24 + 12 = 60
                    // and y = -66.
                    cellPositions[n][x][0] = x * 24;
                    cellPositions[n][x][1] = -(n * 22);
                }
            } else {
                cellPositions[n] = new int[columns - 1][2];
                for (int x = 0; x < cellPositions[n].length; x++) {
                    cellPositions[n][x][0] = x * 24 + 12;
                    cellPositions[n][x][1] = -(n * 22);
                }
            }

        }

        cells = new Player[rows][];

        for (int n = 0; n < cells.length; n++) {

            if (n % 2 == 0) {
                cells[n] = new Player[columns];
            } else {
                cells[n] = new Player[columns - 1];
            }
        }
        fillInitialRows();
    }

    /**
     * Fills rows initialRow through initialRow + 10, which is 11 rows (15 to 25), and leaves
     * currentRow at 26.
     */
    public void fillInitialRows() {
        int pendingIndex = 0, animIndex = 0;
        currentRow = initialRow;
        while (currentRow <= initialRow + 10) {
            for (int y = 0; y < cells[currentRow].length; y++) {
                // The colour index carries over from the previous cell and advances cyclically
                // only while the current colour fails the check. isColorSafe rolls again on each
                // call, so a conflicting colour can still pass later with chance 100 minus
                // difficulty percent. pendingCount must not be 0 here.
                while (!isColorSafe(currentRow, y, pendingTypes[pendingIndex])) {
                    pendingIndex = (pendingIndex + 1 + pendingCount) % pendingCount;
                }
                Player b = new Player(pendingTypes[pendingIndex]);
                // animIndex passes 0 through 5 and then wraps, so every sixth ball is offered a
                // power-up.
                spawnPowerUp(b, animIndex++);
                if (animIndex > 5)
                    animIndex = 0;
                placeBall(b, currentRow, y);

            }
            currentRow++;
        }
    }

    /**
     * With a probability set by difficulty, rejects type if it already occurs in row r - 1 or row
     * r at columns c - 1 to c + 1. Otherwise any type passes.
     */
    public boolean isColorSafe(int r, int c, int type) {
        if (RandomUtil.nextInt(100) < getDifficulty()) {
            for (int y = r - 1; y <= r; y++) {
                for (int n2 = c - 1; n2 <= c + 1; n2++) {
                    if (y >= 0 && n2 >= 0 && cells[y] != null && n2 < cellPositions[y].length && cells[y][n2] != null) {
                        if (cells[y][n2].getId() == type) {
                            return false;
                        }
                    }
                }
            }
            return true;
        }

        return true;
    }

    /**
     * Scans upward from row 0 for the first row with a ball. If the grid is empty, topRow keeps
     * its previous value.
     */
    public int updateTopRow() {
        for (int r = 0; r < rows; r++) {
            if (cells[r] != null) {
                for (int c = 0; c < cells[r].length; c++) {
                    if (cells[r][c] != null) {
                        topRow = r;
                        return topRow;
                    }
                }
            }
        }
        return topRow;
    }

    // The lowest row whose first cell still lies inside the visible area.
    public int updateBottomRow() {
        // Scans from the highest index downward. Each row's first cell is tested as a 24 by 24 box
        // at arena.x plus its offset and at scrollY plus its y. If no row intersects, lowestRow is
        // left unchanged.
        for (int r = rows - 1; r >= topRow; r--) {
            if (arena.intersects(new Rect(cellPositions[r][0][0] + arena.x, cellPositions[r][0][1] + scrollY, 24, 24))) {
                lowestRow = r;
                return lowestRow;
            }
        }
        return lowestRow;
    }

    /**
     * Call this after balls are added or removed or the scroll changes, because most loops range
     * over topRow..lowestRow.
     */
    public void refreshRows() {
        updateTopRow();
        updateBottomRow();
    }

    /**
     * Fills one row with balls, using the same colour selection and power-up cycle as
     * fillInitialRows.
     */
    public void addRow(int row) {
        // Past the last row the board starts over with a fresh grid.
        if (row >= rows) {
            offsetX = 0;
            // Resets to Screen.screenHeight + 12, for example 332 on a 320-pixel-high screen.
            scrollY = Screen.screenHeight + 100 - 88;
            initGrid();
            refreshRows();
            return;
        }
        int pendingIndex = 0, animIndex = 0;
        for (int y = 0; y < cells[row].length; y++) {
            while (!isColorSafe(row, y, pendingTypes[pendingIndex])) {
                pendingIndex = (pendingIndex + 1 + pendingCount) % pendingCount;
            }
            Player b = new Player(pendingTypes[pendingIndex]);
            spawnPowerUp(b, animIndex++);
            if (animIndex > 5)
                animIndex = 0;
            placeBall(b, row, y);
        }
        refreshRows();
    }

    /**
     * Only the sixth ball of each cycle (index 5) is eligible. The roll picks slot i when
     * powerUpChances[i - 1] < roll <= powerUpChances[i], so the table is read as rising
     * thresholds. A roll at or below powerUpChances[0] gives nothing.
     */
    public boolean spawnPowerUp(Player ball, int index) {
        if (bonusCount >= 5) {
            return false;
        }
        if (index < 5) {
            return false;
        }
        int roll = RandomUtil.nextInt(100);
        for (int i = 1; i < LookupTables.powerUpChances.length; i++) {
            if (roll <= LookupTables.powerUpChances[i] && roll > LookupTables.powerUpChances[i - 1]) {
                bonusCount++;
                ball.setItem(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Counts only the rows from topRow to lowestRow, so balls outside that span are not counted.
     */
    public int countBalls() {
        int count = 0;
        for (int r = topRow; r <= lowestRow; ++r) {
            for (int y = 0; y < cells[r].length; y++) {
                if (cells[r][y] != null) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Runs the board movement first, then ticks grid balls, then ticks the animated lists.
     */
    public void update() {
        updateLogic();
        updateBalls();
        updateDebris();
    }

    public void updateLogic() {
        // Only state 0 moves the board.
        switch (state) {
            case 0:
                // The lock only counts down here. It does not stop the scrolling below.
                if (isLocked()) {
                    lockCounter++;
                    if (lockCounter >= lockTime) {
                        lockCounter = 0;
                        setLocked(false);
                    }
                }
                if (sliding || waiting) {
                    if (waiting) {
                        waitCounter++;
                        if (waitCounter >= waitTime) {
                            setWaiting(false);
                            waitCounter = 0;
                        }
                    }
                    // A slide moves the grid up slideSpeed px per call until slideCounter reaches
                    // slideTime. If lowestRow < topRow it scrolls by 0 but still counts.
                    if (sliding) {
                        if (slideCounter < slideTime) {
                            if (lowestRow < topRow) {
                                scrollY = scrollY - (0);
                            } else {
                                scrollY = scrollY - (slideSpeed);
                            }
                            slideCounter += slideSpeed;
                            refreshRows();
                        } else {
                            slideCounter = 0;
                            sliding = false;
                        }
                    }
                } else {
                    // With enough rows visible, the board waits moveDelay calls, then adds a row
                    // and sets landed. The next calls see dropping and scroll down by one row
                    // height.
                    if (lowestRow - topRow >= rowLimit) {
                        if (dropping) {
                            scrollY += dropSpeed;
                            scrollTick += dropSpeed;
                            updateBottomRow();
                            // Example with dropSpeed 3: scrollTick reaches 24 on the eighth call,
                            // and 2 px are taken back so the net step is exactly 22 px, one row.
                            if (scrollTick > 22) {
                                scrollY -= (scrollTick - 22);
                                scrollTick = 0;
                                dropping = false;
                            }
                        } else {
                            dropTimer++;
                            if (dropTimer >= getMoveDelay()) {
                                addRow(currentRow++);
                                dropTimer = 0;
                                landed = true;
                            }

                        }

                    } else {
                        // With too few rows visible, the board scrolls without a pause and adds a
                        // row each time scrollTick reaches 11. With dropSpeed 3 that happens on
                        // the fourth call, at 12 px, and nothing is taken back.
                        dropTimer = 0;
                        dropping = true;
                        if (dropping) {
                            scrollY += dropSpeed;
                            scrollTick += dropSpeed;
                            updateBottomRow();
                            if (scrollTick >= 11) {
                                addRow(currentRow++);
                                scrollTick = 0;
                                dropping = false;
                            }
                        }

                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starting or stopping a wait also cancels a scroll step in progress.
     */
    public void startWait(boolean b, int w) {
        waitTime = w;
        waitCounter = 0;
        waiting = b;
        dropping = false;
    }

    /**
     * s is the slide length in pixels, consumed slideSpeed px per updateLogic call.
     */
    public void startSlide(boolean b, int s) {
        slideTime = s;
        sliding = b;
        slideCounter = 0;
    }

    public void updateBalls() {
        isEmpty();
        // Only balls in rows topRow..lowestRow are ticked.
        for (int n = topRow; n <= lowestRow; ++n) {
            for (int y = 0; y < cells[n].length; y++) {
                Player b = getBall(n, y);
                if (b != null) {
                    b.tick();
                }
            }
        }
    }

    public void updateDebris() {
        for (int n = 0; n < poppingBalls.size(); n++) {
            ItemDrop a = (ItemDrop) poppingBalls.get(n);
            if (a.isActive()) {
                a.tick();
            }
        }
        for (int n = 0; n < fallingBalls.size(); n++) {
            Player b = (Player) fallingBalls.get(n);
            b.tick();
            if (b.getY() + scrollY >= gameArea.height + gameArea.y) {
                // n is stepped back after a removal so the element shifted into this index is not
                // skipped.
                fallingBalls.remove(n--);
            }
        }
        for (int n = 0; n < debrisBalls.size(); n++) {
            Player b = (Player) debrisBalls.get(n);
            b.tick();
            if (b.getY() + scrollY >= gameArea.height + gameArea.y) {
                debrisBalls.remove(n--);
            }
        }
        // The combo number rises 3 px per call and hides once it is more than 44 px above its
        // start, which takes 15 calls.
        if (comboShown) {
            comboY = comboY - (3);
            if (comboY < comboLimitY) {
                comboShown = false;
            }
        }
    }

    public boolean isEmpty() {
        return countBalls() <= 0;
    }

    /**
     * True once the bottom edge (y + 24) of any ball in topRow, the row nearest the floor, reaches
     * floorY.
     */
    public boolean isOverflowing() {
        for (int n = 0; n < cells[topRow].length; n++) {
            if (cells[topRow][n] != null && cells[topRow][n].getY() + 24 + scrollY >= floorY) {
                return true;
            }
        }
        return false;
    }

    /**
     * Moves every visible ball into debrisBalls in state 1 and empties its cell. topRow and
     * lowestRow are not recomputed here.
     */
    public void dropAllBalls() {
        if (topRow > lowestRow) {
            return;
        }
        for (int r = topRow; r <= lowestRow; r++) {
            for (int c = 0; c < cells[r].length; c++) {
                if (cells[r][c] != null) {
                    cells[r][c].setState(1);
                    debrisBalls.add(cells[r][c]);
                    removeBall(r, c);
                }
            }
        }
    }

    public void dropRows(int rows) {
        if (topRow > lowestRow) {
            return;
        }
        // The limit is inclusive, so with topRow 15 and rows 2 the rows 15 to 17 are cleared,
        // clamped to lowestRow.
        int limit = topRow + rows;
        if (limit > lowestRow) {
            limit = lowestRow;
        }
        for (int r = topRow; r <= limit; r++) {
            for (int c = 0; c < cells[r].length; c++) {
                if (cells[r][c] != null) {
                    cells[r][c].setState(1);
                    debrisBalls.add(cells[r][c]);
                    removeBall(r, c);
                }
            }
        }
        GameManager.screenManager().shake(20);
        refreshRows();
    }

    /**
     * The grid stores a copy of ball, positioned 4 px left of and 5 px above the cell offset. The
     * ball passed in is deactivated even when the placement fails. An occupied or out-of-range
     * cell returns false.
     */
    public boolean placeBall(Player ball, int row, int column) {
        if (!ball.isActive()) {
            return false;
        }
        ball.setActive(false);
        ball.setAttacking(false);
        if ((row >= rows || row < 0) || cells[row] == null || column >= cells[row].length || ball == null) {
            return false;

        }
        if (cells[row][column] != null) {
            return false;
        }
        ball.setRow(row);
        ball.setColumn(column);
        Player a = new Player(ball);
        a.setPos(cellPositions[row][column][0] - 4, cellPositions[row][column][1] - 5);
        cells[row][column] = a;
        cells[row][column].setActive(true);
        updateTopRow();

        return true;
    }

    /**
     * Bounds are checked against columns, not the row's own length.
     */
    public boolean removeBall(int row, int column) {
        if (row >= 0 && row < rows && column >= 0 && column < columns) {
            cells[row][column] = null;
            return true;
        }
        return false;
    }

    /**
     * Returns null for any position outside the grid instead of throwing.
     */
    public Player getBall(int n, int y) {
        if (n >= 0 && y >= 0 && n < rows && y < cells[n].length) {
            return cells[n][y];
        }
        return null;
    }

    /**
     * Searches rows r up to c - 1, so the row at c is excluded. It returns the first active,
     * state-0, unshielded ball of the given type.
     */
    public Player findMatchingBall(int type, int r, int c) {
        for (int y = r; y < c; y++) {
            for (int y2 = 0; y2 < cells[y].length; y2++) {
                if (cells[y][y2] != null && cells[y][y2].getId() == type && cells[y][y2].isActive()
                        && cells[y][y2].state == 0 && !cells[y][y2].isShielded()) {
                    return cells[y][y2];
                }
            }
        }
        return null;
    }

    /**
     * Shields one ball of the given type found among the visible rows, if there is one.
     */
    public void flagBall(int type) {

        Player c = findMatchingBall(type, topRow, lowestRow);
        if (c != null) {
            c.setShielded(true);
        }
    }

    /**
     * px and py are in grid coordinates. The test is dx² + dy² <= 324 + 132 = 456, a radius of
     * about 21.4 px. For example, dx 20 and dy 5 give 425, which is in range.
     */
    private boolean isInRange(int r, int c, int px, int py) {
        if (r >= 0 && r < rows && c >= 0 && c < cells[r].length) {
            Player c2 = cells[r][c];
            if (c2 == null)
                return false;
            int dx = px - c2.centerX();
            int dy = py - c2.centerY();
            if (dx * dx + dy * dy - 12 * 11 <= 18 * 18) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first row whose top y (scrollY plus its offset) is at or above r. For example,
     * with scrollY 300 and r 260, row 0 is at 300 and row 1 at 278, which both fail, and row 2 at
     * 256 is returned. If none qualifies, it returns rows - 1.
     */
    public int rowAtY(int r) {
        for (int y = 0; y < cellPositions.length; y++) {
            if (r >= scrollY + cellPositions[y][0][1]) {
                return y;
            }

        }
        return rows - 1;
    }

    public int columnAt(int r, boolean center) {
        // center selects the even-row offsets (row 0), otherwise the odd-row ones (row 1). Returns
        // the cell with the last left edge strictly less than r - arena.x. In an even row, x 30
        // gives column 1 and x exactly 24 gives column 0.
        if (center) {
            for (int x = 1; x < cellPositions[0].length; x++) {
                if (cellPositions[0][x][0] >= r - arena.x) {
                    return x - 1;
                }
            }
            return cellPositions[0].length - 1;
        }
        for (int x = 1; x < cellPositions[1].length; x++) {
            if (cellPositions[1][x][0] >= r - arena.x) {
                return x - 1;
            }
        }
        return cellPositions[1].length - 1;
    }

    // Neighbours on the hex grid: odd rows skip the left corner of the rows above and below, even rows the right one.
    public boolean spawnDebrisAround(Player ball) {
        // Every visible neighbour that carries an item is removed from the grid and replaced by an
        // active ItemDrop in poppingBalls, which adds to matchCount. The always-false return
        // carries no result.
        int row = ball.getRow(), column = ball.getColumn();
        int r3 = row - 1, r4 = row + 1, n = column - 1, n2 = column + 1;
        for (int y2 = r3; y2 <= r4; y2++) {
            if (y2 >= 0 && r4 < rows) {
                if (row % 2 != 0) {
                    for (int x2 = n; x2 <= n2; x2++) {
                        if (x2 >= 0 && x2 < columns && (y2 != r3 && y2 != r4 || x2 != n) && x2 < cells[y2].length) {
                            if (cells[y2][x2] != null && (y2 != row || x2 != column) && y2 <= lowestRow
                                    && y2 >= topRow) {
                                if (cells[y2][x2].getItem() != null) {
                                    matchCount++;
                                    ItemDrop e = new ItemDrop(cells[y2][x2].getItem());
                                    e.setActive(true);
                                    poppingBalls.add(e);
                                    removeBall(y2, x2);
                                }
                            }
                        }
                    }
                } else {
                    for (int x2 = n; x2 <= n2; x2++) {
                        if (x2 >= 0 && x2 < columns && (y2 != r3 && y2 != r4 || x2 != n2) && (y2 != row || x2 != column)
                                && x2 < cells[y2].length) {
                            if (cells[y2][x2] != null && (y2 != row || x2 != column) && y2 <= lowestRow
                                    && y2 >= topRow) {
                                if (cells[y2][x2].getItem() != null) {
                                    matchCount++;
                                    SceneSounds.playEffect10();
                                    ItemDrop e = new ItemDrop(cells[y2][x2].getItem());
                                    e.setActive(true);
                                    poppingBalls.add(e);
                                    removeBall(y2, x2);
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Clears every visible neighbour that flagA does not protect into debrisBalls, then removes
     * the ball's own cell. It resets matchCount and returns the number of neighbours cleared.
     */
    public int collectLooseNeighbors(Player ball) {
        matchCount = 0;
        int row = ball.getRow(), column = ball.getColumn();
        int r3 = row - 1, r4 = row + 1, n = column - 1, n2 = column + 1;
        for (int y2 = r3; y2 <= r4; y2++) {
            if (y2 >= 0 && r4 < rows) {
                if (row % 2 != 0) {
                    for (int x2 = n; x2 <= n2; x2++) {
                        if (x2 < 0 || x2 >= columns || (y2 == r3 || y2 == r4) && x2 == n || x2 >= cells[y2].length) {
                            continue;
                        }
                        if ((cells[y2][x2] == null || y2 == row && x2 == column) || cells[y2][x2].flagA
                                || y2 > lowestRow || y2 < topRow) {
                            continue;
                        }
                        cells[y2][x2].setState(1);
                        debrisBalls.add(cells[y2][x2]);
                        matchCount++;
                        removeBall(y2, x2);

                    }
                } else {
                    for (int x2 = n; x2 <= n2; x2++) {
                        if (x2 < 0 || x2 >= columns || (y2 == r3 || y2 == r4) && x2 == n2 || x2 >= cells[y2].length) {
                            continue;
                        }
                        if ((cells[y2][x2] == null || y2 == row && x2 == column) || cells[y2][x2].flagA
                                || y2 > lowestRow || y2 < topRow) {
                            continue;

                        }
                        cells[y2][x2].setState(1);
                        debrisBalls.add(cells[y2][x2]);
                        matchCount++;
                        removeBall(y2, x2);
                    }
                }
            }
        }
        removeBall(ball.getRow(), ball.getColumn());

        return matchCount;
    }

    /**
     * A charged ball slides the grid up skillId rows and clears its neighbours. Otherwise a
     * breadth-first fill gathers connected balls of the same colour, and three or more are
     * removed. It returns the number removed, or 0 below three.
     */
    public int popConnected(Player ball) {
        matchCount = 0;
        if (ball.isCharged()) {
            startSlide(true, ball.skillId * 22);
            matchCount = collectLooseNeighbors(ball);
            GameManager.screenManager().shake(20);
            SceneSounds.playExplosion();
            return matchCount;
        }
        // Flood fill over neighbours of the same type.
        EventQueue queue = new EventQueue();
        queue.push(ball);
        while (queue.getReadIndex() < queue.getAddedCount()) {
            Player a = queue.pop();
            int row = a.getRow(), column = a.getColumn();
            int type = a.getId();
            int r3 = row - 1, r4 = row + 1, n = column - 1, n2 = column + 1;
            for (int y2 = r3; y2 <= r4; y2++) {
                if (y2 >= 0 && r4 < rows) {
                    if (row % 2 != 0) {
                        for (int x2 = n; x2 <= n2; x2++) {
                            if (x2 < 0 || x2 >= columns || (y2 == r3 || y2 == r4) && x2 == n || x2 >= cells[y2].length) {
                                continue;
                            }
                            if ((cells[y2][x2] == null || y2 == row && x2 == column) || cells[y2][x2].flagA
                                    || y2 > lowestRow || y2 < topRow) {
                                continue;
                            }
                            // flagA marks a cell as visited so it is queued at most once. flagC
                            // marks it as part of the match. The start cell is reached back from
                            // its first same-colour neighbour and so is counted too.
                            cells[y2][x2].flagA = true;
                            if (cells[y2][x2].getId() == type) {
                                cells[y2][x2].flagC = true;
                                queue.push(cells[y2][x2]);
                                matchCount++;
                            }
                        }
                    } else {
                        for (int x2 = n; x2 <= n2; x2++) {
                            if (x2 < 0 || x2 >= columns || (y2 == r3 || y2 == r4) && x2 == n2 || x2 >= cells[y2].length) {
                                continue;
                            }
                            if ((cells[y2][x2] == null || y2 == row && x2 == column) || cells[y2][x2].flagA
                                    || y2 > lowestRow || y2 < topRow) {
                                continue;
                            }

                            cells[y2][x2].flagA = true;
                            if (cells[y2][x2].getId() == type) {
                                cells[y2][x2].flagC = true;
                                queue.push(cells[y2][x2]);
                                matchCount++;
                            }
                        }
                    }
                }
            }
        }
        int dropping = 0;
        dropping = matchCount * 1;
        // The list is replaced, so afterwards debrisBalls holds only balls from this pop.
        debrisBalls = new ItemList();
        for (int r = topRow; r <= lowestRow; ++r) {
            for (int y = 0; y < cells[r].length; y++) {
                if (cells[r][y] != null) {
                    Player a2 = new Player(cells[r][y]);
                    // Clears the fill flags on every visible ball, matched or not, so the next
                    // fill starts clean. The match is only removed once matchCount reaches 3.
                    cells[r][y].flagA = false;
                    if (cells[r][y].flagC) {
                        cells[r][y].flagC = false;

                        if (matchCount >= 3) {
                            spawnDebrisAround(a2);
                            a2.setState(1);
                            debrisBalls.add(a2);
                            removeBall(r, y);
                        }
                    }
                }
            }
        }
        // comboCount counts consecutive successful pops. The floating number appears from the
        // second one onward at the ball's position, and a failed pop resets the chain.
        if (matchCount >= 3) {
            comboCount++;
            if (comboCount > 1) {
                comboX = ball.getX();
                comboY = ball.getY();
                comboLimitY = comboY - 44;
                comboShown = true;
            }
        } else {
            comboShown = false;
            comboCount = 0;
            dropping = 0;
        }
        return dropping;
    }

    // Marks everything connected to the lowest visible row; the unmarked balls fall.
    public int dropFloatingBalls() {
        // A breadth-first fill from the topmost visible row sets flagA (visited) and flagB
        // (supported) on each reachable ball. Unsupported balls are copied into a fresh
        // fallingBalls list in state 2 and removed. It returns how many fell. If the topmost row
        // is empty, every visible ball falls.
        Player current;

        EventQueue queue = new EventQueue();

        for (int n = 0; n < cells[lowestRow].length; n++) {
            if (cells[lowestRow][n] != null) {
                cells[lowestRow][n].flagA = true;
                cells[lowestRow][n].flagB = true;
                queue.push(cells[lowestRow][n]);
            }
        }

        while (queue.getReadIndex() < queue.getAddedCount()) {
            Player a = queue.pop();
            int row = a.getRow(), column = a.getColumn();
            int r3 = row - 1, r4 = row + 1, n = column - 1, n2 = column + 1;
            for (int y2 = r3; y2 <= r4; y2++) {
                if (y2 < 0 || y2 >= rows)
                    continue;
                if (row % 2 != 0) {
                    for (int x2 = n; x2 <= n2; x2++) {
                        if (x2 < 0 || x2 >= cells[y2].length || (y2 == r3 || y2 == r4) && x2 == n) {
                            continue;
                        }
                        if ((y2 > lowestRow || y2 < topRow))
                            continue;
                        current = cells[y2][x2];
                        if ((current == null)) {
                            continue;
                        }
                        if (current.flagA) {
                            continue;
                        }
                        cells[y2][x2].flagA = true;
                        cells[y2][x2].flagB = true;
                        queue.push(cells[y2][x2]);

                    }
                } else {
                    for (int x2 = n; x2 <= n2; x2++) {
                        if (x2 < 0 || x2 >= cells[y2].length) {
                            continue;
                        }
                        if (((y2 == r3 || y2 == r4) && x2 == n2)) {
                            continue;
                        }
                        if ((y2 > lowestRow || y2 < topRow))
                            continue;
                        current = cells[y2][x2];
                        if ((current == null)) {
                            continue;
                        }
                        if (current.flagA) {
                            continue;
                        }
                        cells[y2][x2].flagA = true;
                        cells[y2][x2].flagB = true;
                        queue.push(cells[y2][x2]);
                    }
                }
            }
        }
        int dropping = 0;

        fallingBalls = new ItemList();

        for (int r = topRow; r <= lowestRow; ++r) {
            for (int y = 0; y < cells[r].length; y++) {
                if (cells[r][y] != null) {

                    // Supported balls get both flags cleared here, so a later fill does not treat
                    // them as already visited.
                    if (!cells[r][y].flagB) {
                        Player a2 = new Player(cells[r][y]);
                        a2.setState(2);
                        fallingBalls.add(a2);
                        dropping++;
                        removeBall(r, y);
                    } else {
                        cells[r][y].flagB = false;
                        cells[r][y].flagA = false;
                    }
                }
            }
        }
        return dropping;
    }

    // 1: the cell itself holds a settled ball, 2: the point touches a neighbour, -1: free.
    public int checkCollision(int row, int column, int px, int py) {
        // Converts the screen point into the grid's coordinate space, the same space isInRange
        // compares against.
        int cx = px - arena.x, cy = py - scrollY;
        // Only an active ball in state 0 or 3 counts as occupying the cell.
        if (cells[row][column] != null && (cells[row][column].state == 0 || cells[row][column].state == 3)
                && cells[row][column].isActive()) {
            return 1;
        }
        int r = row;
        int r3 = r - 1, r5 = r + 1, n = column - 1, n2 = column + 1;
        for (int y2 = r3; y2 <= r5; y2++) {
            if (y2 < 0 || r5 >= rows)
                continue;
            if (r % 2 != 0) {
                for (int x2 = n; x2 <= n2; x2++) {
                    if (x2 < 0 || x2 >= columns || (y2 == r3 || y2 == r5) && x2 == n) {
                        continue;
                    }
                    if (x2 >= cells[y2].length || cells[y2][x2] == null) {
                        continue;
                    }
                    if (y2 == r && x2 == column) {
                        continue;
                    }
                    if (isInRange(y2, x2, cx, cy)) {
                        return 2;
                    }
                }
            } else {
                for (int x2 = n; x2 <= n2; x2++) {
                    if (x2 < 0 || x2 >= columns || (y2 == r3 || y2 == r5) && x2 == n2) {
                        continue;
                    }
                    if (x2 >= cells[y2].length || cells[y2][x2] == null) {
                        continue;
                    }
                    if (y2 == r && x2 == column) {
                        continue;
                    }
                    if (isInRange(y2, x2, cx, cy)) {
                        return 2;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * True for the row just below lowestRow, the topmost visible row.
     */
    public boolean isLastRow(int row) {
        return row == lowestRow - 1;
    }

    protected void drawBackground(Graphics g, int cameraX, int cameraY) {
        // Anchor 20 is Graphics.TOP | Graphics.LEFT.
        g.drawImage(this.bgImage, boardX + cameraX, boardY + cameraY, 20);
    }

    /**
     * Draws the frame, the combo number and the popping items. draw does not call this, so callers
     * draw it separately.
     */
    public void drawHud(Graphics g, int cameraX, int cameraY) {

        // Transform 2 is Sprite.TRANS_MIRROR, so the frame is drawn flipped horizontally.
        g.drawRegion(frameImage, 0, 0, frameImage.getWidth(), frameImage.getHeight(), 2, bgX, bgY, 20);
        if (comboShown) {
            // The number strip is 11 equal frames. The first frame is drawn before the digits, and
            // digit d uses frame d + 1.
            g.drawRegion(numberImage, 0, 0, numberImage.getWidth() / 11, numberImage.getHeight(), 0, comboX + cameraX,
                    comboY + cameraY, 20);

            String cs = comboCount + "";

            for (int ci = 0; ci < cs.length(); ci++) {
                // Each digit steps right by the frame width minus 10. For example, with 20 px
                // frames, combo 12 puts '1' at comboX + 10 and '2' at comboX + 20.
                g.drawRegion(
                        numberImage,
                        (Integer.parseInt(cs.charAt(ci) + "") + 1) * numberImage.getWidth() / 11,
                        0,
                        numberImage.getWidth() / 11,
                        numberImage.getHeight(),
                        0,
                        comboX + cameraX + (numberImage.getWidth() / 11 - 10)
                                * (ci + 1), comboY + cameraY, 20);
            }
        }

        for (int n = 0; n < poppingBalls.size(); ++n) {
            ItemDrop b = (ItemDrop) poppingBalls.get(n);
            b.draw(g, arena.x + cameraX, scrollY + cameraY);
        }
    }

    private void drawBoard(Graphics g, int cameraX, int cameraY) {
        // Only grid balls are clipped to arena. Overlays, falling balls and debris balls are
        // drawn after the clip is reset and may leave the view.
        ClipHelper.setClip(g, arena);
        for (int n = 0; n < cells.length; n++) {
            if (cells[n] == null)
                continue;
            for (int x = 0; x < cells[n].length; x++) {
                if (cells[n][x] != null) {
                    cells[n][x].draw(g, arena.x + cameraX, scrollY + cameraY);
                }
            }
        }
        ClipHelper.resetClip(g);
        // Skill overlays of active balls are drawn after the clip is reset, so they are not
        // clipped to arena.
        for (int n = 0; n < cells.length; n++) {
            if (cells[n] == null)
                continue;
            for (int x = 0; x < cells[n].length; x++) {
                if (cells[n][x] != null && cells[n][x].isActive()) {
                    cells[n][x].paintSkill(g, arena.x + cameraX, scrollY + cameraY);
                }
            }
        }
        for (int n = 0; n < fallingBalls.size(); ++n) {
            Player b = (Player) fallingBalls.get(n);
            b.draw(g, arena.x + cameraX, scrollY + cameraY);
        }
        for (int n = 0; n < debrisBalls.size(); ++n) {
            Player b = (Player) debrisBalls.get(n);
            b.draw(g, arena.x + cameraX, scrollY + cameraY);
        }
    }

    /**
     * The background is drawn before the board, so balls appear on top of it.
     */
    public void draw(Graphics g, int cameraX, int cameraY) {
        drawBackground(g, cameraX, cameraY);
        drawBoard(g, cameraX, cameraY);
    }

    public int getScrollY() {
        return scrollY;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Every change of the lock also restarts its countdown.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
        this.lockCounter = 0;
    }

    public boolean isWaiting() {
        return waiting;
    }

    public void setWaiting(boolean waiting) {
        this.waiting = waiting;
    }

    public boolean isDropping() {
        return dropping;
    }

    /**
     * Resets the idle countdown whether the flag is set or cleared, and plays a sound only when it
     * is set.
     */
    public void setDropping(boolean dropping) {
        this.dropping = dropping;
        if (dropping)
            SoundBank.getInstance().play(30);
        dropTimer = 0;
    }

    public boolean isLanded() {
        return landed;
    }

    public void setLanded(boolean l) {
        landed = l;

    }

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    /**
     * The idle delay between rows, counted in updateLogic calls while the board is not scrolling.
     */
    public int getMoveDelay() {
        return moveDelay;
    }

    public void setMoveDelay(int moveDelay) {
        this.moveDelay = moveDelay;
    }

    /** The board is never laid out mirrored, so onKey and dragTo keep left and right as they are. */
    public boolean isMirrored() {
        return false;
    }
}
