/*
 * Runs one battle screen as a small state machine kept in mode: 3 plays a 25-tick intro, 0 is live
 * play, 1 flashes and then pushes the result dialog, 5 flashes, drops the balls and moves to 2,
 * which freezes a gray copy of the last frame, and 4 slides two edges to the middle before the
 * intro. update advances the current mode each tick, and paint draws the renderer's frame plus
 * that mode's overlay. Keys and pointer events reach the AimController only in mode 0, and
 * onCommand routes soft-key, dialog, shop and inventory codes. Progress lives in BufferPool:
 * profile blob 5 holds the node header, blob 11 the step flags, and level blob 0 the saved battle.
 */
package unnamed;

import com.mg.smsgame.main.CommandHandler;
import com.mg.smsgame.main.MGMIDlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Owns the state, controller and renderer built in the constructor, and receives its own soft-key,
 * dialog, shop and inventory codes through CommandHandler.
 */
public class GameScreen extends BaseScreen implements CommandHandler {
  GameState state;
  GameRenderer renderer;
  AimController controller;

  protected SelectMenu menu;

  protected LabelItem backCommand;
  protected ItemShop panel;
  /**
   * Snapshot of the frame with the shop drawn over it. paint blits it only while panel is
   * non-null, and onCommand repaints it after each shop command.
   */
  Image buffer;
  protected InventoryScreen spellScreen;

  /**
   * Current phase: 0 play, 1 enemy defeated, 2 frozen gray overlay, 3 intro, 4 closing edges, 5
   * overflow sequence. Change it through setMode so that each phase's entry work runs.
   */
  public int mode;

  /**
   * Map node of this battle, read from the save header. It picks the GameState, the scene music
   * and which adventure steps finishWin can mark.
   */
  protected int nodeId = 0;
  /**
   * Only carried through the save header: readSaveHeader reads it and writeState writes it back
   * unchanged.
   */
  private int previousNodeId;
  public boolean paused = false;

  /**
   * Left and right edges for mode 4. They start at 0 and screenWidth and move 10 pixels per tick
   * until both rest at screenWidth / 2.
   */
  private int offsetLeft;

  private int offsetRight;

  /**
   * Counts the remaining intro rounds of 25 ticks. setMode(3) sets it to 0, so the intro ends
   * after one round.
   */
  private int fadeCount = 1;

  /**
   * Tick counter shared by the timed phases. Modes 3 and 4 reset it to 0 when they finish, and
   * mode 0 never touches it, so modes 1 and 5 count up from 0.
   */
  private int frameCounter;

  /**
   * Computed on entering mode 1 and handed to the ResultDialog at tick 40.
   */
  private int expReward;

  /**
   * Uses of shop items 2 and 5 in this battle. writeProgress saves them, and finishWin and retreat
   * reset them to 0.
   */
  protected int ginsengUses = 0;
  protected int binocularsUses = 0;

  /**
   * Adventure-step flags filled by finishWin and written to profile blob 11 by commands 24 and 25.
   */
  private byte[] stepFlags;

  /**
   * Only sets Screen.started. Unlike the no-argument constructor, it reads no save data, builds no
   * state, and does not keep the mode argument.
   */
  public GameScreen(int mode){
    Screen.started = true;
  }

  /**
   * The scene music follows the screen: it resumes here, and onPause pauses it the same way.
   */
  public void onResume() {
    super.onResume();
    SceneSounds.resumeMusic();
  }

  public void onPause() {
    super.onPause();
    SceneSounds.pauseMusic();
  }

  /**
   * Order matters: the header supplies nodeId for GameState, the controller and renderer need
   * the state, and readProgress loads into the state before the intro starts.
   */
  public GameScreen() {
    // Drops any old shop snapshot and requests a collection before the large state objects are
    // allocated.
    this.buffer = null;
    System.gc();
    Screen.started = true;
    readSaveHeader();
    state = new GameState(nodeId);
    controller = new AimController(state);
    initStorage();
    renderer = new GameRenderer(state);
    readProgress();
    // The board's move delay is 25 ticks per step of the enemy's tail; a tail of 15 gives 375.
    state.view.setMoveDelay(state.worldGrid.getTail() * 25);
    begin();
  }

  /** The rest of the set-up, shared with FirstBattleScreen once its state is made. */
  void begin() {
    // Passes the state's stored aim angle to the controller before anything is shown.
    controller.shoot(state.aimAngle);
    ready = true;
    // Loads the music for this node but leaves it paused; onResume resumes it.
    SceneSounds.switchScene(nodeId);
    SceneSounds.pauseMusic();
    // Starts in the intro phase. setMode(3) also loads and launches a ball when the current turn's
    // player slot is empty.
    setMode(3);
    setFullScreen(true);
    setVisible(true);
    setCommandHandler(this);
    setListener(null);
    spellScreen = new InventoryScreen(state.world);
  }

  public void createMenu() {
    // Each item code matches a case in handleMenuSelect. Code 5 is the sound toggle, and
    // toggleSound relabels it.
    menu = new SelectMenu(3, SoftKeyImages.menuAltImage, SoftKeyImages.yesImage);
    menu.addItem(new LabelItem(TextResources.shopLabel, 6));
    menu.addItem(new LabelItem(TextResources.excellentWayLabel, 16));
    menu.addItem(new LabelItem(TextResources.supportLabel, 7));
    menu.addItem(new LabelItem(TextResources.menuLabel, 15));
    if (Screen.soundOn) {
      menu.addItem(new LabelItem(TextResources.soundOffLabel, 5));
    } else {
      menu.addItem(new LabelItem(TextResources.openSoundLabel, 5));
    }
    menu.addItem(new LabelItem(TextResources.saveAndExitLabel, 4));
    setMenu(menu);
    // The left soft key sends code 15, which onCommand turns into the exit-to-menu prompt.
    backCommand = new LabelItem(15, SoftKeyImages.backImageFocused, SoftKeyImages.backImage);
    setLeftKey(backCommand);
  }

  public void paint(Graphics g) {
    // The board is drawn first on every frame, and the shop snapshot and phase overlays go on top
    // of it.
    renderer.paintFrame(g, screenX, screenY);
    if (panel != null && buffer != null) {
        // Anchor 20 is TOP | LEFT, so the snapshot covers the screen from its top-left corner.
        g.drawImage(buffer, 0, 0, 20);
    }
    switch (this.mode) {
      case 3:
        renderer.paintIntro(g, screenX, screenY);
        break;
      case 0:
        break;
      case 2:
        renderer.paintOverlay(g, screenX, screenY);
        break;
      case 1:
        // In mode 1 the screen is filled with 0xFFFFFF white on ticks 30 to 38 and from tick 41
        // onward.
        if ((frameCounter >= 30 && frameCounter <= 38) || frameCounter > 40) {
          ClipHelper.fillRect(g, 16777215, 0, 0, screenWidth, screenHeight);
        }
        break;
      case 5:
        // In mode 5 the white flashes fall on ticks 21 to 24 and 31 to 34, before the switch to
        // mode 2 at tick 37.
        if ((frameCounter > 20 && frameCounter < 25) || (frameCounter > 30 && frameCounter < 35)) {
          ClipHelper.fillRect(g, 16777215, 0, 0, screenWidth, screenHeight);
        }
        break;
      case 4:
        break;
    }
  }

  public void update() {
    switch (mode) {
      case 3:
        // With fadeCount at 0, the first time the counter reaches 25 fadeCount drops to -1 and
        // play begins, so the intro lasts 25 ticks.
        this.frameCounter++;
        if (this.frameCounter >= 25) {
          this.frameCounter = 0;
          this.fadeCount--;
          if (this.fadeCount < 0) {
            setMode(0);
          }
        }
        break;
      case 2:
        if (paused) {
          return;
        } else if (menu.isOpen()) {
          return;
        } else {
          controller.update();
        }
        break;
      case 5:
        // Returning here also skips the tick count, so a pause or an open menu holds the flash
        // timing where it is.
        if (paused) {
          return;
        }
        else if (menu.isOpen()) {
          return;
        } else {
          controller.update();
        }
        this.frameCounter++;
        // Tick 20 drops every ball, between the two white flashes drawn by paint.
        if (this.frameCounter == 20) {
          state.view.dropAllBalls();
        }
        if (this.frameCounter >= 37) {
          setMode(2);
        }
        if (this.frameCounter > 100) {
          this.frameCounter = 100;
        }
        break;
      case 4:
        // The right edge counts ticks only once it has been clamped. On a 240-pixel screen it
        // steps 240, 230 … 120, and only the 13th tick, which would take it to 110, clamps it and
        // counts the first of the 25 ticks before the intro.
        this.offsetLeft += 10;
        if (this.offsetLeft > screenWidth / 2) {
          this.offsetLeft = screenWidth / 2;
        }
        this.offsetRight -= 10;
        if (this.offsetRight < screenWidth / 2) {
          this.offsetRight = screenWidth / 2;
          this.frameCounter++;
          if (this.frameCounter >= 25) {
            this.frameCounter = 0;
            setMode(3);
          }
        }
        break;
      case 0:
        // When the shop has its dialog open, the current frame plus the shop is painted once into
        // buffer. paint then shows that snapshot while panel is set.
        if (panel != null && panel.dialogOpen) {
          // The shop's coin total is copied into world.rage before the frame is painted.
          state.world.rage = panel.coins;
          panel.setActive(true);
          this.buffer = Image.createImage(screenWidth, screenHeight);
          final Graphics g = this.buffer.getGraphics();
          paint(g);
          if (panel != null) {
            panel.paint(g);
          }
          // Clearing dialogOpen makes this a one-time capture until the shop sets the flag again.
          panel.dialogOpen = false;
        }
        if (paused) {
          return;
        }
        else if (menu.isOpen()) {
          return;
        } else {
          controller.update();
        }
        // If the controller update left mode 0, the end checks below are skipped.
        if (this.mode != 0)
          return;
        // The worldGrid check comes first, so on a tick where both sides fall, mode 1 wins.
        if (state.worldGrid.getHp() <= 0) {
          setMode(1);
          break;
        }
        // Otherwise, an overflowing board or world HP at or below 0 starts mode 5.
        if (!state.view.isOverflowing() && state.world.getHp() > 0)
          break;
        setMode(5);
        break;
      case 1:
        if (paused) {
          return;
        }
        else if (menu.isOpen()) {
          return;
        } else {
          controller.update();
        }
        this.frameCounter++;
        // The result dialog is pushed once, at tick 40, with world.rage and the exp taken when
        // mode 1 began. It cannot be cancelled and reports back to this screen.
        if (this.frameCounter == 40) {
          ResultDialog dlg = new ResultDialog(
                  state.world,
                  state.world.rage, expReward);
          dlg.setCancelable(false);
          dlg.setListener(this);
          GameManager.screenManager().push(dlg);
        }
        break;
    }
  }

  public void setMode(int mode) {
    this.mode = mode;
    switch (this.mode) {
      case 3:
        if (state.playerSlots[state.turnCount] == null) {
          controller.loadNextBall();
          controller.launchBall();
        }
        this.fadeCount = 0;
        renderer.resetAnimation();
        SceneSounds.playStart();
        break;
      case 2:
        // Only the right key remains, and its code 1 makes onCommand call retreat.
        setMenu(null);
        setLeftKey(null);
        setRightKey(new LabelItem(1, SoftKeyImages.playImageFocused, SoftKeyImages.playImage));
        state.world.setState(3);
        state.worldGrid.setState(2);
        this.renderer.overlayImage = Image.createImage(screenWidth, screenHeight);
        // The screen manager's snapshot of the last frame becomes the source for the gray copy.
        this.renderer.overlayImage = GameManager.screenManager().snapshot();
        int[] source = new int[screenWidth * screenHeight];
        int[] color = new int[screenWidth * screenHeight];
        this.renderer.overlayImage.getRGB(source, 0, screenWidth, 0, 0, screenWidth, screenHeight);
        // gray copy of the last frame, transparent pixels stay empty
        for (int i = 0; i < screenHeight; i++) {
          for (int j = 0; j < screenWidth; j++) {
            int index = j + i * screenWidth;
            if (source[index] >>> 24 != 0) {
              color[index] = source[index];
              // The shifts cut out red, green and blue, which are then averaged. For example,
              // 0xFF306090 has 48, 96 and 144, giving 96, so the pixel becomes 0xFF606060.
              // Addition binds tighter than |, so the alpha is ORed onto the summed channels.
              int gray = ((source[index] << 8 >>> 24) + (source[index] << 16 >>> 24) + (
                source[index] << 24 >>> 24)) / 3;
              color[index] = gray + (gray << 8) + (gray << 16) | 0xFF000000;
            }
          }
        }
        // The last argument keeps alpha, so pixels left at 0 stay transparent in the overlay.
        this.renderer.overlayImage = Image.createRGBImage(color, screenWidth, screenHeight, true);
        SceneSounds.playLose();
        break;
      case 0:
        // Entering play rebuilds the menu, so the sound item's label matches Screen.soundOn each
        // time.
        createMenu();
        break;
      case 1:
        {
            SceneSounds.playWin();
            // The exp is taken before the enemy's level, which it is computed from, is cleared.
            expReward = getExpReward();
            state.worldGrid.level = 0;
            state.worldGrid.setState(3);
            state.world.setState(2);
            state.view.setState(2);
            // The menu and left key are cleared while mode 1 runs.
            setMenu(null);
            setLeftKey(null);
            break;
        }
      case 5:
          state.world.setState(3);
          setDelay(50);
          // Mode 5 empties the world's mana and sets the view to its state 1 while the balls fall.
          state.world.setMana(0);
          state.view.setState(1);
          break;
      case 4:
        // The edges start fully open at both sides of the screen, and update closes them.
        this.offsetLeft = 0;
        this.offsetRight = screenWidth;
        break;
    }
  }

  /**
   * For example, level 5 gives 5 * 5 * 12 = 300.
   */
  public int getExpReward() {
    return state.worldGrid.level * state.worldGrid.level * 12;
  }

  public void onKey(int i) {
    // Keys act only in mode 0 and never once the board overflows. While the menu is open, keys only
    // move the menu selection.
    if (mode != 0){
      return;
    } else if (state.view.isOverflowing()) {
      return;
    } else if (menu.isOpen()) {
      menu.moveSelection(i);
      return;
    } else {
      controller.onKey(i);
    }
    // Key code 142 and, when key mapping is on, the letter u both push the inventory with its
    // first item selected. The controller has already received the key by this point.
    switch (i) {
      case 142:
        if (spellScreen == null)
          spellScreen = new InventoryScreen(state.world);
        spellScreen.selectItem(0);
        spellScreen.setListener(this);
        GameManager.screenManager().push(spellScreen);
        break;
    }
    if (Screen.keyMapEnabled)
      switch (KeyMapper.toLetter(i)) {
        case 'u':
          if (spellScreen == null)
            spellScreen = new InventoryScreen(state.world);
          spellScreen.selectItem(0);
          spellScreen.setListener(this);
          GameManager.screenManager().push(spellScreen);
          break;
      }
  }

  public void onPointer(int x, int y) {
    if (mode != 0) {
      return;
    } else if (menu.isOpen()) {
      // A tap that picks a menu item runs that item at once.
      if (menu.onPointer(x, y)) {
        handleMenuSelect();
      }
      return;
    }
    // With full mana, a tap inside the Rect built from the renderer's timer position and 8, 89
    // opens the inventory instead of aiming. Any other tap moves the aim.
    if (state.world.getMana() >= state.world.maxMana && (new Rect(this.renderer.timerX, this.renderer.timerY, 8, 89)).contains(x, y)){
      if (this.spellScreen == null)
        this.spellScreen = new InventoryScreen(this.state.world);
      this.spellScreen.selectItem(0);
      this.spellScreen.setListener(this);
      GameManager.screenManager().push(this.spellScreen);
    } else {
      controller.dragTo(x, y);
    }
  }

  public void handlePointerDragged(int x, int y) {
    if (mode != 0){
      return;
    } else if (menu.isOpen()) {
      return;
    } else {
      controller.dragTo(x, y);
    }
  }

  public void handlePointerReleased(int x, int y) {
    if (mode != 0) {
      return;
    } else if (menu.isOpen()) {
      return;
    } else{
      // Ends the drag begun in onPointer or handlePointerDragged.
      controller.releaseDrag();
    }
  }

  /**
   * c is the command code, and s is not read. Cases that return handle their code completely; 13
   * and 14 break out to the shop refresh at the end.
   */
  public void onCommand(int s, int c) {
    switch (c) {
      case 1:
        retreat();
        return;
      case 2:
        finishWin();
        return;
      case 3:
        // Outside play, code 3 only closes the menu.
        if (this.mode != 0) {
          menu.setOpen(false);
          return;
        }
        // Code 8 toggles the menu and then re-enters here. If the menu is now open, the keys
        // become back (22) and select (8); if it was just closed, the selected item runs. So
        // pressing select twice first opens the menu and then chooses an item.
        if (menu.isOpen()) {
          setLeftKey(new LabelItem(22, SoftKeyImages.backImageFocused, SoftKeyImages.backImage));
          setRightKey(new LabelItem("   ", 8));
          return;
        }
        setLeftKey(backCommand);
        setRightKey(null);
        handleMenuSelect();
        return;
      case 4:
        // Save and leave: the top dialog is popped, ready is cleared before saving, and the screen
        // switches to -100003.
        GameManager.screenManager().pop();
        ready = false;
        saveGame();
        GameManager.screenManager().switchTo(getId(), -100003);
        return;
      case 8:
        menu.toggle();
        onCommand(getId(), 3);
        return;
      case 9:
        // The battle is saved before the application exits.
        saveGame();
        GameManager.screenManager().pop();
        MGMIDlet.getInstance().exit();
        return;
      case 10:
        GameManager.screenManager().pop();
        return;
      case 11:
        GameManager.screenManager().pop();
        return;
      case 12:
        // Closing the shop keeps its coin total in world.rage and clears panel, which stops paint
        // from showing the snapshot.
        this.state.world.rage = panel.coins;
        panel.handleCommand(c);
        panel = null;
        return;
      case 13:
        break;
      case 14:
        // the second use of item 2 or 5 closes the shop with a note
        switch (panel.getSelected()) {
          case 2:
            {
              if (this.ginsengUses >= 1) {
                onCommand(getId(), 12);
                MessageDialog dialog = new MessageDialog(1, "Note", TextResources.ginsengUsageMessage);
                dialog.setCenterItem(new LabelItem(11, SoftKeyImages.playImageFocused, SoftKeyImages.playImage));
                dialog.setListener(this);
                GameManager.screenManager().push(dialog);
                return;
              }
              this.ginsengUses++;
              break;
            }
          case 5:
            {
              if (this.binocularsUses >= 1) {
                onCommand(getId(), 12);
                MessageDialog dialog = new MessageDialog(1, "Note", TextResources.binocularsUsageMessage);
                dialog.setCenterItem(new LabelItem(11, SoftKeyImages.playImageFocused, SoftKeyImages.playImage));
                dialog.setListener(this);
                GameManager.screenManager().push(dialog);
                return;
              }
              this.binocularsUses++;
              break;
            }
          default:
            break;
        }
        break;
      case 15:
        showMenuPrompt();
        return;
      case 17:
        GameManager.screenManager().pop();
        return;
      case 18:
        // Casting needs full mana. The selected inventory item acts on the current player slot and
        // the view, then on the world, and mana returns to 0.
        if (state.world.getMana() < state.world.maxMana) {
          System.out.println("not enough mana");
          return;
        }
        state.world.items[spellScreen.getSelected()].onCast(state.playerSlots[state.turnCount], state.view);
        state.world.items[spellScreen.getSelected()].applyEffect(state.world);
        state.world.setMana(0);
        GameManager.screenManager().pop();
        return;
      case 19:
        panel.handleCommand(c);
        return;
      case 20:
        panel.handleCommand(c);
        return;
      case 22:
        // Back from the open menu: close it, restore the normal back key and remove the right key.
        menu.setOpen(false);
        setLeftKey(backCommand);
        setRightKey(null);
        return;
      case 24:
        {
          GameManager.screenManager().pop();
          // Stores the adventure-step flags from finishWin, then the header with flag true, and
          // evicts level resource 9 before committing. Command 25 differs only in commit order and
          // target screen.
          BufferPool.progress.put(11, stepFlags);
          byte[] header = new byte[10];
          int headerLen = writeState(0, header);
          header[headerLen++] = GameHelpers.toByte(true);
          BufferPool.progress.put(5, header, 0, headerLen);
          BufferPool.mapState.invalidate(9);
          BufferPool.progress.flush();
          BufferPool.mapState.flush();
          GameManager.screenManager().switchTo(getId(), -100004);
          return;
        }
      case 25:
        {
          GameManager.screenManager().pop();
          BufferPool.progress.put(11, stepFlags);
          byte[] header = new byte[10];
          int headerLen = writeState(0, header);
          header[headerLen++] = GameHelpers.toByte(true);
          BufferPool.progress.put(5, header, 0, headerLen);
          BufferPool.mapState.invalidate(9);
          BufferPool.mapState.flush();
          BufferPool.progress.flush();
          GameManager.screenManager().switchTo(getId(), 2);
          return;
        }
      default:
        return;
    }
    // Shop refresh for codes 13 and 14: repaint the snapshot with the shop, let the shop handle
    // the code, and, if no dialog is left open, repaint once more with the new coin total.
    this.state.world.rage = panel.coins;
    this.buffer = Image.createImage(screenWidth, screenHeight);
    Graphics g = this.buffer.getGraphics();
    paint(g);
    if (panel != null) {
      panel.paint(g);
    }
    panel.handleCommand(c);
    if (!panel.dialogOpen) {
      this.state.world.rage = panel.coins;
      panel.setActive(true);
      this.buffer = Image.createImage(screenWidth, screenHeight);
      paint(this.buffer.getGraphics());
    }
  }

  public void showMenuPrompt() {
     // Right key 4 saves and switches screens; left key 10 only closes the note.
     MessageDialog dialog = new MessageDialog(1, "Note", TextResources.exitMenuPrompt);
     dialog.setLeftItem(new LabelItem(10, SoftKeyImages.menuAltImage, SoftKeyImages.menuImage));
     dialog.setRightItem(new LabelItem(4, SoftKeyImages.yesImageFocused, SoftKeyImages.yesImage));
     dialog.setCenterItem(new LabelItem(" ", 4));
     dialog.setListener(this);
     GameManager.screenManager().push(dialog);
  }

  public void finishWin() {
    GameManager.screenManager().pop();
    if (this.state.world.dualBar) {
      // dualBar is the shop's ginseng, which doubled max HP for this battle: halved back once.
      this.state.world.setMaxHp(this.state.world.getMaxHp() / 2);
    }
    this.state.world.reset();
    this.state.world.dualBar = false;
    this.ginsengUses = 0;
    this.binocularsUses = 0;
    saveHero();
    byte[] stateData = new byte[10];
    int stateDataLen = writeState(0, stateData);
    stateData[stateDataLen++] = GameHelpers.toByte(true);
    // Defaults to 8 zero bytes when profile blob 11 is missing. stepFlags must be at least as long
    // as adventureSteps, because it is indexed by step.
    stepFlags = new byte[8];
    int[] adventSteps = LookupTables.adventureSteps;
    int done = 0;
    if (BufferPool.progress.contains(11)) {
      stepFlags = BufferPool.progress.read(11);
    }
    // Marks only the first step for this nodeId that is not yet done. That step opens the
    // dialog, whose buttons 24 and 25 finish the save.
    for (int i = 0; i < adventSteps.length; i++) {
      // For example, with adventureSteps {3, 7, 7}, nodeId 7 and flags {1, 1, 0}, index 2 is the
      // one marked.
      if (adventSteps[i] == nodeId && stepFlags[i] != 1) {
        stepFlags[i] = 1;
        done = 1;
        break;
      }
    }
    // With no new step, the header is stored, both pools are flushed and the game returns to
    // screen 2. With a new step, those writes wait for command 24 or 25, so the step flags are
    // saved with them.
    if (done != 0) {
      MessageDialog dialog = new MessageDialog(1, "Items", "");
      dialog.setListener(this);
      dialog.setRightItem(new LabelItem(24, SoftKeyImages.yesImageFocused, SoftKeyImages.yesImage));
      dialog.setCenterItem(new LabelItem("  ", 24));
      dialog.setLeftItem(new LabelItem(25, SoftKeyImages.menuAltImage, SoftKeyImages.menuImage));
      GameManager.screenManager().push(dialog);
    } else {
      BufferPool.progress.put(5, stateData, 0, stateDataLen);
      BufferPool.mapState.flush();
      BufferPool.progress.flush();
      GameManager.screenManager().switchTo(getId(), 2);
    }
  }

  public void retreat() {
    if (this.state.world.dualBar) {
      this.state.world.setMaxHp(this.state.world.getMaxHp() / 2);
    }
    this.state.world.dualBar = false;
    this.ginsengUses = 0;
    this.binocularsUses = 0;
    this.state.world.reset();
    this.state.world.setMana(this.state.world.maxMana);
    this.state.world.setMana(0);
    saveHero();
    byte[] stateData = new byte[10];
    int stateDataLen = writeState(0, stateData);
    // The header flag is false on retreat and true on the finishWin path.
    stateData[stateDataLen++] = GameHelpers.toByte(false);
    // Unlike finishWin, retreat touches no step flags and flushes the save at once.
    BufferPool.progress.put(5, stateData, 0, stateDataLen);
    BufferPool.mapState.flush();
    BufferPool.progress.flush();
    GameManager.screenManager().switchTo(getId(), 2);
  }

  public void handleMenuSelect() {
    // The menu is closed before the selected code acts.
    menu.setOpen(false);
    switch (this.menu.getSelectedCode()) {
      case 4:
        showQuitPrompt();
        break;
      case 5:
        toggleSound();
        break;
      case 6:
        // A new shop is made each time. panel stays set until code 12 clears it, and paint shows
        // the snapshot while it is set.
        this.panel = new ItemShop(this.state.world);
        this.panel.setListener(this);
        GameManager.screenManager().push(panel);
        break;
      case 7:
        MGMIDlet.getInstance().openSupportCenter();
        break;
      case 15:
        showMenuPrompt();
        break;
      case 16:
        if (spellScreen == null)
          spellScreen = new InventoryScreen(state.world);
        spellScreen.selectItem(0);
        spellScreen.setListener(this);
        GameManager.screenManager().push(spellScreen);
        break;
    }
  }

  public void toggleSound() {
    if (Screen.soundOn) {
      Screen.soundOn = false;
      Screen.musicOn = false;
      SceneSounds.stopMusic();
      this.menu.setLabel(TextResources.openSoundLabel);
    } else {
      this.menu.setLabel(TextResources.soundOffLabel);
      Screen.soundOn = true;
      Screen.musicOn = true;
      // Turning sound back on also sets volume to 100 and reloads the node's music paused, as
      // begin does.
      Screen.volume = 100;
      SceneSounds.switchScene(nodeId);
      SceneSounds.pauseMusic();
    }
  }

  public void showQuitPrompt() {
    // Code 9 saves and exits; code 10 only closes the note.
    MessageDialog dialog = new MessageDialog(
      new LabelItem(9, SoftKeyImages.yesImageFocused, SoftKeyImages.yesImage),
      new LabelItem(10, SoftKeyImages.menuAltImage, SoftKeyImages.menuImage),
      TextResources.exitGamePrompt,
      1,
      "Note");
    dialog.setListener(this);
    dialog.setCenterItem(new LabelItem("  ", 9));
    GameManager.screenManager().push(dialog);
  }

  protected void initStorage() {
    GameHelpers.flushCaches();
  }

  public boolean isEnabled() {
    return true;
  }

  public void restoreProgress() {
    GameHelpers.flushCaches();
  }

  public void exitGame() {
    GameManager.screenManager().switchTo(-100006, -100003);
  }

  public void saveGame() {
    saveHero();
    saveEnemy();
    // A 99999-byte scratch array; writeProgress stores only the bytes it filled.
    byte[] stateData = new byte[99999];
    writeProgress(0, stateData);
  }

  public void saveHero() {
      this.state.saveHero();
  }

  public void saveEnemy() {
      state.saveMonster();
  }

  /**
   * Writes nodeId and then previousNodeId as 4 bytes each and returns offset + 8. readSaveHeader
   * reads the same order, so both must change together. Callers pass a 10-byte array and append
   * one flag byte at index 8, giving a length of 9.
   */
  public int writeState(int offset, byte[] buffer) {
    System.arraycopy(ByteUtil.toBytes(nodeId), 0, buffer, offset, 4);
    offset += 4;
    System.arraycopy(ByteUtil.toBytes(previousNodeId), 0, buffer, offset, 4);
    offset += 4;
    return offset;
  }

  /**
   * Reads the layout written by writeState from profile blob 5. It must run before GameState is
   * built, because the state is created from nodeId.
   */
  public void readSaveHeader() {
    byte[] buffer = BufferPool.progress.read(5);
    int offset = 0;
    nodeId = ByteUtil.readInt(buffer, offset);
    offset += 4;
    previousNodeId = ByteUtil.readInt(buffer, offset);
    offset += 4;
  }

  /**
   * Layout is the state bytes, then ginsengUses, then binocularsUses. readProgress reads in this order,
   * so both must change together. Only the bytes written so far (offset) go to level blob 0.
   */
  public int writeProgress(int offset, byte[] buffer) {
    offset = this.state.save(offset, buffer);
    System.arraycopy(ByteUtil.toBytes(ginsengUses), 0, buffer, offset, 4);
    offset += 4;
    System.arraycopy(ByteUtil.toBytes(binocularsUses), 0, buffer, offset, 4);
    offset += 4;
    // Storing only the range 0 to offset keeps the unused tail of the large scratch array out of
    // the blob.
    BufferPool.mapState.put(0, buffer, 0, offset);
    BufferPool.mapState.flush();
    return offset;
  }

  public void readProgress() {
    // Without a saved battle, the state keeps what GameState built from nodeId. After a load,
    // entry 0 is invalidated right away.
    if (BufferPool.mapState.contains(0)) {
      byte[] buffer = BufferPool.mapState.read(0);
      int offset = state.load(0, buffer);
      ginsengUses = ByteUtil.readInt(buffer, offset);
      offset += 4;
      binocularsUses = ByteUtil.readInt(buffer, offset);
      offset += 4;
      BufferPool.mapState.invalidate(0);
    }
  }
}
