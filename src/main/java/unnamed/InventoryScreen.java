/*
 * Shows one party member's sheet in a 240×320 dialog centred on screen. The top part has a tiled
 * header, the member's icon and label, an HP bar and the level, attack and defense rows; below
 * that, a detail box shows the member's animation, item tabs, a highlight on the selected tab and
 * the selected entry's wrapped description. Left and right keys cycle the selection, and every key
 * re-runs selectItem. Up and down keys and scrollBy slide the dialog vertically when it is taller
 * than the screen, with atTop and atBottom marking which way it can still move.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class InventoryScreen extends MessageDialog
{
    Rect bounds;

    int iconX, iconY;

    int hpBarX, hpBarY;

    int[] itemX;

    int[] itemY;

    Color font;

    PartyMember player;

    Image levelLabel;

    private Image bgStart;

    private Image bgTile;

    private int[] tabX;

    private int[] tabY;

    private int selected;

    private int count;

    private int portraitX;

    private int portraitY;

    Skill[] items;

    Image hpBar;

    Image expBar;

    Image selectFrame;

    Image portrait;

    Image hpBarFrame;

    Image icon;

    String[] itemTexts;

    Image tileBg;

    Rect detailBox;

    Rect textBox;

    private String[] descriptions;

    private String[] wrappedLines;

    Player animation;

    LabelItem castCommand;

    LabelItem emptyLabel;

    LabelItem castBlankCommand;

    int textY;

    boolean textOverflow = false;

    boolean atTop = false;

    boolean atBottom = false;

    TiledSprite skillEffect;

    private Rect selectBox;

    public InventoryScreen(PartyMember p)
    {
        super(1);
        this.player = p;
        initData();
        initLayout();

        // When the screen is shorter than 320 px, the centred top is negative, so it is pinned to
        // 0 and atBottom records that the rest lies below. For example, a height of 300 gives (300
        // − 320) / 2 = −10, which becomes 0.
        if (bounds.y < 0)
        {
            bounds.y = 0;
            atBottom = true;
        }
    }

    public void initLayout()
    {
        selectFrame = ImageLoader.load("/graphics/item/fc");

        skillEffect = new TiledSprite(ImageLoader.load("/graphics/skill/fc"), 1, 4);

        int w = 190;

        selectBox = new Rect(25, 100, w, 195);

        items = player.items;

        count = items.length;

        // Only two tab positions are set here, so items needs at least two entries. The positions
        // are relative to bounds, which is added at draw time.
        tabX = new int[count];
        tabY = new int[count];

        tabX[0] = 22 + selectBox.x;
        tabY[0] = 47 + selectBox.y;

        tabX[1] = 135 + selectBox.x;
        tabY[1] = 47 + selectBox.y;

        descriptions = LookupTable.getSkillDescriptions(player.getId());

        // The portrait is drawn here and mirrored just to its right, so this places its left edge
        // one portrait width left of the box centre. For example, w 190 and a 60 px portrait give
        // 35, and the pair spans 35 to 154.
        portraitX = w / 2 - portrait.getWidth();

        portraitY = 10;

        detailBox = new Rect(selectBox.x + 14, selectBox.y + 120, 164, 65);

        textBox = new Rect(detailBox.x, detailBox.y + 22, detailBox.width, detailBox.height - 25);

        castCommand = new LabelItem(18, SoftKeyImages.yesImageFocused, SoftKeyImages.yesImage);

        castBlankCommand = new LabelItem("", 18);

        emptyLabel = new LabelItem(18, SoftKeyImages.yesImageFocused, SoftKeyImages.yesImage);

        setListener(null);

        setCenterItem(new LabelItem(17, SoftKeyImages.cancelImageFocused, SoftKeyImages.cancelImage));

        // selectItem needs detailBox, textBox, descriptions and the two cast labels, all of which
        // are set above.
        selectItem(selected);

        // Only ids 0, 1 and 2 create an animation; any other id leaves it null, and the next line
        // fails.
        switch (player.getId())
        {
            case 0:
                animation = new Player(2);
                break;
            case 1:
                animation = new Player(3);
                break;
            case 2:
                animation = new Player(5);
                break;
        }

        // The animation is centred on the point (portraitX + 77, portraitY + 50), measured from
        // selectBox because drawDetail passes that box's origin.
        animation.setPos(portraitX + 77 - animation.getWidth() / 2, portraitY + 50 - animation.getHeight() / 2);
        animation.setState(3);
    }

    public void loadImages()
    {
        super.loadImages();

        portrait = ImageLoader.load("/graphics/item/c");
        tileBg = ImageLoader.load("/graphics/item/bg2");
    }

    public void initData()
    {
        loadIcons();

        // All drawing adds bounds.x and bounds.y, so moving bounds in onKey or scrollBy moves the
        // whole dialog.
        bounds = new Rect((Screen.screenWidth - 240) / 2, (Screen.screenHeight - 320) / 2, 240, 320);

        iconX = 17;
        iconY = 34;
        hpBarX = 120;
        hpBarY = 82;

        itemX = new int[3];
        itemY = new int[3];

        for (int i = 0; i < itemX.length; i++)
        {
            itemX[i] = 120;
        }

        for (int i = 0; i < itemY.length; i++)
        {
            // The three stat rows sit 15 px apart at y 30, 45 and 60 and match itemTexts and
            // itemIcons by index.
            itemY[i] = 30 + i * 15;
        }

        font = new Color(0x000000);

        itemTexts = new String[3];

        // The values are turned into strings once here, with a leading space, so changes made
        // after construction do not show.
        itemTexts[0] = " " + player.level;
        itemTexts[1] = " " + player.getAttack();
        itemTexts[2] = " " + player.getDefense();

        setListener(null);

    }

    Image[] itemIcons;

    public void loadIcons()
    {
        bgStart = ImageLoader.load("/graphics/bg/bg_1");
        bgTile = ImageLoader.load("/graphics/bg/bg_2");

        icon = ImageLoader.load("/graphics/o/p/icon_" + player.getId());

        hpBar = ImageLoader.load("/graphics/item/hp");
        expBar = ImageLoader.load("/graphics/item/exp");

        hpBarFrame = ImageLoader.load("/graphics/item/bdhp");

        levelLabel = ImageLoader.load("/graphics/o/p/lb" + player.getId());

        itemIcons = new Image[3];

        for (int i = 0; i < itemIcons.length; i++)
        {
            itemIcons[i] = ImageLoader.load("/graphics/item/" + i);
        }

    }

    public void selectItem(int n)
    {
        selected = n;

        // The first wrapped line becomes the title in drawDetail and the rest become the body.
        wrappedLines = GameHelpers.wrapText(descriptions[n], detailBox.width - 20, textStyle);

        // Each selection restarts the body text at the top of textBox.
        textY = textBox.y;

        // The overflow check counts every wrapped line, the title included, against the body
        // height.
        if (wrappedLines.length * textStyle.getLineHeight() > textBox.height)
        {
            textOverflow = true;
        }
        else textOverflow = false;

        // Both soft keys appear only while getMana is at least maxMana. Otherwise they are
        // cleared.
        if (player.getMana() >= player.maxMana)
        {
            setLeftItem(castCommand);
            setRightItem(castBlankCommand);
        }
        else
        {
            setLeftItem(null);
            setRightItem(null);
        }
    }

    public void drawBackground(Graphics g)
    {
        ClipHelper.setClip(g, bounds);

        // Same tiling as the hero screen header: (width − 2 × cap) / tile + 1 tiles fill the space
        // between the caps, clipped to bounds, and then the caps are drawn on top with the right
        // one mirrored.
        for (int i = 0; i < (bounds.width - 2 * bgStart.getWidth()) / bgTile.getWidth() + 1; i++)
        {
            g.drawImage(bgTile, bounds.x + bgStart.getWidth() + i * bgTile.getWidth(), bounds.y, 20);
        }

        g.drawImage(bgStart, bounds.x, bounds.y, 20);

        g.drawRegion(bgStart, 0, 0, bgStart.getWidth(), bgStart.getHeight(), Sprite.TRANS_MIRROR, bounds.x + bounds.width - bgStart.getWidth(), bounds.y,
                20);

        ClipHelper.resetClip(g);
    }

    public void drawStats(Graphics g)
    {
        // General info
        g.drawImage(icon, iconX + 20 + bounds.x, iconY + bounds.y, 20);

        g.drawImage(levelLabel, iconX + bounds.x, iconY + icon.getHeight() - levelLabel.getHeight() + bounds.y, 20);


        ClipHelper.setClip(g, new Rect(hpBarX + bounds.x, hpBarY + bounds.y, hpBarFrame.getWidth(), hpBarFrame.getHeight()));

        g.drawImage(hpBarFrame, hpBarX + bounds.x, hpBarY + bounds.y, 20);

        // The filled width is hpBar width × hp / maxHp, multiplying first to keep integer
        // precision; for example, 100 px at 30/120 HP gives 25 px. A maxHp of 0 throws
        // ArithmeticException.
        g.drawRegion(hpBar, 0, 0, hpBar.getWidth() * player.getHp() / player.getMaxHp(), hpBar.getHeight(), Sprite.TRANS_NONE, hpBarX + 2 + bounds.x, hpBarY + 2 + bounds.y, 20);

        TextStyles.drawText(g, textStyle, player.getHp() + "/" + player.getMaxHp(), hpBarX + bounds.x, hpBarY + bounds.y, hpBar.getWidth(), 10, Graphics.HCENTER);

        ClipHelper.resetClip(g);

        // Items
        for (int i = 0; i < itemIcons.length; i++)
        {
            g.drawImage(itemIcons[i], itemX[i] + bounds.x, itemY[i] + bounds.y, 20);
            // The text x position uses the first icon's width for every row. The y position
            // centres a text line on its icon; for example, a 15 px icon and an 11 px line give an
            // offset of 2.
            font.drawText(g, itemTexts[i], itemX[i] + itemIcons[0].getWidth() + 2 + bounds.x, itemY[i] + (itemIcons[i].getHeight() - font.getLineHeight()) / 2 + bounds.y, 0);
        }
    }

    public void paint(Graphics g)
    {
        drawBackground(g);
        drawStats(g);
        drawDetail(g);
    }

    public void drawDetail(Graphics g)
    {
        g.setColor(0x000000);
        g.fillRect(selectBox.x + bounds.x, selectBox.y + bounds.y, selectBox.width, selectBox.height);

        g.setColor(0xE99201);
        g.fillRect(selectBox.x + 1 + bounds.x, selectBox.y + 1 + bounds.y, selectBox.width - 2, selectBox.height - 2);

        ClipHelper.setClip(g, new Rect(selectBox.x + 2 + bounds.x, selectBox.y + 2 + bounds.y, selectBox.width - 4, selectBox.height - 4));
        // The background tiles start 1 px above the box, and the clip keeps them inside its 2 px
        // border.
        for (int i = 0; i < selectBox.width / tileBg.getWidth() + 1; i++)
        {
            g.drawImage(tileBg, selectBox.x + 2 + i * tileBg.getWidth() + bounds.x, selectBox.y - 1 + bounds.y, 20);
        }

        ClipHelper.resetClip(g);

        g.drawImage(portrait, portraitX + selectBox.x + bounds.x, portraitY + selectBox.y + bounds.y, 20);

        // The mirrored copy overlaps the original by 1 px, which closes the seam at the centre.
        g.drawRegion(portrait, 0, 0, portrait.getWidth(), portrait.getHeight(), Sprite.TRANS_MIRROR, portraitX + portrait.getWidth() - 1 + selectBox.x + bounds.x,
                portraitY + selectBox.y + bounds.y, 20);

        animation.draw(g, selectBox.x + bounds.x, selectBox.y + bounds.y);

        // Draw texts
        g.setColor(0xffffff);
        g.fillRect(detailBox.x + bounds.x, detailBox.y + bounds.y, detailBox.width, detailBox.height);

        g.setColor(0x4B48FF);
        g.fillRect(detailBox.x + 1 + bounds.x, detailBox.y + 1 + bounds.y, detailBox.width - 2, detailBox.height - 2);

        for (int i = 0; i < items.length; i++)
        {
            items[i].drawIcon(g, tabX[i] + bounds.x, tabY[i] + bounds.y);
        }

        // Highlight selected

        skillEffect.draw(g, tabX[selected] - 9 + bounds.x, tabY[selected] - 9 + bounds.y);

        TextStyles.drawText(g, titleStyle, wrappedLines[0], 10 + detailBox.x + bounds.x, detailBox.y + 7 + bounds.y, detailBox.width - 10, 10, 0);

        ClipHelper.setClip(g, new Rect(textBox.x + bounds.x, textBox.y + bounds.y, textBox.width, textBox.height));
        TextStyles.drawLines(g, textStyle, wrappedLines, 1, wrappedLines.length - 1, 10 + textBox.x + bounds.x, textY + bounds.y, textBox.width, textBox.height, 0);
        ClipHelper.resetClip(g);
    }

    public int getSelected()
    {
        return selected;
    }

    public void onKey(int code)
    {
        switch (code)
        {
            case 96:
                // Adding count before the modulo wraps the selection both ways; with count 2, 1
                // becomes 0 and 0 becomes 1.
                selected = (selected + 1 + count) % count;
                break;
            case 97:
                selected = (selected - 1 + count) % count;
                break;
            case 98:
                // The down key moves the dialog up 2 px only while its bottom is below the screen,
                // and the clamp stops it when its bottom edge meets the screen bottom. For
                // example, with a screen height of 300 starting from y 0, ten presses give y =
                // −20; then atBottom clears and atTop is set.
                if (atBottom)
                {
                    bounds.y -= 2;

                    if (bounds.y + bounds.height < Screen.screenHeight)
                    {
                        bounds.y = Screen.screenHeight - bounds.height;
                    }
                    if (bounds.y + bounds.height > Screen.screenHeight)
                    {
                        atBottom = true;
                    }
                    else atBottom = false;

                    if (bounds.y < 0)
                    {
                        atTop = true;
                    }
                    else atTop = false;
                }
                break;
            case 99:
                if (atTop)
                {
                    // The up key is the mirror case: it moves the dialog down 2 px while atTop,
                    // and the clamp keeps the top from going past 0.
                    bounds.y += 2;
                    if (bounds.y > 0)
                    {
                        bounds.y = 0;
                    }

                    if (bounds.y < 0)
                    {
                        atTop = true;
                    }
                    else atTop = false;

                    if (bounds.y + bounds.height > Screen.screenHeight)
                    {
                        atBottom = true;
                    }
                    else atBottom = false;
                }
                break;
        }
        // This runs for every key, so the description restarts at the top and the soft keys are
        // checked against mana again.
        selectItem(selected);
    }

    public void scrollBy(int x, int y)
    {
        // Negative y moves the dialog down by −y while atTop, and positive y moves it up while
        // atBottom, with the same clamps and flag updates as the up and down keys. For example, y
        // = −5 at bounds.y −20 gives −15.
        if (y < 0)
        {
            if (atTop)
            {
                bounds.y -= y;

                if (bounds.y > 0)
                {
                    bounds.y = 0;
                }

                if (bounds.y < 0)
                {
                    atTop = true;
                }
                else atTop = false;

                if (bounds.y + bounds.height > Screen.screenHeight)
                {
                    atBottom = true;
                }
                else atBottom = false;
            }
        }

        if (y > 0)
        {
            if (atBottom)
            {
                bounds.y -= y;

                if (bounds.y + bounds.height < Screen.screenHeight)
                {
                    bounds.y = Screen.screenHeight - bounds.height;
                }
                if (bounds.y + bounds.height > Screen.screenHeight)
                {
                    atBottom = true;
                }
                else atBottom = false;

                if (bounds.y < 0)
                {
                    atTop = true;
                }
                else atTop = false;
            }
        }
    }

    public void onPointer(int x, int y)
    {
        for (int i = 0; i < items.length; i++)
        {
            // x and y are tested against the tabs where drawDetail draws them, sized by the
            // selection frame. The first hit wins.
            if (new Rect(tabX[i] + bounds.x, tabY[i] + bounds.y, selectFrame.getWidth(), selectFrame.getHeight()).contains(x, y))
            {
                selectItem(i);
                return;
            }
        }
    }

    protected void onFrame()
    {
        super.onFrame();

        // Advances the highlight animation once per frame, after the dialog's own frame work.
        skillEffect.tick();
    }
}
