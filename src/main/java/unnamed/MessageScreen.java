/*
 * Builds and draws a dialog panel across the bottom of the screen that shows a speaker icon beside
 * wrapped text. The constructor parses the message string. The first line picks the icon, and the
 * remaining lines become the body, with '@' replaced by the name that heroId selects. All layout
 * rectangles and wrapped lines are fixed in the constructor, so paint only reads them. paint tiles
 * the background, clips the icon into its box, places the marker image beside it and draws the
 * lines.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MessageScreen extends MessageDialog {
    Image background;
    public Rect iconBounds;
    Image icon;
    private int iconId;
    public Rect textBounds;
    Image marker;
    /**
     * True only for a header that does not start with 'p'. It decides which side of the panel gets
     * the icon box and the marker, and where the text box starts.
     */
    boolean iconOnRight;
    public Rect panelBounds;

    public MessageScreen(String s, int heroId) {
        super(1);
        iconOnRight = false;
        textStyle = new Color(16776960);
        background = ImageLoader.load("/graphics/map/bg");
        width = Screen.screenWidth;
        height = background.getHeight();
        x = 0;
        // The panel's bottom edge sits 15 pixels above the bottom of the screen.
        y = Screen.screenHeight - height - 15;
        panelBounds = new Rect(x, y, width, height);
        marker = ImageLoader.load("/graphics/map/f_");
        String[] lines = GameHelpers.splitLines(s);
        int[] fallback = null;
        // substring(1) throws on an empty first line, so the header needs at least one character.
        // The rest of the header is parsed as the icon number further down.
        String idText = lines[0].trim().substring(1);
        String text = "";
        // Body lines start at index 1. Each line without '@' gets a newline in front of it, and
        // trim before wrapping removes the newline that the first such line leaves at the start.
        for (int i = 1; i < lines.length; i++) {
            String line = lines[i];
            line = line.trim();
            // '@' marks where the character name is inserted
            int atIndex = -1;
            for (int j = 0; j < line.length(); j++) {
                if (line.charAt(j) == '@') {
                    atIndex = j;
                    break;
                }
            }
            if (atIndex >= 0) {
                String before = line.substring(0, atIndex);
                // Only the first '@' is replaced, and no newline is added before it.
                String after = line.substring(atIndex + 1);
                // heroId is read here, before the portrait switch below can change it, so the name
                // always comes from the caller's id. For example, "Meet @ now" becomes "Meet "
                // plus the name plus " now".
                text = new StringBuffer(String.valueOf(text)).append(before).append(GameData.characterNames[heroId]).append(after).toString();
            } else {
                text = new StringBuffer(String.valueOf(text)).append("\n").append(line).toString();
            }
        }

        try {
            iconId = Integer.parseInt(idText);
        } catch (Exception e) {
            fallback = new int[3];
        }

        if (lines[0].trim().charAt(0) == 'p') {
            if (fallback == null) {
                iconOnRight = false;
            } else {
                // For a 'p' header whose tail is not a number, the portrait shown is the next hero
                // in turn: 0 gives 1, 1 gives 2, and any other id gives 0.
                switch (heroId) {
                    case 0:
                        heroId = 1;
                        break;
                    case 1:
                        heroId = 2;
                        break;
                    default:
                        heroId = 0;
                        break;
                }
                iconOnRight = false;
            }
            icon = ImageLoader.load(new StringBuffer().append("/graphics/o/p/icon_").append(heroId).toString());
        } else {
            // Any header other than 'p' loads a monster icon by the parsed number. For example,
            // header "m12" loads icon_12, and a tail that is not a number loads icon_0.
            icon = ImageLoader.load(new StringBuffer().append("/graphics/o/m/icon_").append(iconId).toString());
            iconOnRight = true;
        }

        if (iconOnRight) {
            // The icon box is 43x47 and inset 4 pixels from the panel's right edge. The text box
            // starts 4 pixels from the left and is narrowed by the icon width plus 5.
            iconBounds = new Rect(panelBounds.x + panelBounds.width - 47, panelBounds.y + 4, 43, 47);
            textBounds = new Rect(panelBounds.x + 4, panelBounds.y + 4, panelBounds.width - iconBounds.width - 5, background.getHeight() - 8);
        } else {
            iconBounds = new Rect(panelBounds.x + 4, panelBounds.y + 4, 43, 47);
            textBounds = new Rect(iconBounds.x + iconBounds.width, panelBounds.y + 4, panelBounds.width - iconBounds.width - 5, background.getHeight() - 8);
        }
        String trim = text.trim();
        // The wrap width leaves 65 pixels for the icon and margins. On a 240-pixel-wide screen the
        // lines wrap at 175 pixels.
        setLines(GameHelpers.wrapText(trim, panelBounds.width - 50 - 15, textStyle));
        setListener(null);
    }

    public void paint(Graphics graphics) {
        ClipHelper.setClip(graphics, panelBounds);
        // Anchor 20 is Graphics.TOP | LEFT. Mirrored copies (transform 2, Sprite.TRANS_MIRROR)
        // follow, stepping by the background width minus 11. With a 240-pixel panel and a 61-pixel
        // image the step is 50, so five copies start at 50, 100, 150, 200 and 250. A final copy is
        // flush with the right edge.
        graphics.drawImage(background, panelBounds.x, panelBounds.y, 20);
        for (int i = 0; i < panelBounds.width / (background.getWidth() - 11) + 1; i++) {
            graphics.drawRegion(background, 0, 0, background.getWidth(), background.getHeight(), 2, (i + 1) * (background.getWidth() - 11) + panelBounds.x, panelBounds.y, 20);
        }
        graphics.drawRegion(background, 0, 0, background.getWidth(), background.getHeight(), 2, panelBounds.x + panelBounds.width - background.getWidth(), panelBounds.y, 20);
        ClipHelper.resetClip(graphics);
        ClipHelper.setClip(graphics, iconBounds);
        if (iconOnRight) {
            // An icon on the right is anchored to the bottom-right corner of its box. An icon on
            // the left is anchored to the top-left corner.
            graphics.drawImage(icon, iconBounds.x + iconBounds.width - icon.getWidth(), iconBounds.y + iconBounds.height - icon.getHeight(), 20);
        } else {
            graphics.drawImage(icon, iconBounds.x, iconBounds.y, 20);
        }
        ClipHelper.resetClip(graphics);
        if (iconOnRight) {
            // The marker is drawn on the side of the icon box that faces the text, one pixel above
            // the box.
            graphics.drawImage(marker, iconBounds.x - marker.getWidth(), iconBounds.y - 1, 20);
        } else {
            graphics.drawImage(marker, iconBounds.x + iconBounds.width, iconBounds.y - 1, 20);
        }
        // The text starts 10 pixels right of and 5 pixels below the text box corner.
        TextStyles.drawLines(graphics, textStyle, getLines(), textBounds.x + 10, textBounds.y + 5, textBounds.width, textBounds.height, 0);
    }
}
