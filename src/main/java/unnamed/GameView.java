/*
 * Chooses and builds the screen for each screen id, writes most ids to the progress store, and
 * decides whether a switch is built directly or goes through a TransitionScreen. The static
 * bufferImage holds a full-screen render of a directly built screen, and while it is null every
 * switch is built directly. It also supplies the transition effects, the open and close animations
 * and the dialogs the navigator shows. The constructor sets the static wideScreen flag from the
 * display size.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class GameView extends ScreenNavigator
{

    static Image bufferImage;
    public static boolean wideScreen = false;

    public static Effect effects[];

    public GameView()
    {
        super(true);
        loadingScreen = new LoadingScreen();
        showScreen(loadingScreen);
        // wideScreen is true only for a display of exactly 320 by 240. Other classes read it for
        // layout.
        if(Screen.screenWidth == 320 && Screen.screenHeight == 240)
            wideScreen = true;
        else
            wideScreen = false;
    }

    protected BaseScreen createScreen(int previousID, int nextID)
    {
        BaseScreen screen = null;
        SceneSounds.stopMusic();
        SceneSounds.stopEffects();
        // without a buffered frame (or for these special switches) the screen is built directly, otherwise a transition is used
        if(bufferImage == null || previousID == 5 || nextID == -100002 || nextID == -100003 && previousID == -100002 || previousID == -1)
        {
            switch(nextID)
            {
            case 2: // '\002'
                screen = new MapScreen();
                break;

            case -100003: 
                screen = new MainMenu();
                break;

            case -100004: 
                // With no save record 3, or when coming from the main menu, the map's back target
                // is the menu (-100003). Otherwise it is screen 2. Record 3 is written by
                // GameState.saveHero.
                if(!BufferPool.mapState.contains(3))
                    screen = new LevelMapScreen(-100003);
                else
                if(currentScreenId == -100003)
                    screen = new LevelMapScreen(-100003);
                else
                    screen = new LevelMapScreen(2);
                break;

            case -100002: 
                screen = new SplashScreen(-100003);
                break;

            case 3: // '\003'
                screen = new HeroSelectScreen();
                break;

            case 0: // '\0'
                screen = new GameScreen();
                break;

            case 7: // '\007'
                screen = new FirstBattleScreen();
                break;

            case 8: // '\b'
                screen = new StoryScreen();
                break;

            case 9: // '\t'
                screen = new CreditsScreen();
                break;

            default:
                break;
            }
            screen.setId(nextID);
            // Every built screen except ids -100001, -100002, -100003, 6, 7 and 8 is saved as
            // progress record 6 and flushed at once. So switching to 2 records 2, while switching
            // to 8 records nothing.
            if(nextID != -100001 && nextID != -100002 && nextID != -100003 && nextID != 6 && nextID != 7 && nextID != 8)
            {
                BufferPool.progress.put(6, ByteUtil.toBytes(nextID));
                BufferPool.progress.flush();
            }
            GameManager.screenManager().clearInput();
            // The new screen is rendered into a fresh full-screen image unless the switch comes
            // from 5 or -100001. Later switches check that image before choosing a transition.
            if(previousID != 5 && previousID != -100001)
            {
                bufferImage = Image.createImage(Screen.screenWidth, Screen.screenHeight);
                screen.renderTo(bufferImage.getGraphics());
            }
        } else
        {
            // Any other switch, once a buffered frame exists, goes through a TransitionScreen for
            // nextID.
            screen = new TransitionScreen(nextID);
        }
        return screen;
    }

    public MapScreenBase createOverlay()
    {
        return null;
    }

    public void initEffects()
    {
        // The order fixes each effect's index in the array.
        effects = new Effect[6];
        effects[0] = new DefaultEffect();
        effects[1] = new LoadingBar();
        effects[2] = new FallingStrips();
        effects[3] = new RightwardStrips();
        effects[4] = new LeftwardStrips();
        effects[5] = new AlternateEffect();
    }

    public void onScreenChanged(int lastscreen, int nextscreen, Effect effect)
    {
        super.onScreenChanged(lastscreen, nextscreen, effect);
        // The loading screen shows for the switches that the first four conditions in createScreen
        // build directly, and is hidden for the rest.
        if(bufferImage == null || lastscreen == 5 || nextscreen == -100002 || nextscreen == -100003 && lastscreen == -100002)
        {
            ((LoadingScreen)loadingScreen).hidden = false;
        } else
        {
            ((LoadingScreen)loadingScreen).hidden = true;
        }
    }

    public void initAnimations()
    {
        closeAnimation = new EaseBox();
        openAnimation = new SlideBox();
    }

    protected void showNote()
    {
        // A note dialog with a yes key (id -1) on the left, an empty centre and a cancel key (id
        // -2) on the right. This navigator receives the choice, and the dialog's own id is -9999.
        MessageDialog dialog = new MessageDialog(1, "Note", "");
        dialog.setLeftItem(new LabelItem(-1, SoftKeyImages.yesImageFocused, SoftKeyImages.yesImage));
        dialog.setCenterItem(new LabelItem("", -1));
        dialog.setRightItem(new LabelItem(-2, SoftKeyImages.cancelImageFocused, SoftKeyImages.cancelImage));
        dialog.setListener(this);
        dialog.setId(-9999);
        GameManager.screenManager().showDialog(dialog, false);
    }

    public Widget createDialog(String title, String message, String items[], int ids[], int direction)
    {
        Widget widget = null;
        // Without items or ids, a plain non-modal message is returned.
        if(items == null || ids == null)
        {
            widget = new MessageDialog(direction, title, message);
            widget.setModal(false);
            return widget;
        }
        // With two or more items, only the first two are used, as left and right keys, and ids
        // needs matching entries. "There" and "Not" become the yes and cancel images. On the
        // right, "Back" and "Close" also become images, and later checks win.
        if(items.length > 1)
        {
            LabelItem leftLabel = new LabelItem(items[0], ids[0]);
            LabelItem rightLabel = new LabelItem(items[1], ids[1]);
            if(items[0].equals("There"))
                leftLabel = new LabelItem(ids[0], SoftKeyImages.yesImageFocused, SoftKeyImages.yesImage);
            if(items[0].equals("Not"))
                leftLabel = new LabelItem(ids[0], SoftKeyImages.cancelImageFocused, SoftKeyImages.cancelImage);
            if(items[1].equals("There"))
                rightLabel = new LabelItem(ids[1], SoftKeyImages.yesImageFocused, SoftKeyImages.yesImage);
            if(items[1].equals("Not"))
                rightLabel = new LabelItem(ids[1], SoftKeyImages.cancelImageFocused, SoftKeyImages.cancelImage);
            if(items[1].equals("Back"))
                rightLabel = new LabelItem(ids[1], SoftKeyImages.backImageFocused, SoftKeyImages.backImage);
            if(items[1].equals("Close"))
                rightLabel = new LabelItem(ids[1], SoftKeyImages.cancelImageFocused, SoftKeyImages.cancelImage);
            widget = new MessageDialog(leftLabel, rightLabel, message, direction, title);
            widget.setModal(false);
            return widget;
        }
        // A single item becomes the centre key, with "Not", "Back", "Close" and "Continue" shown
        // as images. A null first item returns null.
        if(items[0] != null)
        {
            LabelItem centerLabel = new LabelItem(items[0], ids[0]);
            if(items[0].equals("Not"))
                centerLabel = new LabelItem(ids[0], SoftKeyImages.cancelImageFocused, SoftKeyImages.cancelImage);
            if(items[0].equals("Back"))
                centerLabel = new LabelItem(ids[0], SoftKeyImages.backImageFocused, SoftKeyImages.backImage);
            if(items[0].equals("Close"))
                centerLabel = new LabelItem(ids[0], SoftKeyImages.cancelImageFocused, SoftKeyImages.cancelImage);
            if(items[0].equals("Continue"))
                centerLabel = new LabelItem(ids[0], SoftKeyImages.playImageFocused, SoftKeyImages.playImage);
            widget = new MessageDialog(centerLabel, message, direction, title);
            widget.setModal(false);
            return widget;
        } else
        {
            return widget;
        }
    }
}
