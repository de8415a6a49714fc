/*
 * Draws a 200-pixel-wide info panel with a portrait, a name and three icon-and-number pairs, at an
 * offset set by setPosition. The constructor loads the background and icons and stores the three
 * numbers and the name. setPosition must run before paint, because it builds the portrait and text
 * rectangles and the positions of the three pairs from leftAligned. paint adds offsetX and offsetY
 * to every coordinate, so the panel can be moved without rebuilding its layout.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class StatsPanel {
    private int width;
    private int height;
    private int firstX;
    private int firstY;
    private int secondX;
    private int secondY;
    private int thirdX;
    private int thirdY;
    private Image background;
    private Image portrait;
    private Image icon0;
    private Image icon2;
    private Image icon1;
    private Image frameIcon;
    /**
     * These are shown beside icon0, icon2 and icon1 in that order. count1 is the level passed to
     * the constructor.
     */
    private int count1;
    private int count2;
    private int count3;
    private int extraValue;
    private int mode;
    /**
     * Read by setPosition for the layout and by paint for placing the portrait and frame. After
     * changing it, call setPosition again so the two agree.
     */
    public boolean leftAligned = true;
    Rect portraitBounds;
    Rect panelBounds;
    Rect textBounds;
    private int offsetX;
    private int offsetY;
    Color textColor;
    String name;

    public StatsPanel(int level, int count2, int count3, Image portrait, String name) {
        textColor = new Color(16776960);
        leftAligned = true;
        this.portrait = portrait;
        loadImages();
        count1 = level;
        this.count2 = count2;
        this.count3 = count3;
        this.name = name;
    }

    public void loadImages() {
        background = ImageLoader.load("/graphics/map/bg");
        // The panel width is fixed at 200. Its height follows the background image.
        panelBounds = new Rect(0, 0, 200, background.getHeight());
        height = background.getHeight();
        width = panelBounds.width;
        icon0 = ImageLoader.load("/graphics/item/0");
        icon1 = ImageLoader.load("/graphics/item/1");
        icon2 = ImageLoader.load("/graphics/item/2");
        frameIcon = ImageLoader.load("/graphics/map/f_");
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setPosition(int tx, int ty) {
        setOffsetX(tx);
        setOffsetY(ty);
        if (leftAligned) {
            // A left-aligned 44x48 portrait box at (4,4) puts the text box at x = 53. A
            // right-aligned box sits at x = 152, and its text box starts at x = 5.
            portraitBounds = new Rect(4, 4, 44, 48);
            textBounds = new Rect(portraitBounds.x + portraitBounds.width + 5, portraitBounds.y, 150, portraitBounds.height);
        } else {
            portraitBounds = new Rect(panelBounds.width - 48, 4, 44, 48);
            textBounds = new Rect(panelBounds.x + 5, portraitBounds.y, 150, portraitBounds.height);
        }
        // With the text box at (53,4), the first pair sits at (163,6), the second at (123,29) and
        // the third at (78,29), before offsets.
        firstX = textBounds.x + textBounds.width - 40;
        firstY = 2 + textBounds.y;
        int leftColumnX = textBounds.x + 25;
        thirdX = leftColumnX;
        secondX = textBounds.x + 70;

        int lowerRowY = 25 + textBounds.y;

        thirdY = lowerRowY;
        secondY = lowerRowY;
    }

    public void paint(Graphics g) {
        ClipHelper.setClip(g, new Rect(panelBounds.x + offsetX, panelBounds.y + offsetY, panelBounds.width, panelBounds.height));
        // The background is tiled with mirrored copies stepping by the image width minus 11, and a
        // last copy is flush with the panel's right edge. All of it is shifted by the offset.
        g.drawImage(background, panelBounds.x + offsetX, panelBounds.y + offsetY, 20);
        for (int i = 0; i < panelBounds.width / (background.getWidth() - 11) + 1; i++) {
            g.drawRegion(background, 0, 0, background.getWidth(), background.getHeight(), 2, (i + 1) * (background.getWidth() - 11) + panelBounds.x + offsetX, panelBounds.y + offsetY, 20);
        }
        g.drawRegion(background, 0, 0, background.getWidth(), background.getHeight(), 2, panelBounds.x + panelBounds.width - background.getWidth() + offsetX, panelBounds.y + offsetY, 20);
        ClipHelper.resetClip(g);
        ClipHelper.setClip(g, new Rect(getOffsetX() + 3, getOffsetY() + 3, width - 6, height - 6));
        ClipHelper.setClip(g, new Rect(this.offsetX + this.portraitBounds.x, this.offsetY + this.portraitBounds.y, this.portraitBounds.width, this.portraitBounds.height));
        if (leftAligned) {
            // A left-aligned portrait is drawn 10 pixels left of its box and cut off by the clip.
            // A right-aligned one is anchored to the box's bottom-right corner.
            g.drawImage(portrait, this.portraitBounds.x + offsetX - 10, this.portraitBounds.y + this.offsetY, 20);
        } else {
            g.drawImage(portrait, this.portraitBounds.x + offsetX + portraitBounds.width - portrait.getWidth(), this.portraitBounds.y + this.portraitBounds.height - portrait.getHeight() + offsetY, 20);
        }
        ClipHelper.resetClip(g);
        if (leftAligned) {
            // The frame image sits on the text side of the portrait, one pixel above the box.
            g.drawImage(frameIcon, this.portraitBounds.x + this.portraitBounds.width + offsetX, portraitBounds.y - 1 + offsetY, 20);
        } else {
            g.drawImage(frameIcon, this.portraitBounds.x - frameIcon.getWidth() + offsetX, this.portraitBounds.y - 1 + offsetY, 20);
        }
        TextStyles.drawText(g, TextStyles.defaultStyle, name, this.textBounds.x + getOffsetX() + 2, this.textBounds.y + getOffsetY() + 4, this.textBounds.width, 10, 0);
        // icon1 goes with count3 at the third position, and icon2 with count2 at the second.
        g.drawImage(icon1, thirdX + getOffsetX(), this.thirdY + getOffsetY(), 20);
        g.drawImage(icon2, secondX + getOffsetX(), this.secondY + getOffsetY(), 20);
        g.drawImage(icon0, firstX + getOffsetX(), this.firstY + getOffsetY(), 20);

        // Each number is prefixed with a space and starts just right of its icon.
        textColor.drawText(g, new StringBuffer(" ").append(count1).toString(), firstX + icon0.getWidth() + getOffsetX(), this.firstY + this.offsetY, 0);
        textColor.drawText(g, new StringBuffer(" ").append(count2).toString(), secondX + this.icon2.getWidth() + this.offsetX, this.secondY + this.offsetY, 0);
        textColor.drawText(g, new StringBuffer(" ").append(this.count3).toString(), thirdX + this.icon1.getWidth() + this.offsetX, this.thirdY + this.offsetY, 0);
        ClipHelper.resetClip(g);
    }

    public void setExtraValue(int extraValue) {
        this.extraValue = extraValue;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getCount1() {
        return this.count1;
    }

    public int getOffsetX() {
        return this.offsetX;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public int getOffsetY() {
        return this.offsetY;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }
}
