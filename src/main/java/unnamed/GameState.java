/*
 * Holds one battle round: the board, the party member and the enemy, the piece in play and up to
 * two held pieces, and the card ids new pieces come from. It also holds the aim path buffers, the
 * hand, six wave spawners and two drop effects. initView is the hook subclasses override to choose
 * the board and combatants. save and load walk the round in one fixed byte order and must change
 * together. saveHero and saveMonster store the two combatants apart, as mapState records 3 and 9.
 */
package unnamed;

public class GameState
{

    public int aimAngle;
    public Player player;
    public Player playerSlots[];
    public BubbleBoard view;
    public Monster worldGrid;
    public PartyMember world;
    public int panelX;
    public int panelY;
    public int cardCount;
    public int cardIds[];
    public int slotCount;
    public int turnCount;
    public int pathLength;
    public int pathX[];
    public int pathY[];
    public int pathIndex;
    public int waypointX[];
    public int waypointY[];
    public int gameArea;
    Background hand;
    public boolean reloading;
    WaveSpawner enemies[];
    ItemDrop effects[];

    public GameState(int variant)
    {
        aimAngle = 91;
        playerSlots = new Player[2];
        pathLength = 0;
        pathIndex = 0;
        gameArea = 750;
        reloading = false;
        // initView must run first. It supplies view, world and worldGrid, which are used below for
        // the hand position and the frozen sheet.
        initView(variant);
        if(world instanceof BattleScene)
            worldGrid.loadFrozenSheet();
        panelX = Screen.screenWidth / 2;
        panelY = Screen.screenHeight - 50;
        // cardIds holds at most 20 ids, so ballTypes must return no more than that. The path
        // buffers hold 300 points and the waypoint buffers 100.
        cardIds = new int[20];
        pathX = new int[300];
        pathY = new int[300];
        waypointX = new int[100];
        waypointY = new int[100];
        int ids[] = LookupTables.ballTypes(variant);
        for(int i = 0; i < ids.length; i++)
            cardIds[cardCount++] = ids[i];

        hand = new Background();
        // The hand is centred 6 pixels right of middle. On wide screens its vertical centre sits
        // on the game area's bottom edge, and otherwise its own bottom edge does.
        if(GameView.wideScreen)
            hand.setPosition((Screen.screenWidth - hand.getWidth()) / 2 + 6, view.gameArea.y + view.gameArea.height - hand.getHeight() / 2);
        else
            hand.setPosition((Screen.screenWidth - hand.getWidth()) / 2 + 6, view.gameArea.y + view.gameArea.height - hand.getHeight());
        // Six spawners, indexed by piece id in CardPlayAction.
        enemies = new WaveSpawner[6];
        for(int i = 0; i < enemies.length; i++)
            enemies[i] = new WaveSpawner(i);

        // Two drop effects, with ids 1 and 2, hidden until used.
        effects = new ItemDrop[2];
        effects[0] = new ItemDrop(1);
        effects[1] = new ItemDrop(2);
        for(int i = 0; i < effects.length; i++)
            effects[i].setVisible(false);

    }

    /**
     * Runs from the constructor before cardIds, the path buffers, hand, enemies and effects are
     * created, so overrides must not rely on them.
     */
    public void initView(int variant)
    {
        view = new BubbleBoard(0, Screen.screenHeight + 100, variant);
        world = GameHelpers.loadSavedHero();
        worldGrid = GameHelpers.loadSavedEnemy();
    }

    /**
     * Layout: view, slotCount, turnCount, one marker byte per slot plus its state when filled,
     * player, aimAngle, cardCount, the card ids, hand, then one reloading byte. Each int takes 4
     * bytes, so 3 cards take 4 + 12 bytes. Returns the next free position.
     */
    public int save(int offset, byte buffer[])
    {
        int pos = offset;
        pos = view.serialize(pos, buffer);
        System.arraycopy(ByteUtil.toBytes(slotCount), 0, buffer, pos, 4);
        pos += 4;
        System.arraycopy(ByteUtil.toBytes(turnCount), 0, buffer, pos, 4);
        pos += 4;
        // each slot is prefixed with -1 when empty, 1 when filled
        for(int i = 0; i < slotCount; i++)
            if(playerSlots[i] == null)
            {
                buffer[pos++] = -1;
            } else
            {
                buffer[pos++] = 1;
                pos = playerSlots[i].saveState(pos, buffer);
            }

        // player is written unconditionally, so a piece must be in play when saving. load always
        // rebuilds it.
        pos = player.saveState(pos, buffer);
        System.arraycopy(ByteUtil.toBytes(aimAngle), 0, buffer, pos, 4);
        pos += 4;
        System.arraycopy(ByteUtil.toBytes(cardCount), 0, buffer, pos, 4);
        pos += 4;
        for(int i = 0; i < cardCount; i++)
        {
            System.arraycopy(ByteUtil.toBytes(cardIds[i]), 0, buffer, pos, 4);
            pos += 4;
        }

        pos = hand.saveState(pos, buffer);
        buffer[pos++] = GameHelpers.toByte(reloading);
        return pos;
    }

    public void saveHero()
    {
        // Only the first pos bytes of the 999-byte buffer are stored, under mapState record 3,
        // which GameView also checks when opening the level map.
        byte data[] = new byte[999];
        int pos = world.saveState(0, data);
        BufferPool.mapState.put(3, data, 0, pos);
    }

    public void saveMonster()
    {
        byte data[] = new byte[999];
        int pos = 0;
        // The enemy's type goes first so a reader can create the matching enemy before reading its
        // state. The whole record is stored as record 9.
        System.arraycopy(ByteUtil.toBytes(worldGrid.getType()), 0, data, pos, 4);
        pos += 4;
        pos = worldGrid.saveState(pos, data);
        BufferPool.mapState.put(9, data, 0, pos);
    }

    public int load(int offset, byte buffer[])
    {
        int pos = offset;
        pos = view.deserialize(pos, buffer);
        // slotCount must not exceed 2, the length of playerSlots, and cardCount below must not
        // exceed 20.
        slotCount = ByteUtil.readInt(buffer, pos);
        pos += 4;
        turnCount = ByteUtil.readInt(buffer, pos);
        pos += 4;
        for(int i = 0; i < slotCount; i++)
        {
            // An empty slot is cleared, whatever playerSlots[i] held before.
            if(buffer[pos++] == -1)
            {
                playerSlots[i] = null;
                continue;
            }
            // the type is peeked here and read again by the player's own state
            int type = ByteUtil.readInt(buffer, pos);
            playerSlots[i] = new Player(type);
            pos = playerSlots[i].loadState(pos, buffer);
        }

        // The current piece is rebuilt the same way, from its peeked type.
        int tempType = ByteUtil.readInt(buffer, pos);
        player = new Player(tempType);
        pos = player.loadState(pos, buffer);
        aimAngle = ByteUtil.readInt(buffer, pos);
        pos += 4;
        cardCount = ByteUtil.readInt(buffer, pos);
        pos += 4;
        for(int i = 0; i < cardCount; i++)
        {
            cardIds[i] = ByteUtil.readInt(buffer, pos);
            pos += 4;
        }

        pos = hand.loadState(pos, buffer);
        reloading = GameHelpers.toBoolean(buffer[pos++]);
        return pos;
    }
}
