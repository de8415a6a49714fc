/*
 * Runs the world map: it draws a map image, 25 node sprites and dotted paths, walks a pointer
 * cursor along those paths on keys or swipes, and scrolls the map after it. Stages come from
 * StageTable in questIndex order; getEncounterStatus picks a phase for the current node,
 * beginEncounterPhase splits its tagged lines, and updateScript plays them one step at a time,
 * driven by update and by dialog events in onCommand. On unlocked nodes a player panel and an
 * enemy panel slide in, and confirming a fight saves node, enemy, hero and map records before
 * switching screens. The constructor restores map layout, stage progress, then position data, in
 * that order.
 */
package unnamed;

import com.mg.smsgame.main.MGMIDlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MapScreen extends BaseScreen implements Listener {
    /**
     * Background of the map; its size sets the initial centring in the constructor and the scroll
     * limits in scrollCamera.
     */
    Image mapBackground;
    /**
     * paint draws the left half of this image once per coordinate pair of each path, which gives
     * the row of dots between nodes.
     */
    Image pathTexture;
    Image mapLabels;
    Image versusImage;
    /**
     * Loops in paint, update, saveMapState and loadMapState start at index 1 because slot 0 is
     * empty.
     */
    MapSprite[] nodes;
    /**
     * 26 slots hold ids 1..25; the same count sizes unlockedNodes, so record 7 is read as 26 ints.
     */
    int nodeCapacity = 26;
    /**
     * Map origin on screen: centred in the constructor, replaced by loadMapState when record 8
     * exists, then nudged one pixel per frame by scrollCamera.
     */
    private int mapOffsetX;
    private int mapOffsetY;
    int currentNodeId = 1;
    /**
     * Saved in record 5 by saveNodeState; moveToNode overwrites it with the node being left.
     */
    int previousNodeId = -1;
    /**
     * Node the constructor moves to after loading; the -1 default makes that move do nothing,
     * because moveToNode ignores ids of 0 or less.
     */
    int startNodeId = -1;
    TiledSprite pointerCursor;
    TiledSprite markerCursor;
    public boolean moving = false;
    public boolean blinkVisible = true;
    /**
     * Set while the versus panels should show; paint and the slide in update require it, and onKey
     * refuses movement while it is true.
     */
    public boolean redrawNeeded = false;
    public boolean blinking = false;
    /**
     * battleArrived becomes true once the enemy panel reaches enemyTargetX; battleStarted then
     * records that the fight keys were set, so update sets them only once per slide.
     */
    public boolean battleStarted = false;
    public boolean battleArrived = false;
    /**
     * Destination id at index 0, then x,y pairs in map pixels; pathIndex points at the x of the
     * next pair to reach.
     */
    int[] walkPath;
    /**
     * Revealed node ids in the order recordVisit appended them; a value of 0 or less marks a free
     * slot.
     */
    int[] unlockedNodes;
    /**
     * Stat row from GameData.getCharacterStats for the chosen enemy; saveUnitState lists most
     * indices, and [7] is the icon colour variant passed to loadNodeIcon.
     */
    int[] levelData;
    int pathIndex = 1;
    int tickCounter = 0;
    int waitCounter;
    int lastNodeId = 1;
    int blinkCounter;
    /**
     * stepScript calls updateScript when this reaches 1; updateScript sets it back to 0 after each
     * line so the next line runs on a later frame.
     */
    int stepCounter = 0;
    StatsPanel playerToken;
    StatsPanel enemyToken;
    PartyMember player;
    boolean firstLoad = true;
    /**
     * Flat x,y lists in map pixels, one per edge, each running from the lower node id toward the
     * higher one; slots 1..26 are filled.
     */
    public int[][] pathPoints;
    LabelItem mainMenuEntry;
    LabelItem blankEntry;
    private SelectMenu menu;
    Image playerIcon;
    Image enemyIcon;
    Monster currentUnit;
    /**
     * 0 after any move or a fresh start, 1 when the saved position record carries the extra flag
     * byte.
     */
    public int mapMode = 1;
    /**
     * -1 normally; loadSaveData sets 2 or 3 from the saved flag. 2 makes getEncounterStatus return
     * rewards for an ExtendedItemEntry, 3 makes saveEncounterState keep questIndex, and each
     * finished walk resets it to -1.
     */
    public int encounterState = -1;
    public ItemEntry currentEncounter;
    /**
     * Lines tagged 1 (message), 2 (command) or 3 (effect) of the running phase, played one at a
     * time by updateScript at scriptIndex.
     */
    public TaggedString[] pendingLines;
    /**
     * Tag-4 lines; updateScript hands them to RewardScreen before it plays any pendingLines.
     */
    public TaggedString[] pendingActions;
    public int scriptIndex;
    /**
     * Position in StageTable.stageIds; placeCursor loads that stage, and reaching the array length
     * ends the map.
     */
    public int questIndex;
    public boolean scriptRunning = false;
    /**
     * Set by script effects; paint fills the screen white for one frame and then clears it.
     */
    public boolean flashWhite = false;
    /**
     * Final x offsets of the sliding panels: the player panel comes in from the left to 0, the
     * enemy panel from the right to screenWidth minus its width.
     */
    int playerTargetX;
    int enemyTargetX;
    /**
     * Pixels per frame for the panel slide; it grows by 5 every frame of the slide, so the panels
     * speed up.
     */
    int slideSpeed = 10;
    int reservedCounter = 0;
    LabelItem actionEntry;
    /**
     * Phase last passed to beginEncounterPhase; handleEncounterResult dispatches on it once that
     * phase's lines are done.
     */
    public int encounterResult = -1;
    /**
     * -1 until the current stage's opening has run; handleEncounterResult then stores the stage id
     * here. It is saved with questIndex in progress record 10.
     */
    private int encounterProgress = -1;
    boolean pendingFlag = false;
    /**
     * True only until progress record 12 exists, so the controls hint appears on the first visit
     * only.
     */
    boolean introPending = true;

    public MapScreen() {
        // Requests a collection before the map images are loaded.
        System.gc();
        visible = true;
        actionEntry = new LabelItem(1, SoftKeyImages.playImageFocused, SoftKeyImages.playImage);
        mapBackground = ImageLoader.load("/graphics/map/m");
        mapLabels = ImageLoader.load("/graphics/map/maptext");
        pathTexture = ImageLoader.load("/graphics/map/p2");
        versusImage = ImageLoader.load("/graphics/map/vs");
        markerCursor = new TiledSprite(ImageLoader.load("/graphics/map/f"), 1, 7);
        markerCursor.setFrameDelay(3);
        markerCursor.setActive(false);
        pointerCursor = new TiledSprite(ImageLoader.load("/graphics/map/fc"), 1, 3);
        pointerCursor.setFrameDelay(5);
        // Centres the map; loadMapState replaces these values if record 8 exists.
        mapOffsetX = (screenWidth - mapBackground.getWidth()) / 2;
        mapOffsetY = (screenHeight - mapBackground.getHeight()) / 2;
        nodes = new MapSprite[nodeCapacity];
        // Nodes and their links must exist before any load or move below, since those index nodes
        // directly.
        initNodeData();
        player = GameHelpers.loadSavedHero();
        // The hero enters the map at full HP.
        player.setHp(player.getMaxHp());
        playerIcon = ImageLoader.load(new StringBuffer("/graphics/o/p/icon_").append(player.getId()).toString());
        playerToken = new StatsPanel(player.level, player.getHp(), player.getAttack(), playerIcon, player.getName());
        playerTargetX = 0;
        // Parks the player panel 20 pixels past the left edge so update can slide it in.
        playerToken.setPosition(-playerToken.getWidth() - 20, screenHeight / 2 - (versusImage.getHeight() / 4 + playerToken.getHeight()));
        // Order matters: loadProgress sets questIndex for placeCursor, and loadSaveData sets
        // currentNodeId and startNodeId before the phase is chosen and the move below runs.
        loadMapState();
        encounterState = -1;
        loadProgress();
        loadSaveData();
        placeCursor();
        // Chooses and starts the phase for the node the player stands on; a non-negative phase
        // sets scriptRunning.
        encounterResult = getEncounterStatus(currentNodeId);
        beginEncounterPhase(encounterResult);
        // When the saved flag byte was false, startNodeId is the saved previous node, so the
        // cursor walks back there; otherwise this either does nothing (-1) or re-snaps onto the
        // same node.
        moveToNode(startNodeId);
        // With no script starting, any enemy panel built by a move is dropped, so the map opens
        // without the versus view.
        if (!scriptRunning) {
            enemyToken = null;
        }
        if (!nodes[currentNodeId].isLocked()) {
            setCenterKey(actionEntry);
        }
        mainMenuEntry = new LabelItem(3, SoftKeyImages.backImageFocused, SoftKeyImages.backImage);
        blankEntry = new LabelItem("     ", 8);
        setRightKey(mainMenuEntry);
        // Item codes are dispatched by handleMenuAction: 5 sound, 16 inventory, 7 support, 3 main
        // menu, 4 save and exit.
        menu = new SelectMenu(16, SoftKeyImages.menuAltImage, SoftKeyImages.yesImage);
        // The first item's label reflects the current sound state; toggleSound swaps it.
        if (Screen.soundOn) {
            menu.addItem(new LabelItem(TextResources.soundOffLabel, 5));
        } else {
            menu.addItem(new LabelItem(TextResources.openSoundLabel, 5));
        }
        menu.addItem(new LabelItem(TextResources.figureLabel, 16));
        menu.addItem(new LabelItem(TextResources.supportLabel, 7));
        menu.addItem(new LabelItem(TextResources.menuLabel, 3));
        menu.addItem(new LabelItem(TextResources.saveAndExitLabel, 4));
        setMenu(menu);
        // The map scene is selected and then paused, so the map runs without music.
        SceneSounds.switchScene(100);
        SceneSounds.pauseMusic();
        // Progress record 12 is a two-byte marker whose content is not read; its presence means
        // the controls hint was already shown, and it is written and flushed on the first visit.
        if (BufferPool.progress.contains(12)) {
            introPending = false;
        } else {
            introPending = true;
            BufferPool.progress.put(12, new byte[2]);
            BufferPool.progress.flush();
        }
        setListener(null);
        setListener(this);
    }

    public void onPause() {
        super.onPause();
        // Music stays paused while the map is in front, as set in the constructor, and resumes
        // only while this screen is paused.
        SceneSounds.resumeMusic();
    }

    public void onResume() {
        super.onResume();
        SceneSounds.pauseMusic();
    }

    /**
     * Closes the current stage: clears its script state and hides the stage marker, then moves
     * questIndex one stage on and puts progress record 10 without flushing; saveMapState or
     * saveNodeState flush the progress store later.
     */
    public void saveEncounterState() {
        currentEncounter = null;
        pendingLines = null;
        pendingActions = null;
        questIndex++;
        encounterResult = -1;
        scriptIndex = 0;
        encounterProgress = -1;
        markerCursor.setActive(false);
        // State 3, set by loadSaveData when the saved flag is false, undoes the increment so the
        // same stage is offered again, and nothing is stored.
        if (encounterState == 3) {
            questIndex--;
        } else {
            // Nine bytes: questIndex, then encounterProgress (always -1 at this point), then a
            // zero byte; loadProgress reads only the two ints.
            byte[] data = new byte[9];
            System.arraycopy(ByteUtil.toBytes(questIndex), 0, data, 0, 4);
            System.arraycopy(ByteUtil.toBytes(encounterProgress), 0, data, 4, 4);
            BufferPool.progress.put(10, data);
        }
        encounterState = -1;
    }

    /**
     * Reads record 10 written by saveEncounterState or saveMapState. Without it questIndex starts
     * at 0 and encounterProgress keeps its current value, -1 at construction.
     */
    public void loadProgress() {
        questIndex = 0;
        if (BufferPool.progress.contains(10)) {
            byte[] data = BufferPool.progress.read(10);
            questIndex = ByteUtil.readInt(data, 0);
            encounterProgress = ByteUtil.readInt(data, 4);
        }
    }

    public void handleEncounterResult() {
        // Dispatches on the phase that just finished, using beginEncounterPhase's numbering: 0
        // rewards, 1 choices, 2 opening.
        switch (encounterResult) {
            // Rewards finished: close the stage, load the next one and start its phase at the
            // current node.
            case 0:
                redrawNeeded = false;
                encounterProgress = -1;
                saveEncounterState();
                placeCursor();
                encounterResult = getEncounterStatus(currentNodeId);
                beginEncounterPhase(encounterResult);
                break;
            // Choices finished: the stage stays, and its status is re-evaluated for the current
            // node.
            case 1:
                encounterResult = -1;
                encounterProgress = -1;
                placeCursor();
                encounterResult = getEncounterStatus(currentNodeId);
                beginEncounterPhase(encounterResult);
                break;
            case 2:
                // Storing the stage id marks the opening as done, so getEncounterStatus no longer
                // returns 2 for this stage.
                encounterProgress = currentEncounter.getStageId();
                if (currentEncounter instanceof ExtendedItemEntry) {
                    if (currentEncounter.getAction() != null) {
                        // The second line of the action text holds the id passed to
                        // getCharacterStats. It is either one integer, or one value per player
                        // icon id 0..2 separated by commas.
                        String[] parts = GameHelpers.splitLines(currentEncounter.getAction().text);
                        for (int i = 0; i < parts.length; i++) {
                            parts[i] = parts[i].trim();
                        }
                        int stat = 0;
                        int[] values = null;
                        try {
                            stat = Integer.parseInt(parts[1]);
                        } catch (Exception e) {
                            // Comma form: a value is stored only when a comma follows it, so
                            // "4,5,6," gives {4,5,6}; characters after the last comma are not
                            // stored.
                            int idx = 0;
                            values = new int[3];
                            String token = "";
                            for (int j = 0; j < parts[1].length(); j++) {
                                if (parts[1].charAt(j) != ',') {
                                    token = new StringBuffer(String.valueOf(token)).append(parts[1].charAt(j)).toString();
                                } else {
                                    values[idx++] = Integer.parseInt(token);
                                    token = "";
                                }
                            }
                        }
                        // Picks the value for the player's icon id; any other id leaves stat at 0.
                        if (values != null) {
                            switch (player.getId()) {
                                case 0:
                                    stat = values[0];
                                    break;
                                case 1:
                                    stat = values[1];
                                    break;
                                case 2:
                                    stat = values[2];
                                    break;
                            }
                        }
                        ((ExtendedItemEntry) currentEncounter).setCount(stat);
                        levelData = GameData.getCharacterStats(stat);
                        enemyIcon = loadNodeIcon(levelData[8], levelData[7]);
                        enemyToken = new StatsPanel(levelData[3], levelData[5], levelData[4], enemyIcon, GameData.enemyNames[levelData[10]]);
                        enemyToken.setMode(levelData[1]);
                        enemyToken.setExtraValue(levelData[2]);
                        enemyToken.leftAligned = false;
                        // The enemy panel starts 20 pixels beyond the right edge and slides to
                        // enemyTargetX in update.
                        enemyToken.setPosition(screenWidth + 20, screenHeight / 2 + versusImage.getHeight() / 2);
                        enemyTargetX = screenWidth - enemyToken.getWidth();
                        // The play key raises event 2, which saves and starts the fight; the menu
                        // and left key are removed so it is the way forward.
                        setCenterKey(new LabelItem(2, SoftKeyImages.playImageFocused, SoftKeyImages.playImage));
                        setMenu(null);
                        setLeftKey(null);
                        redrawNeeded = true;
                        // battleStarted is set here so update does not replace the play key
                        // with the yes/cancel pair once the tokens arrive.
                        battleStarted = true;
                    } else {
                        System.out.println("Quest_Fight null ");
                    }
                } else if ((currentEncounter instanceof LevelItemEntry) && currentEncounter.getAction() == null) {
                    placeCursor();
                    encounterResult = 0;
                    beginEncounterPhase(encounterResult);
                }
                break;
        }
    }

    /**
     * Flips sound and music together and swaps the first menu label. Turning sound on sets volume
     * 100 and, when the music player has none, switches to scene 2, then pauses music because the
     * map keeps it paused.
     */
    public void toggleSound() {
        if (Screen.soundOn) {
            Screen.soundOn = false;
            Screen.musicOn = false;
            SceneSounds.stopMusic();
            menu.setLabel(TextResources.openSoundLabel);
        } else {
            menu.setLabel(TextResources.soundOffLabel);
            Screen.soundOn = true;
            Screen.musicOn = true;
            Screen.volume = 100;
            if (MusicPlayer.getInstance().getPlayer() == null) {
                SceneSounds.switchScene(2);
            }
            SceneSounds.pauseMusic();
        }
    }

    /**
     * Plays one step of the running phase; it is re-entered from stepScript and from events 14 and
     * 21. It first pops the screen manager's top screen. Deferred reward lines go before anything
     * else, then one immediate line is handled per call, and when all are done
     * handleEncounterResult moves the stage on.
     */
    public void updateScript() {
        GameManager.screenManager().pop();
        if (!scriptRunning) {
            return;
        }
        if (currentEncounter == null) {
            // No stage is loaded, so the script simply stops.
            scriptRunning = false;
            return;
        }
        if (pendingActions != null) {
            openRewardScreen();
            pendingActions = null;
            return;
        }
        // Tag 1 shows a message dialog whose play key sends event 21 back here; tag 2 runs a
        // command; tag 3 plays a screen effect.
        if (pendingLines != null && scriptIndex < pendingLines.length) {
            switch (pendingLines[scriptIndex].tag) {
                case 1:
                    MessageScreen ms = new MessageScreen(pendingLines[scriptIndex].text, player.getId());
                    ms.setCenterItem(new LabelItem(21, SoftKeyImages.playImageFocused, SoftKeyImages.playImage));
                    ms.setListener(this);
                    GameManager.screenManager().showDialog(ms, true);
                    break;
                case 2:
                    String[] parts = GameHelpers.splitLines(pendingLines[scriptIndex].text);
                    for (int i = 0; i < parts.length; i++) {
                        parts[i] = parts[i].trim();
                    }
                    // GOTO is the only command handled; its second line is the target node id, and
                    // while the cursor walks there stepScript holds the script back.
                    if (parts[0].equals("GOTO\n".trim())) {
                        GameManager.screenManager().pop();
                        moveToNode(Integer.parseInt(parts[1]));
                    }
                    break;
                case 3:
                    GameManager.screenManager().pop();
                    // Effect codes: 0 white flash, 1 shake, 2 both. Code 1 advances the line
                    // itself and re-enters through event 21, so the next line runs at once.
                    switch (Integer.parseInt(pendingLines[scriptIndex].text)) {
                        case 0:
                            flashWhite = true;
                            break;
                        case 1:
                            GameManager.screenManager().shake(20);
                            scriptIndex++;
                            stepCounter = 0;
                            if (scriptIndex >= pendingLines.length) {
                                handleEncounterResult();
                            }
                            onCommand(getId(), 21);
                            return;
                        case 2:
                            flashWhite = true;
                            GameManager.screenManager().shake(20);
                            break;
                    }
                    break;
            }
            // Moves past the line just handled; resetting stepCounter lets stepScript call again
            // on a later frame.
            scriptIndex++;
            stepCounter = 0;
            if (scriptIndex >= pendingLines.length) {
                handleEncounterResult();
                return;
            }
            return;
        }
        // Nothing pending: stop the script and, if no versus panel is up, give back the map keys
        // before the phase result is handled.
        scriptRunning = false;
        if (enemyToken == null) {
            setRightKey(mainMenuEntry);
            if (!nodes[currentNodeId].isLocked()) {
                setCenterKey(actionEntry);
            }
            setMenu(menu);
        }
        handleEncounterResult();
    }

    /**
     * Returns the tag-4 lines in their original order, or null when there are none or lines is
     * null. The scratch buffer limits the result to 100 lines.
     */
    public TaggedString[] selectDeferredLines(TaggedString[] lines) {
        TaggedString[] result = null;
        if (lines == null) {
            result = null;
        }
        TaggedString[] buffer = new TaggedString[100];
        int count = 0;
        if (lines != null) {
            for (int i = 0; i < lines.length; i++) {
                if (lines[i].tag == 4) {
                    buffer[count++] = lines[i];
                }
            }
        }
        if (count > 0) {
            result = new TaggedString[count];
            System.arraycopy(buffer, 0, result, 0, count);
        }
        return result;
    }

    /**
     * Works like selectDeferredLines but keeps tags 1, 2 and 3, the lines updateScript plays one
     * by one.
     */
    public TaggedString[] selectImmediateLines(TaggedString[] lines) {
        TaggedString[] result = null;
        if (lines == null) {
            result = null;
        }
        TaggedString[] buffer = new TaggedString[100];
        int count = 0;
        if (lines != null) {
            for (int i = 0; i < lines.length; i++) {
                if (lines[i].tag == 1 || lines[i].tag == 2 || lines[i].tag == 3) {
                    buffer[count++] = lines[i];
                }
            }
        }
        if (count > 0) {
            result = new TaggedString[count];
            System.arraycopy(buffer, 0, result, 0, count);
        }
        return result;
    }

    /**
     * Shows the rewards for pendingActions over the map; its play key sends event 21 to continue
     * the script, and a screen reporting no rewards continues at once. The player panel is then
     * rebuilt from the hero's current level, HP and attack and parked off-screen again.
     */
    public void openRewardScreen() {
        RewardScreen fs = new RewardScreen(pendingActions, player, nodes);
        fs.setCenterItem(new LabelItem(21, SoftKeyImages.playImageFocused, SoftKeyImages.playImage));
        fs.setListener(this);
        GameManager.screenManager().showDialog(fs, true);
        pendingActions = null;
        SceneSounds.playEffect10();
        if (fs.noRewards) {
            onCommand(getId(), 21);
            return;
        }
        playerToken = new StatsPanel(player.level, player.getHp(), player.getAttack(), playerIcon, player.getName());
        playerToken.setPosition(-playerToken.getWidth() - 20, screenHeight / 2 - (versusImage.getHeight() / 4 + playerToken.getHeight()));
    }

    /**
     * Maps the current stage and a node to the phase to run: -1 none, 2 opening, 1 choices, 0
     * rewards. Before it starts, a LevelItemEntry fires only at its own node; after it starts, the
     * second line of its action text names the node where rewards fire. An ExtendedItemEntry fires
     * only at its own node. Once started, it gives rewards when encounterState is 2, choices
     * otherwise, and -1 without action text.
     */
    public int getEncounterStatus(int nodeId) {
        if (currentEncounter == null) {
            return -1;
        }
        if (currentEncounter instanceof LevelItemEntry) {
            if (encounterProgress == -1) {
                if (nodeId != currentEncounter.getId()) {
                    return -1;
                }
                return 2;
            }
            TaggedString labels = currentEncounter.getAction();
            if (labels != null) {
                String[] parts = GameHelpers.splitLines(labels.text);
                if (nodeId == Integer.parseInt(parts[1])) {
                    return 0;
                }
                return -1;
            }
        } else if (currentEncounter instanceof ExtendedItemEntry) {
            if (nodeId != currentEncounter.getId()) {
                return -1;
            }
            if (encounterProgress == -1) {
                return 2;
            }
            if (currentEncounter.getAction() != null) {
                if (encounterState == 2) {
                    return 0;
                }
                return 1;
            }
        }
        return -1;
    }

    public void beginEncounterPhase(int phase) {
        TaggedString[] lines = null;
        if (phase == -1) {
            scriptRunning = false;
            pendingLines = null;
            return;
        }
        scriptRunning = true;
        setMenu(null);
        setLeftKey(null);
        setCenterKey(null);
        enemyToken = null;
        switch (phase) {
            case 0:
                lines = currentEncounter.getRewards();
                break;
            case 1:
                // getEncounterStatus returns 1 only for an ExtendedItemEntry, which makes this
                // cast hold.
                lines = ((ExtendedItemEntry) currentEncounter).getChoices();
                break;
            case 2:
                lines = currentEncounter.getOpening();
                break;
        }
        pendingActions = selectDeferredLines(lines);
        pendingLines = selectImmediateLines(lines);
        scriptIndex = 0;
    }

    /**
     * Loads the stage at questIndex and, where the stage names a node, shows the animated marker
     * above it; it also resets the script counters. Once questIndex has passed the last stage id,
     * the screen switches away with code 8 instead.
     */
    public void placeCursor() {
        if (questIndex >= StageTable.stageIds.length) {
            for (int i = 0; i < nodes.length; i++) {
                if (nodes[i] != null) {
                }
            }
            GameManager.screenManager().switchTo(getId(), 8);
            return;
        }
        currentEncounter = StageTable.loadStage(StageTable.stageIds[questIndex]);
        if (currentEncounter instanceof LevelItemEntry) {
            // getIndex gives the node to mark, falling back to the stage's own id when it is -1;
            // the marker appears only while the player stands on the stage's node.
            int nodeRef = ((LevelItemEntry) currentEncounter).getIndex();
            if (nodeRef == -1) {
                nodeRef = currentEncounter.getId();
            }
            if (currentEncounter.getId() == currentNodeId && nodeRef > 0) {
                // Marker x is the node's centre minus 8 and y is 10 pixels above the node; a node
                // at x 181 with width 20 gives x 183.
                markerCursor.setPosition(nodes[nodeRef].getX() + (nodes[nodeRef].getWidth() / 2) - 8, nodes[nodeRef].getY() - 10);
                markerCursor.setActive(true);
            }
        } else if (currentEncounter instanceof ExtendedItemEntry) {
            int foundId = currentEncounter.getId();
            if (foundId != -1) {
                markerCursor.setPosition(nodes[foundId].getX() + (nodes[foundId].getWidth() / 2) - 8, nodes[foundId].getY() - 10);
                markerCursor.setActive(true);
            }
        }
        scriptIndex = 0;
        stepCounter = 0;
    }

    /**
     * Node positions are in map-image pixels. nodes is indexed by id 1..25 and slot 0 stays null.
     * exits holds four neighbour ids as {left, right, up, down}, matching keys 97, 96, 99 and 98 in
     * onKey. An exit of 0 means none, and moveToNode ignores it.
     */
    public void initNodeData() {
        nodes[1] = new MapSprite(181, 261, 1);
        nodes[2] = new MapSprite(182, 292, 2);
        nodes[3] = new MapSprite(199, 218, 3);
        nodes[4] = new MapSprite(256, 226, 4);
        nodes[5] = new MapSprite(287, 257, 5);
        nodes[6] = new MapSprite(151, 237, 6);
        nodes[7] = new MapSprite(113, 198, 7);
        nodes[8] = new MapSprite(113, 173, 8);
        nodes[9] = new MapSprite(172, 186, 9);
        nodes[10] = new MapSprite(165, 144, 10);
        nodes[11] = new MapSprite(226, 139, 11);
        nodes[12] = new MapSprite(289, 118, 12);
        nodes[13] = new MapSprite(250, 177, 13);
        nodes[14] = new MapSprite(117, 254, 14);
        nodes[15] = new MapSprite(109, 289, 15);
        nodes[16] = new MapSprite(78, 264, 16);
        nodes[17] = new MapSprite(79, 238, 17);
        nodes[18] = new MapSprite(46, 213, 18);
        nodes[19] = new MapSprite(107, 140, 19);
        nodes[20] = new MapSprite(52, 165, 20);
        nodes[21] = new MapSprite(52, 147, 21);
        nodes[22] = new MapSprite(208, 88, 22);
        nodes[23] = new MapSprite(192, 53, 23);
        nodes[24] = new MapSprite(137, 76, 24);
        nodes[25] = new MapSprite(101, 25, 25);
        // Node 1 exits {6,3,0,2}: left to 6, right to 3, no up, down to 2.
        MapSprite node = nodes[1];
        int[] exits = new int[4];
        exits[0] = 6;
        exits[1] = 3;
        exits[3] = 2;
        node.exits = exits;
        MapSprite node2 = nodes[2];
        int[] exits2 = new int[4];
        exits2[2] = 1;
        node2.exits = exits2;
        MapSprite node3 = nodes[3];
        int[] exits3 = new int[4];
        exits3[0] = 6;
        exits3[1] = 4;
        exits3[3] = 1;
        node3.exits = exits3;
        MapSprite node4 = nodes[4];
        int[] exits4 = new int[4];
        exits4[0] = 3;
        exits4[1] = 5;
        exits4[2] = 13;
        node4.exits = exits4;
        MapSprite node5 = nodes[5];
        int[] exits5 = new int[4];
        exits5[2] = 4;
        node5.exits = exits5;
        nodes[6].exits = new int[]{14, 3, 7, 1};
        MapSprite node6 = nodes[7];
        int[] exits6 = new int[4];
        exits6[1] = 9;
        exits6[2] = 8;
        exits6[3] = 6;
        node6.exits = exits6;
        MapSprite node7 = nodes[8];
        int[] exits7 = new int[4];
        exits7[3] = 7;
        node7.exits = exits7;
        MapSprite node8 = nodes[9];
        int[] exits8 = new int[4];
        exits8[0] = 7;
        exits8[2] = 10;
        node8.exits = exits8;
        nodes[10].exits = new int[]{19, 11, 22, 9};
        MapSprite node9 = nodes[11];
        int[] exits9 = new int[4];
        exits9[0] = 10;
        exits9[1] = 12;
        node9.exits = exits9;
        MapSprite node10 = nodes[12];
        int[] exits10 = new int[4];
        exits10[0] = 11;
        node10.exits = exits10;
        MapSprite node11 = nodes[13];
        int[] exits11 = new int[4];
        exits11[3] = 4;
        node11.exits = exits11;
        MapSprite node12 = nodes[14];
        int[] exits12 = new int[4];
        exits12[0] = 16;
        exits12[1] = 6;
        exits12[3] = 15;
        node12.exits = exits12;
        MapSprite node13 = nodes[15];
        int[] exits13 = new int[4];
        exits13[2] = 14;
        node13.exits = exits13;
        MapSprite node14 = nodes[16];
        int[] exits14 = new int[4];
        exits14[1] = 14;
        exits14[2] = 17;
        node14.exits = exits14;
        MapSprite node15 = nodes[17];
        int[] exits15 = new int[4];
        exits15[0] = 18;
        exits15[3] = 16;
        node15.exits = exits15;
        MapSprite node16 = nodes[18];
        int[] exits16 = new int[4];
        exits16[2] = 20;
        exits16[3] = 17;
        node16.exits = exits16;
        MapSprite node17 = nodes[19];
        int[] exits17 = new int[4];
        exits17[0] = 20;
        exits17[1] = 10;
        node17.exits = exits17;
        MapSprite node18 = nodes[20];
        int[] exits18 = new int[4];
        exits18[1] = 19;
        exits18[2] = 21;
        exits18[3] = 18;
        node18.exits = exits18;
        MapSprite node19 = nodes[21];
        int[] exits19 = new int[4];
        exits19[3] = 20;
        node19.exits = exits19;
        MapSprite node20 = nodes[22];
        int[] exits20 = new int[4];
        exits20[2] = 23;
        exits20[3] = 10;
        node20.exits = exits20;
        MapSprite node21 = nodes[23];
        int[] exits21 = new int[4];
        exits21[0] = 24;
        exits21[3] = 22;
        node21.exits = exits21;
        MapSprite node22 = nodes[24];
        int[] exits22 = new int[4];
        exits22[0] = 25;
        exits22[1] = 23;
        node22.exits = exits22;
        MapSprite node23 = nodes[25];
        int[] exits23 = new int[4];
        exits23[3] = 24;
        node23.exits = exits23;
        // 28 slots with 1..26 filled; slots 0 and 27 stay null.
        pathPoints = new int[28][];
        pathPoints[1] = new int[]{182, 270, 182, 275, 182, 280, 182, 285};
        pathPoints[2] = new int[]{189, 263, 194, 262, 199, 260, 203, 257, 205, 252, 206, 247, 204, 242, 202, 237, 201, 232, 200, 226};
        pathPoints[3] = new int[]{208, 220, 214, 220, 220, 221, 225, 222, 230, 224, 235, 226, 241, 227, 247, 227};
        pathPoints[4] = new int[]{264, 226, 270, 226, 275, 227, 279, 231, 283, 236, 285, 241, 286, 246, 287, 251};
        pathPoints[5] = new int[]{192, 220, 187, 220, 182, 221, 177, 224, 172, 227, 169, 232, 164, 235, 159, 237};
        pathPoints[6] = new int[]{174, 263, 169, 263, 163, 262, 158, 259, 154, 255, 152, 251, 152, 245};
        pathPoints[7] = new int[]{152, 230, 151, 225, 147, 222, 141, 220, 135, 219, 130, 219, 125, 218, 120, 216, 116, 212, 114, 207};
        pathPoints[8] = new int[]{113, 191, 113, 186, 113, 181};
        pathPoints[9] = new int[]{121, 199, 127, 199, 133, 199, 139, 198, 143, 194, 144, 189, 149, 187, 154, 186, 159, 186, 164, 186};
        pathPoints[10] = new int[]{172, 179, 172, 173, 170, 167, 168, 162, 166, 157, 165, 152};
        pathPoints[11] = new int[]{174, 145, 179, 145, 185, 145, 190, 145, 197, 144, 203, 141, 209, 140, 215, 140, 219, 140};
        pathPoints[12] = new int[]{234, 140, 239, 140, 243, 138, 247, 135, 250, 131, 253, 127, 256, 123, 260, 119, 265, 118, 270, 118, 276, 118};
        pathPoints[13] = new int[]{257, 220, 258, 215, 258, 210, 257, 205, 254, 200, 252, 195, 251, 190, 251, 185};
        pathPoints[14] = new int[]{144, 238, 139, 239, 138, 244, 138, 249, 135, 253, 131, 254, 125, 254};
        pathPoints[15] = new int[]{118, 262, 118, 268, 114, 272, 111, 277, 110, 282};
        pathPoints[16] = new int[]{110, 256, 105, 259, 101, 260, 96, 263, 91, 264, 87, 265};
        pathPoints[17] = new int[]{79, 256, 79, 251, 79, 246};
        pathPoints[18] = new int[]{72, 239, 66, 238, 61, 236, 57, 233, 53, 230, 49, 226, 47, 222};
        pathPoints[19] = new int[]{158, 144, 152, 145, 141, 146, 135, 144, 130, 142, 125, 140, 119, 139, 114, 140};
        pathPoints[20] = new int[]{100, 142, 95, 143, 90, 145, 86, 148, 82, 153, 79, 157, 75, 161, 71, 165, 65, 166, 60, 166};
        pathPoints[21] = new int[]{46, 206, 46, 200, 46, 194, 48, 189, 50, 184, 51, 179, 52, 174};
        pathPoints[22] = new int[]{52, 158, 52, 153, 52, 145};
        pathPoints[23] = new int[]{166, 137, 167, 132, 171, 128, 175, 124, 179, 120, 184, 116, 189, 113, 193, 109, 198, 105, 202, 103, 205, 100, 208, 96};
        pathPoints[24] = new int[]{209, 80, 209, 73, 209, 66, 209, 59, 206, 54, 201, 53};
        pathPoints[25] = new int[]{186, 54, 181, 57, 177, 62, 173, 67, 168, 71, 163, 74, 157, 76, 151, 76, 145, 76};
        pathPoints[26] = new int[]{130, 76, 123, 75, 118, 72, 114, 68, 110, 64, 107, 60, 104, 55, 102, 49, 102, 44, 102, 39, 102, 33};
        // Links are set only after pathPoints is filled, since setLayout receives these arrays.
        linkNodes();
        // offsets lists node ids unlocked when this node is revealed, by enterNode and by
        // loadSaveData.
        nodes[1].offsets = new int[]{2, 3};
        nodes[3].offsets = new int[]{4};
        nodes[4].offsets = new int[]{5};
        nodes[5].offsets = new int[]{6};
        nodes[6].offsets = new int[]{7};
        nodes[7].offsets = new int[]{8};
        nodes[8].offsets = new int[]{9};
        nodes[9].offsets = new int[]{10};
        nodes[10].offsets = new int[]{11};
        nodes[11].offsets = new int[]{12};
        nodes[12].offsets = new int[]{13};
        nodes[13].offsets = new int[]{14};
        nodes[14].offsets = new int[]{15, 16};
        nodes[16].offsets = new int[]{17};
        nodes[17].offsets = new int[]{18};
        nodes[18].offsets = new int[]{20};
        nodes[19].offsets = new int[]{20};
        nodes[20].offsets = new int[]{21};
        nodes[21].offsets = new int[]{22, 19};
        nodes[22].offsets = new int[]{23};
        nodes[23].offsets = new int[]{24};
        nodes[24].offsets = new int[]{25};
        // animations pairs nodes with path arrays; this class stores them and reads them nowhere
        // else.
        nodes[1].animations = new int[][]{pathPoints[1], pathPoints[2]};
        nodes[3].animations = new int[][]{pathPoints[3]};
        nodes[4].animations = new int[][]{pathPoints[4]};
        nodes[5].animations = new int[][]{pathPoints[5], pathPoints[6]};
        nodes[6].animations = new int[][]{pathPoints[7]};
        nodes[7].animations = new int[][]{pathPoints[8]};
        nodes[8].animations = new int[][]{pathPoints[9]};
        nodes[9].animations = new int[][]{pathPoints[10]};
        nodes[10].animations = new int[][]{pathPoints[11]};
        nodes[11].animations = new int[][]{pathPoints[12]};
        nodes[12].animations = new int[][]{pathPoints[13]};
        nodes[13].animations = new int[][]{pathPoints[14]};
        nodes[14].animations = new int[][]{pathPoints[15], pathPoints[16]};
        nodes[15].animations = new int[][]{pathPoints[17]};
        nodes[16].animations = new int[][]{pathPoints[18]};
        nodes[17].animations = new int[][]{pathPoints[19]};
        nodes[18].animations = new int[][]{pathPoints[21]};
        nodes[19].animations = new int[][]{pathPoints[20]};
        nodes[20].animations = new int[][]{pathPoints[22]};
        nodes[21].animations = new int[][]{pathPoints[23], pathPoints[19]};
        nodes[22].animations = new int[][]{pathPoints[24]};
        nodes[23].animations = new int[][]{pathPoints[25]};
        nodes[24].animations = new int[][]{pathPoints[25]};
    }

    /**
     * Gives each node its neighbour ids and the path joining them, with every edge listed at both
     * ends. getEdgeCoords and paint read each layout row as the neighbour id followed by x,y
     * pairs; each path is stored once in lower-to-higher id order, and getEdgeCoords reverses it
     * for the other direction.
     */
    public void linkNodes() {
        nodes[1].setLayout(new int[]{2, 3, 6}, new int[][]{pathPoints[1], pathPoints[2], pathPoints[6]});
        nodes[2].setLayout(new int[]{1}, new int[][]{pathPoints[1]});
        nodes[3].setLayout(new int[]{1, 4, 6}, new int[][]{pathPoints[2], pathPoints[3], pathPoints[5]});
        nodes[4].setLayout(new int[]{3, 5, 13}, new int[][]{pathPoints[3], pathPoints[4], pathPoints[13]});
        nodes[5].setLayout(new int[]{4}, new int[][]{pathPoints[4]});
        nodes[6].setLayout(new int[]{1, 3, 7, 14}, new int[][]{pathPoints[6], pathPoints[5], pathPoints[7], pathPoints[14]});
        nodes[7].setLayout(new int[]{6, 8, 9}, new int[][]{pathPoints[7], pathPoints[8], pathPoints[9]});
        nodes[8].setLayout(new int[]{7}, new int[][]{pathPoints[8]});
        nodes[9].setLayout(new int[]{7, 10}, new int[][]{pathPoints[9], pathPoints[10]});
        nodes[10].setLayout(new int[]{9, 11, 19, 22}, new int[][]{pathPoints[10], pathPoints[11], pathPoints[19], pathPoints[23]});
        nodes[11].setLayout(new int[]{10, 12}, new int[][]{pathPoints[11], pathPoints[12]});
        nodes[12].setLayout(new int[]{11}, new int[][]{pathPoints[12]});
        nodes[13].setLayout(new int[]{4}, new int[][]{pathPoints[13]});
        nodes[14].setLayout(new int[]{6, 15, 16}, new int[][]{pathPoints[14], pathPoints[15], pathPoints[16]});
        nodes[15].setLayout(new int[]{14}, new int[][]{pathPoints[15]});
        nodes[16].setLayout(new int[]{14, 17}, new int[][]{pathPoints[16], pathPoints[17]});
        nodes[17].setLayout(new int[]{16, 18}, new int[][]{pathPoints[17], pathPoints[18]});
        nodes[18].setLayout(new int[]{17, 20}, new int[][]{pathPoints[18], pathPoints[21]});
        nodes[19].setLayout(new int[]{10, 20}, new int[][]{pathPoints[19], pathPoints[20]});
        nodes[20].setLayout(new int[]{18, 19, 21}, new int[][]{pathPoints[21], pathPoints[20], pathPoints[22]});
        nodes[21].setLayout(new int[]{20}, new int[][]{pathPoints[22]});
        nodes[22].setLayout(new int[]{10, 23}, new int[][]{pathPoints[23], pathPoints[24]});
        nodes[23].setLayout(new int[]{22, 24}, new int[][]{pathPoints[24], pathPoints[25]});
        nodes[24].setLayout(new int[]{23, 25}, new int[][]{pathPoints[25], pathPoints[26]});
        nodes[25].setLayout(new int[]{24}, new int[][]{pathPoints[26]});
    }

    /**
     * Writes record 8 as four ints (map and view offsets), then nodes 1..25 via saveState, then
     * the marker cursor; loadMapState reads the same order, so both must change together. Each
     * saveState returns the next write position, and the cursor's return is the used length. It
     * also stores record 10 and flushes both stores.
     */
    public void saveMapState() {
        byte[] data = new byte[9999];
        int pos = 0;
        System.arraycopy(ByteUtil.toBytes(mapOffsetX), 0, data, pos, 4);
        pos += 4;
        System.arraycopy(ByteUtil.toBytes(mapOffsetY), 0, data, pos, 4);
        pos += 4;
        System.arraycopy(ByteUtil.toBytes(viewOffsetX), 0, data, pos, 4);
        pos += 4;
        System.arraycopy(ByteUtil.toBytes(viewOffsetY), 0, data, pos, 4);
        pos += 4;
        for (int i = 1; i < nodes.length; i++) {
            pos = nodes[i].saveState(pos, data);
        }
        int length = markerCursor.saveState(pos, data);
        BufferPool.mapState.put(8, data, 0, length);
        byte[] data2 = new byte[8];
        System.arraycopy(ByteUtil.toBytes(questIndex), 0, data2, 0, 4);
        System.arraycopy(ByteUtil.toBytes(encounterProgress), 0, data2, 4, 4);
        BufferPool.progress.put(10, data2);
        BufferPool.progress.flush();
        BufferPool.mapState.flush();
    }

    /**
     * Builds the battle enemy from levelData. The fields are: [0] id, [1] attack field, [2]
     * defense field, [3] level, [4] setAttack, [5] setDefense, [6] HP and max HP, [8] type, [9]
     * tail, [10] index into enemyNames. Record 9 holds the type as a 4-byte int, then the
     * unit's state. Nothing is flushed here.
     */
    public void saveUnitState() {
        byte[] data = new byte[999];
        int pos = 0;
        int id = levelData[0];
        currentUnit = GameHelpers.createEnemy(id, levelData[8]);
        System.arraycopy(ByteUtil.toBytes(currentUnit.getType()), 0, data, pos, 4);
        pos += 4;
        currentUnit.setId(id);
        currentUnit.attack = levelData[1];
        currentUnit.defense = levelData[2];
        currentUnit.level = levelData[3];
        currentUnit.setAttack(levelData[4]);
        currentUnit.setDefense(levelData[5]);
        currentUnit.setHp(levelData[6]);
        currentUnit.setMaxHp(levelData[6]);
        currentUnit.setTail(levelData[9]);
        currentUnit.setName(GameData.enemyNames[levelData[10]]);
        int length = currentUnit.saveState(pos, data);
        BufferPool.mapState.put(9, data, 0, length);
    }

    /**
     * Stores the hero in map record 3 without flushing; each caller here runs saveMapState
     * afterwards, which flushes the map store.
     */
    public void savePlayer() {
        byte[] data = new byte[999];
        int length = player.saveState(0, data);
        BufferPool.mapState.put(3, data, 0, length);
    }

    /**
     * Runs after initNodeData because it restores into existing nodes; without record 8 the
     * constructor's centred offsets stay.
     */
    public void loadMapState() {
        if (BufferPool.mapState.contains(8)) {
            byte[] data = BufferPool.mapState.read(8);
            int pos = 0;
            mapOffsetX = ByteUtil.readInt(data, pos);
            pos += 4;
            mapOffsetY = ByteUtil.readInt(data, pos);
            pos += 4;
            viewOffsetX = ByteUtil.readInt(data, pos);
            pos += 4;
            viewOffsetY = ByteUtil.readInt(data, pos);
            pos += 4;
            for (int i = 1; i < nodes.length; i++) {
                pos = nodes[i].loadState(pos, data);
            }
            markerCursor.loadState(pos, data);
        }
    }

    public void loadSaveData() {
        // Record 7 is read as 26 ints, one per unlockedNodes slot, the format recordVisit writes.
        unlockedNodes = new int[nodeCapacity];
        if (BufferPool.mapState.contains(7)) {
            byte[] data = BufferPool.mapState.read(7);
            int pos = 0;
            for (int i = 0; i < unlockedNodes.length; i++) {
                unlockedNodes[i] = ByteUtil.readInt(data, pos);
                pos += 4;
            }
        }
        // Record 5 holds the current node id, the previous one and optionally a flag byte. Moving
        // to the restored node takes moveToNode's same-node branch, since currentNodeId was
        // already set.
        if (BufferPool.progress.contains(5)) {
            byte[] data2 = BufferPool.progress.read(5);
            int pos2 = 0;
            currentNodeId = ByteUtil.readInt(data2, pos2);
            pos2 += 4;
            previousNodeId = currentNodeId;
            int savedPreviousId = ByteUtil.readInt(data2, pos2);
            pos2 += 4;
            lastNodeId = currentNodeId;
            moveToNode(currentNodeId);
            startNodeId = currentNodeId;
            // Flag true: reveal the node with a blink if still hidden, log it and unlock its
            // offsets, then set encounterState 2. Flag false: the constructor's move walks back to
            // the previous node and encounterState 3 keeps the stage. No flag byte: mapMode 0.
            if (pos2 < data2.length) {
                mapMode = 1;
                if (GameHelpers.toBoolean(data2[pos2++])) {
                    if (!nodes[currentNodeId].isVisible()) {
                        nodes[currentNodeId].setVisible(true);
                        blinking = true;
                        recordVisit(lastNodeId);
                        redrawNeeded = true;
                        int[] items = nodes[lastNodeId].offsets;
                        if (items != null) {
                            for (int i2 = 0; i2 < items.length; i2++) {
                                nodes[items[i2]].setUnlocked(true);
                            }
                        }
                    }
                    encounterState = 2;
                } else {
                    if (currentNodeId == 2 || (savedPreviousId <= 2 && savedPreviousId != 1 && currentNodeId != 1)) {
                        redrawNeeded = true;
                    }
                    startNodeId = savedPreviousId;
                    encounterState = 3;
                }
            } else {
                mapMode = 0;
            }
            // Whichever branch ran, the versus panel is cleared so the restored map starts without
            // it.
            enemyToken = null;
            redrawNeeded = false;
            firstLoad = false;
            return;
        }
        // Fresh start: node 1 is unlocked and the cursor placed on it.
        redrawNeeded = true;
        nodes[currentNodeId].setUnlocked(true);
        moveToNode(currentNodeId);
        mapMode = 0;
    }

    /**
     * Appends nodeId to the first free slot (0 or less), duplicates included, and writes all 26
     * ints (104 bytes) to record 7 with a flush. When every slot is taken nothing changes and
     * nothing is written.
     */
    public void recordVisit(int nodeId) {
        byte[] data = new byte[999];
        int pos = 0;
        for (int i = 0; i < unlockedNodes.length; i++) {
            if (unlockedNodes[i] <= 0) {
                unlockedNodes[i] = nodeId;
                for (int j = 0; j < unlockedNodes.length; j++) {
                    System.arraycopy(ByteUtil.toBytes(unlockedNodes[j]), 0, data, pos, 4);
                    pos += 4;
                }
                BufferPool.mapState.put(7, data, 0, pos);
                BufferPool.mapState.flush();
                return;
            }
        }
    }

    /**
     * Linear search by the id each node reports; returns null when absent. Callers use the result
     * directly, so the id must be one of 1..25.
     */
    public MapSprite findNode(int id) {
        MapSprite node = null;
        int i = 0;
        while (true) {
            if (i < nodes.length) {
                if (nodes[i] != null && nodes[i].getId() == id) {
                    node = nodes[i];
                    break;
                }
                i++;
            } else {
                break;
            }
        }
        return node;
    }

    /**
     * Returns the walk fromId to toId as the destination id followed by x,y pairs, or null when
     * fromId is -1 or the nodes are not linked. A backward walk gets a reversed copy and a forward
     * walk the layout row itself. Example: from 2 to 1, {1, 182,270, 182,275, 182,280, 182,285}
     * becomes {1, 182,285, 182,280, 182,275, 182,270}.
     */
    public int[] getEdgeCoords(int fromId, int toId) {
        int[] result = null;
        if (fromId == -1) {
            return null;
        }
        int[][] layout = findNode(fromId).getLayout();
        int i = 0;
        while (i < layout.length) {
            if (toId != layout[i][0]) {
                i++;
                continue;
            }
            if (fromId > toId) {
                // walking the edge backwards: keep the leading id, reverse the coordinate pairs
                result = new int[layout[i].length];
                int j = 0;
                result[j] = layout[i][0];
                j++;
                for (int k = layout[i].length - 1; k > 0; k -= 2) {
                    result[j] = layout[i][k - 1];
                    result[j + 1] = layout[i][k];
                    j += 2;
                }
                return result;
            }
            result = layout[i];
            break;
        }
        return result;
    }

    /**
     * Draws in layers: black fill, map and label images at the map origin, then for each active
     * node the dots of every edge whose far end is active plus the node sprite, then both cursors,
     * then the versus panels, and last a one-frame white flash. Anchor 20 is TOP|LEFT.
     */
    public void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.drawImage(mapBackground, mapOffsetX, mapOffsetY, 20);
        g.drawImage(mapLabels, mapOffsetX, mapOffsetY, 20);
        for (int i = 1; i < nodes.length; i++) {
            if (nodes[i] != null && nodes[i].isActive()) {
                int[][] layout = nodes[i].getLayout();
                if (layout != null) {
                    for (int j = 0; j < layout.length; j++) {
                        if ((layout[j][0] >= nodes[i].getId() || nodes[i].isActive()) && findNode(layout[j][0]).isActive()) {
                            for (int k = 1; k < layout[j].length; k += 2) {
                                // One dot per coordinate pair from the left half of pathTexture,
                                // shifted by a quarter of its width and half its height; each edge
                                // is drawn from both of its ends.
                                g.drawRegion(pathTexture, 0, 0, pathTexture.getWidth() / 2, pathTexture.getHeight(), 0, layout[j][k] + (pathTexture.getWidth() / 4) + mapOffsetX + viewOffsetX, layout[j][k + 1] + (pathTexture.getHeight() / 2) + mapOffsetY + viewOffsetY, 20);
                            }
                        }
                    }
                    nodes[i].draw(g, viewOffsetX + mapOffsetX, viewOffsetY + mapOffsetY);
                }
            }
        }
        pointerCursor.draw(g, viewOffsetX + mapOffsetX, viewOffsetY + mapOffsetY);
        markerCursor.draw(g, viewOffsetX + mapOffsetX, viewOffsetY + mapOffsetY);
        if (redrawNeeded && enemyToken != null && playerToken != null) {
            playerToken.paint(g);
            enemyToken.paint(g);
            // The versus image appears only after the enemy panel has finished sliding in.
            if (battleArrived) {
                g.drawImage(versusImage, (getWidth() - versusImage.getWidth()) / 2, (getHeight() - versusImage.getHeight()) / 2, 20);
            }
        }
        if (flashWhite) {
            g.setColor(16777215);
            g.fillRect(0, 0, screenWidth, screenHeight);
            flashWhite = false;
        }
    }

    /**
     * Runs updateScript when stepCounter first reaches 1, so one script step per reset. While the
     * cursor walks the counter is held at 0, which makes the script wait for the walk to end.
     */
    public void stepScript() {
        stepCounter++;
        if (stepCounter == 1) {
            if (moving) {
                stepCounter = 0;
            }
            if (!moving) {
                updateScript();
            }
        }
    }

    /**
     * Per frame: shows the one-time controls hint, steps the script, advances the walk, scrolls,
     * ticks hidden nodes, sets the fight keys once the panels arrive, runs the blink timer and
     * slides the panels.
     */
    public void update() {
        if (introPending) {
            tickCounter++;
            // The hint opens on the first frame; its play key sends event 11, which restores the
            // map keys.
            if (tickCounter == 1) {
                introPending = false;
                tickCounter = 0;
                MessageDialog md = new MessageDialog(1, "Note", TextResources.mapControlsHint);
                md.setCenterItem(new LabelItem(11, SoftKeyImages.playImageFocused, SoftKeyImages.playImage));
                md.setListener(this);
                GameManager.screenManager().showDialog(md, true);
            }
        } else if (scriptRunning) {
            stepScript();
        } else {
            stepCounter = 0;
        }
        if (moving) {
            // All pairs are consumed, so the walk is over. walkPath[0] is the destination id,
            // and the cursor snaps above that node.
            if (pathIndex >= walkPath.length) {
                // Arriving with an enemy panel built by moveToNode starts the versus view and its
                // slide.
                if (enemyToken != null) {
                    redrawNeeded = true;
                }
                encounterState = -1;
                MapSprite node = findNode(walkPath[0]);
                // The pointer's bottom sits on the node's top, and x is node x minus half of (node
                // width minus pointer width): node width 20 and pointer width 10 give node x minus
                // 5.
                pointerCursor.setPosition(node.getX() + ((-node.getWidth()) + pointerCursor.getWidth()) / 2, node.getY() - pointerCursor.getHeight());
                moving = false;
                // Arriving on a locked node reveals it via enterNode; during a script the versus
                // panel is then dropped.
                if (nodes[currentNodeId].isLocked()) {
                    enterNode(currentNodeId);
                }
                if (scriptRunning) {
                    redrawNeeded = false;
                    enemyToken = null;
                }
                // With no script line left, the arrival may start the current stage's phase at
                // this node.
                if (pendingLines == null || scriptIndex >= pendingLines.length) {
                    placeCursor();
                    encounterResult = getEncounterStatus(currentNodeId);
                    beginEncounterPhase(encounterResult);
                }
                return;
            } else if (pointerCursor.moveTowards(walkPath[pathIndex] - 3, walkPath[pathIndex + 1] - pointerCursor.getHeight(), 2, 2)) {
                pathIndex += 2;
            }
        } else {
            // The pointer animates only while standing still.
            pointerCursor.tick();
        }
        scrollCamera();
        // Only nodes that are not yet visible are ticked.
        for (int i = 1; i < nodes.length; i++) {
            if (nodes[i] != null && !nodes[i].isVisible()) {
                nodes[i].tick();
            }
        }
        if (!moving && redrawNeeded && enemyToken != null) {
            waitCounter++;
            // Runs once per slide: on a visible node the player gets yes (event 2, fight) and
            // cancel (event 10, run); on a node not yet visible only play, so there is no escape.
            if (!battleStarted && battleArrived) {
                battleStarted = true;
                if (nodes[currentNodeId].isVisible()) {
                    setLeftKey(new LabelItem(2, SoftKeyImages.yesImageFocused, SoftKeyImages.yesImage));
                    setRightKey(new LabelItem(10, SoftKeyImages.cancelImageFocused, SoftKeyImages.cancelImage));
                    setCenterKey(new LabelItem("   ", 2));
                } else {
                    setCenterKey(new LabelItem(2, SoftKeyImages.playImageFocused, SoftKeyImages.playImage));
                }
            }
        }
        // The blink toggles every 10 frames and stops after 50 frames with the node left visible.
        // tickCounter is shared with the intro delay, and onKey resets it.
        if (blinking) {
            tickCounter++;
            if (tickCounter >= 10) {
                tickCounter = 0;
                blinkVisible = !blinkVisible;
            }
            blinkCounter++;
            if (blinkCounter >= 50) {
                blinkCounter = 0;
                blinking = false;
                blinkVisible = true;
            }
        }
        // With slideSpeed 5 from moveToNode the steps are 5, 10, 15 pixels and so on; arrival
        // plays the start sound and sets slideSpeed to 10, and the increment after it makes 15.
        if (redrawNeeded && enemyToken != null && playerToken != null && !battleArrived) {
            if (playerToken.getOffsetX() < playerTargetX) {
                playerToken.setOffsetX(playerToken.getOffsetX() + slideSpeed);
            } else {
                playerToken.setOffsetX(playerTargetX);
            }
            if (enemyToken.getOffsetX() > enemyTargetX) {
                enemyToken.setOffsetX(enemyToken.getOffsetX() - slideSpeed);
            } else {
                SceneSounds.playStart();
                enemyToken.setOffsetX(enemyTargetX);
                battleArrived = true;
                slideSpeed = 10;
            }
            slideSpeed += 5;
        }
        markerCursor.tick();
    }

    /**
     * Hides the versus panel and, when the node is not yet visible, unlocks it and each
     * not-yet-active node in its offsets, logs the visit, makes it visible and starts the blink.
     * It always ends the walk and restores the back key and menu.
     */
    public void enterNode(int id) {
        redrawNeeded = false;
        enemyToken = null;
        if (!nodes[id].isVisible()) {
            nodes[id].setUnlocked(true);
            int[] items = nodes[id].offsets;
            if (items != null) {
                for (int i = 0; i < items.length; i++) {
                    if (!nodes[items[i]].isActive()) {
                        nodes[items[i]].setUnlocked(true);
                    } else {
                        System.out.println(new StringBuffer("unloc rui   ").append(items[i]).toString());
                    }
                }
            }
            recordVisit(id);
            nodes[id].setVisible(true);
            blinkVisible = true;
            blinking = true;
            lastNodeId = id;
        }
        moving = false;
        setRightKey(mainMenuEntry);
        setMenu(menu);
    }

    /**
     * Moves the map one pixel per frame per axis toward putting the pointer at screen centre. The
     * origin is held between 0 and view offset plus screen size minus map size; a 240-wide screen,
     * 320-wide map and viewOffsetX 0 give -80..0.
     */
    public void scrollCamera() {
        if (pointerCursor.getX() + mapOffsetX > screenWidth / 2) {
            mapOffsetX--;
            if (mapOffsetX + mapBackground.getWidth() < viewOffsetX + screenWidth) {
                mapOffsetX = (viewOffsetX + screenWidth) - mapBackground.getWidth();
            }
        }
        if (pointerCursor.getX() + mapOffsetX < screenWidth / 2) {
            mapOffsetX++;
            if (mapOffsetX > 0) {
                mapOffsetX = 0;
            }
        }
        if (pointerCursor.getY() + mapOffsetY < screenHeight / 2) {
            mapOffsetY++;
            if (mapOffsetY > 0) {
                mapOffsetY = 0;
            }
        }
        if (pointerCursor.getY() + mapOffsetY > screenHeight / 2) {
            mapOffsetY--;
            if (mapOffsetY + mapBackground.getHeight() < viewOffsetY + screenHeight) {
                mapOffsetY = (viewOffsetY + screenHeight) - mapBackground.getHeight();
            }
        }
    }

    /**
     * Dispatches on the selected menu code. Save and exit asks first: yes sends event 9, cancel
     * event 11. Code 6 saves the map and switches to screen code 6.
     */
    public void handleMenuAction() {
        switch (menu.getSelectedCode()) {
            case 3:
                confirmExitToMenu();
                return;
            case 4:
                MessageDialog md = new MessageDialog(new LabelItem(9, SoftKeyImages.yesImageFocused, SoftKeyImages.yesImage), new LabelItem(11, SoftKeyImages.cancelImageFocused, SoftKeyImages.cancelImage), TextResources.exitGamePrompt, 1, "Note");
                md.setListener(this);
                GameManager.screenManager().showDialog(md, true);
                return;
            case 5:
                toggleSound();
                return;
            case 6:
                saveMapState();
                GameManager.screenManager().switchTo(getId(), 6);
                return;
            case 7:
                MGMIDlet.getInstance().openSupportCenter();
                return;
            case 16:
                InventoryScreen invScreen = new InventoryScreen(player);
                invScreen.setListener(this);
                GameManager.screenManager().showDialog(invScreen, true);
                return;
            default:
                return;
        }
    }

    /**
     * Handles soft-key codes from this screen and events from the dialogs it opens; most branches
     * return at once.
     */
    public void onCommand(int screenId, int eventId) {
        switch (eventId) {
            // Action key on an unlocked node: restart the enemy panel's slide from the right edge,
            // or build a panel for a randomly chosen enemy when none exists. Both reset
            // battleStarted and battleArrived so update sets the fight keys again.
            case 1:
                if (enemyToken != null) {
                    if (!nodes[currentNodeId].isLocked()) {
                        enemyToken.setPosition(screenWidth, screenHeight / 2 + (versusImage.getHeight() / 2));
                        enemyTargetX = screenWidth - enemyToken.getWidth();
                        redrawNeeded = true;
                        battleStarted = false;
                        battleArrived = false;
                        return;
                    }
                    return;
                } else if (!nodes[currentNodeId].isLocked()) {
                    levelData = GameData.getCharacterStats(chooseEnemyId(currentNodeId));
                    enemyIcon = loadNodeIcon(levelData[8], levelData[7]);
                    enemyToken = new StatsPanel(levelData[3], levelData[5], levelData[4], enemyIcon, GameData.enemyNames[levelData[10]]);
                    enemyToken.setMode(levelData[1]);
                    enemyToken.setExtraValue(levelData[2]);
                    enemyToken.leftAligned = false;
                    enemyToken.setPosition(screenWidth, screenHeight / 2 + (versusImage.getHeight() / 2));
                    enemyTargetX = screenWidth - enemyToken.getWidth();
                    redrawNeeded = true;
                    battleStarted = false;
                    battleArrived = false;
                    return;
                } else {
                    return;
                }
            case 2:
                // Fight: node, enemy, hero and map are saved before switching to screen code 0.
                GameManager.screenManager().clear();
                saveNodeState();
                saveUnitState();
                savePlayer();
                saveMapState();
                GameManager.screenManager().switchTo(getId(), 0);
                return;
            case 3:
                confirmExitToMenu();
                return;
            case 8:
                // Flips the menu, then reuses event 16 to set the matching soft keys.
                menu.toggle();
                onCommand(getId(), 16);
                return;
            case 9:
                // Save and exit: node, hero and map are saved and flushed before the MIDlet exits.
                saveNodeState();
                savePlayer();
                saveMapState();
                GameManager.screenManager().clear();
                MGMIDlet.getInstance().exit();
                return;
            case 10:
                // Run attempt, with diff = player level minus enemy level. The branches give: 4..6
                // → 30, 0..3 → 50, -2..-1 → 70, -6..-3 → 90, and anything else (above 6, or -7
                // and below) → 100. The escape succeeds when roll < chance; for example, diff 2 gives
                // chance 50. enemyToken must not be null.
                int roll = RandomUtil.nextInt(100);
                int diff = player.level - enemyToken.getCount1();
                int chance = 100;
                if (diff > 3 && diff <= 6) {
                    chance = 30;
                } else if (diff >= 0 && diff < 4) {
                    chance = 50;
                } else if (diff > -3 && diff < 3) {
                    chance = 70;
                } else if (diff >= -6 && diff < -2) {
                    chance = 90;
                }
                boolean escaped = false;
                if (roll < chance) {
                    escaped = true;
                }
                showResultDialog(escaped);
                waitCounter = 0;
                redrawNeeded = false;
                setLeftKey(null);
                setCenterKey(null);
                setMenu(null);
                return;
            case 11:
                // Dismisses the top dialog and restores the map keys; the play key returns only on
                // an unlocked node.
                waitCounter = 0;
                menu.setOpen(false);
                GameManager.screenManager().pop();
                setRightKey(mainMenuEntry);
                setMenu(menu);
                if (!nodes[currentNodeId].isLocked()) {
                    setCenterKey(actionEntry);
                    return;
                }
                return;
            case 14:
                // Continues the script after a dialog.
                GameManager.screenManager().pop();
                updateScript();
                return;
            case 15:
                // Exit to main menu confirmed: hero, map and node are saved before switching to
                // screen code -100003.
                GameManager.screenManager().pop();
                savePlayer();
                saveMapState();
                saveNodeState();
                GameManager.screenManager().switchTo(getId(), -100003);
                return;
            case 16:
                // While the menu is open the keys become back (event 22) and a blank centre; once
                // it closes the selected item runs and the map keys return, the play key only on
                // an unlocked, visible node.
                if (menu.isOpen()) {
                    setLeftKey(null);
                    setRightKey(new LabelItem(22, SoftKeyImages.backImageFocused, SoftKeyImages.backImage));
                    setCenterKey(blankEntry);
                    return;
                }
                handleMenuAction();
                setRightKey(mainMenuEntry);
                setCenterKey(null);
                if (!nodes[currentNodeId].isLocked() && nodes[currentNodeId].isVisible()) {
                    setCenterKey(actionEntry);
                    return;
                }
                return;
            case 17:
                GameManager.screenManager().pop();
                return;
            case 21:
                // Play key of script and reward dialogs: run the next script step.
                updateScript();
                return;
            case 22:
                menu.setOpen(false);
                setRightKey(mainMenuEntry);
                setCenterKey(null);
                return;
            default:
                return;
        }
    }

    /**
     * Record 5: current then previous node id, 8 bytes, flushed. loadSaveData treats any byte
     * after these two ints as the encounter flag.
     */
    public void saveNodeState() {
        byte[] data = new byte[10];
        int pos = 0;
        System.arraycopy(ByteUtil.toBytes(currentNodeId), 0, data, pos, 4);
        pos += 4;
        System.arraycopy(ByteUtil.toBytes(previousNodeId), 0, data, pos, 4);
        pos += 4;
        BufferPool.progress.put(5, data, 0, pos);
        BufferPool.progress.flush();
    }

    /**
     * Yes and the blank centre both send event 15, which saves and goes to the main menu; cancel
     * sends 11.
     */
    public void confirmExitToMenu() {
        MessageDialog md = new MessageDialog(1, "Note", TextResources.exitMenuPrompt);
        md.setListener(this);
        md.setLeftItem(new LabelItem(15, SoftKeyImages.yesImageFocused, SoftKeyImages.yesImage));
        md.setCenterItem(new LabelItem("  ", 15));
        md.setRightItem(new LabelItem(11, SoftKeyImages.cancelImageFocused, SoftKeyImages.cancelImage));
        GameManager.screenManager().showDialog(md, true);
    }

    /**
     * After a run attempt: success offers play with event 11, which returns to the map; failure
     * offers play with event 2, which starts the fight.
     */
    public void showResultDialog(boolean success) {
        MessageDialog md = null;
        if (success) {
            setCenterKey(null);
            setLeftKey(null);
            md = new MessageDialog(1, "Note", TextResources.runSuccessMessage);
            md.setListener(this);
            md.setCenterItem(new LabelItem(11, SoftKeyImages.playImageFocused, SoftKeyImages.playImage));
        } else {
            setCenterKey(null);
            setLeftKey(null);
            md = new MessageDialog(1, "Note", TextResources.runFailMessage);
            md.setListener(this);
            md.setCenterItem(new LabelItem(2, SoftKeyImages.playImageFocused, SoftKeyImages.playImage));
        }
        GameManager.screenManager().showDialog(md, true);
    }

    /**
     * Ignores 0 (no exit), negative ids and inactive nodes. Otherwise resets the versus state,
     * builds an enemy panel for an unlocked target, and either starts a walk along the edge or,
     * with no edge, places the pointer directly. Keys stay cleared while an enemy panel exists so
     * update can set the fight keys after the slide.
     */
    public void moveToNode(int nodeId) {
        if (nodeId <= 0) {
            return;
        }
        if (!findNode(nodeId).isActive()) {
            return;
        }
        setCenterKey(null);
        setMenu(null);
        setLeftKey(null);
        battleStarted = false;
        battleArrived = false;
        slideSpeed = 5;
        // The player panel is parked left of the screen on each move; update slides it back in.
        playerToken.setPosition(-playerToken.getWidth() - 20, screenHeight / 2 - (versusImage.getHeight() / 2 + playerToken.getHeight()));
        enemyToken = null;
        if (!nodes[nodeId].isLocked()) {
            levelData = GameData.getCharacterStats(chooseEnemyId(nodeId));
            enemyIcon = loadNodeIcon(levelData[8], levelData[7]);
            enemyToken = new StatsPanel(levelData[3], levelData[5], levelData[4], enemyIcon, GameData.enemyNames[levelData[10]]);
            enemyToken.setMode(levelData[1]);
            enemyToken.setExtraValue(levelData[2]);
            enemyToken.leftAligned = false;
            enemyToken.setPosition(screenWidth, screenHeight / 2 + (versusImage.getHeight() / 2));
            enemyTargetX = screenWidth - enemyToken.getWidth();
        }
        if (currentNodeId != nodeId) {
            mapMode = 0;
            previousNodeId = currentNodeId;
            currentNodeId = nodeId;
            // previousNodeId is set first because getEdgeCoords needs the node being left as its
            // start.
            walkPath = getEdgeCoords(previousNodeId, currentNodeId);
            if (walkPath != null) {
                moving = true;
                // Index 1 skips the destination id at walkPath[0].
                pathIndex = 1;
            } else {
                pointerCursor.setPosition(nodes[nodeId].getX() + ((-nodes[nodeId].getWidth()) + pointerCursor.getWidth()) / 2, nodes[nodeId].getY() - pointerCursor.getHeight());
                if (nodes[currentNodeId].isLocked()) {
                    enterNode(currentNodeId);
                }
            }
            if (enemyToken == null) {
                setRightKey(mainMenuEntry);
                if (!nodes[currentNodeId].isLocked()) {
                    setCenterKey(actionEntry);
                }
                setMenu(menu);
                return;
            }
            return;
        }
        // Same node: stop, reveal it if locked and snap the pointer onto it.
        moving = false;
        currentNodeId = nodeId;
        if (nodes[currentNodeId].isLocked()) {
            enterNode(currentNodeId);
        }
        pointerCursor.setPosition(nodes[nodeId].getX() + ((-nodes[nodeId].getWidth()) + pointerCursor.getWidth()) / 2, nodes[nodeId].getY() - pointerCursor.getHeight());
    }

    /**
     * Candidate enemy ids for the node come from getNodeEnemyIds, ranked by level (stats[3]).
     * The accepted window depends on player level L. Below 10 it is L-2..L+1, below 20 it is
     * L-2..L+3, and otherwise L-2..L+4. For example, L=12 accepts levels 10..15. One match is
     * picked at random.
     */
    public int chooseEnemyId(int currentId) {
        int result = 0;
        int[] adjacent = GameData.getNodeEnemyIds(currentId);
        int[] candidates = new int[adjacent.length];
        int[] levels = new int[adjacent.length];
        int minNode = 0;
        // selection sort of the candidates by level; picked entries are overwritten with 99
        for (int i2 = 0; i2 < adjacent.length; i2++) {
            int minLevel = 99;
            int minIdx = -1;
            for (int j = 0; j < adjacent.length; j++) {
                int[] charData = GameData.getCharacterStats(adjacent[j]);
                if (charData != null && minLevel > charData[3]) {
                    minLevel = charData[3];
                    minNode = adjacent[j];
                    minIdx = j;
                }
            }
            candidates[i2] = minNode;
            levels[i2] = minLevel;
            adjacent[minIdx] = 99;
        }
        // Candidates inside the level window, kept in ascending level order.
        int[] filtered = new int[adjacent.length];
        int count = 0;
        for (int i3 = 0; i3 < levels.length; i3++) {
            int lvl = levels[i3];
            if (player.level < 10) {
                if (lvl >= player.level - 2 && lvl <= player.level + 1) {
                    filtered[count] = candidates[i3];
                    count++;
                }
            } else if (player.level < 20) {
                if (lvl >= player.level - 2 && lvl <= player.level + 3) {
                    filtered[count] = candidates[i3];
                    count++;
                }
            } else if (lvl >= player.level - 2 && lvl <= player.level + 4) {
                filtered[count] = candidates[i3];
                count++;
            }
        }
        // No match: at or below the weakest, take the weakest; above the strongest, take the
        // strongest; in between, take the last candidate whose level is not above the player's.
        // Example: levels {3,12,20} and player level 7 (window 5..8) give candidates[0], level 3.
        if (count == 0) {
            if (player.level <= levels[0]) {
                result = candidates[0];
            } else if (player.level < levels[levels.length - 1]) {
                int i4 = 0;
                while (true) {
                    if (i4 >= levels.length) {
                        break;
                    } else if (player.level < levels[i4]) {
                        result = candidates[i4 - 1];
                        break;
                    } else {
                        i4++;
                    }
                }
            } else {
                result = candidates[candidates.length - 1];
            }
        } else {
            result = filtered[RandomUtil.nextInt(0, count - 1)];
        }
        return result;
    }

    /**
     * Types 80, 81 and 82 reuse the player icons icon_0..icon_2; any other type loads
     * /graphics/o/m/icon_ plus the type. A non-zero colorVariant loads the same path through
     * GameHelpers.loadImage with that variant instead.
     */
    public Image loadNodeIcon(int typeId, int colorVariant) {
        Image icon = null;
        switch (typeId) {
            case 80:
                icon = ImageLoader.load("/graphics/o/p/icon_0");
                if (colorVariant != 0) {
                    icon = GameHelpers.loadImage("/graphics/o/p/icon_0", colorVariant);
                    break;
                }
                break;
            case 81:
                icon = ImageLoader.load("/graphics/o/p/icon_1");
                if (colorVariant != 0) {
                    icon = GameHelpers.loadImage("/graphics/o/p/icon_1", colorVariant);
                    break;
                }
                break;
            case 82:
                icon = ImageLoader.load("/graphics/o/p/icon_2");
                if (colorVariant != 0) {
                    icon = GameHelpers.loadImage("/graphics/o/p/icon_2", colorVariant);
                    break;
                }
                break;
            default:
                if (colorVariant != 0) {
                    icon = GameHelpers.loadImage(new StringBuffer("/graphics/o/m/icon_").append(typeId).toString(), colorVariant);
                    break;
                } else {
                    icon = ImageLoader.load(new StringBuffer("/graphics/o/m/icon_").append(typeId).toString());
                    break;
                }
        }
        return icon;
    }

    /**
     * Ignored while a script runs. With the menu open keys move its selection; otherwise a move is
     * taken only when the cursor is idle and no versus panel shows. Any code other than 95 to 99
     * keeps the current node, which just re-snaps the pointer.
     */
    public void onKey(int keyCode) {
        if (scriptRunning) {
            return;
        }
        if (menu.isOpen()) {
            menu.moveSelection(keyCode);
        } else if (!moving && !redrawNeeded) {
            tickCounter = 0;
            // With key mapping on, the letters a, d, s and w act as left, right, down and up.
            if (Screen.keyMapEnabled) {
                switch (KeyMapper.toLetter(keyCode)) {
                    case 'a':
                        keyCode = 97;
                        break;
                    case 'd':
                        keyCode = 96;
                        break;
                    case 's':
                        keyCode = 98;
                        break;
                    case 'w':
                        keyCode = 99;
                        break;
                }
            }
            int[] adjacency = nodes[currentNodeId].exits;
            int nextNode = currentNodeId;
            switch (keyCode) {
                case 95:
                    return;
                case 96:
                    nextNode = adjacency[1];
                    break;
                case 97:
                    nextNode = adjacency[0];
                    break;
                case 98:
                    nextNode = adjacency[3];
                    break;
                case 99:
                    nextNode = adjacency[2];
                    break;
            }
            moveToNode(nextNode);
        }
    }

    /**
     * A drag must exceed 10 pixels to count, and horizontal is checked first: dx -15 with dy 40
     * walks left. Negative dy means up.
     */
    public void scrollByDirection(int dx, int dy) {
        if (dx < -10) {
            onKey(97);
        } else if (dx > 10) {
            onKey(96);
        } else if (dy < -10) {
            onKey(99);
        } else if (dy > 10) {
            onKey(98);
        }
    }

    int pressX;
    int pressY;

    /**
     * Only records the press point; the release handler measures the drag from it.
     */
    public void onPointer(int x, int y) {
        pressX = x;
        pressY = y;
    }

    /**
     * A drag is measured from the press to the release, so one swipe walks one step.
     */
    public void handlePointerReleased(int x, int y) {
        scrollByDirection(x - pressX, y - pressY);
    }
}
