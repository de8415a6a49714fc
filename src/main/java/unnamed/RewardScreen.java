/*
 * Applies a list of reward tags to the party and shows what was gained in a panel at the bottom of
 * the screen. In each tag, the first line names the kind of reward and the second line gives the
 * amount. The constructor applies each effect at once and records a display type and amount in
 * compact arrays. Two kinds of reward are also added to stored counters through grantReward, which
 * rewrites record 2 of BufferPool.progress. paint then tiles the background, draws the title and
 * shows each recorded reward as an icon with a count or as a text label.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class RewardScreen extends MessageDialog {
    /**
     * These arrays are indexed from 0 to rewardCount - 1 in the order the rewards were counted.
     * They are sized for every tag, so unused trailing entries stay 0.
     */
    int[] amounts;
    int[] types;
    Rect panelBounds;
    Image[] itemIcons;
    Image background;
    Rect[] itemSlots;
    /**
     * Set when no tag produced a displayed reward. In that case itemIcons and itemSlots are never
     * built.
     */
    public boolean noRewards = false;
    Color accentColor;

    public RewardScreen(TaggedString[] tags, PartyMember party, MapSprite[] sprites) {
        super(1, "You get rewards:", "");
        textStyle = new Color(16776960);
        accentColor = new Color(16711680);
        background = ImageLoader.load("/graphics/map/bg");
        width = Screen.screenWidth;
        height = background.getHeight();
        x = 0;
        y = Screen.screenHeight - height - 15;
        panelBounds = new Rect(x, y, width, height);
        // The title box is inset 4 pixels on every side of the panel.
        titleRect = new Rect(panelBounds.x + 4, panelBounds.y + 4, panelBounds.width - 8, panelBounds.height - 8);
        types = new int[tags.length];
        amounts = new int[tags.length];
        int rewardCount = 0;
        for (int i = 0; i < tags.length; i++) {
            String[] text = GameHelpers.splitLines(tags[i].text);
            text[0] = text[0].trim();
            // Each keyword is compared with the trimmed first line. A tag whose keyword matches no
            // branch is skipped and takes no slot.
            if (text[0].equals("DM\n".trim())) {
                types[rewardCount] = 2;
                // The amount line must parse as an int, or Integer.parseInt throws
                // NumberFormatException.
                amounts[rewardCount] = Integer.parseInt(text[1]);
                // Effects are applied here in the constructor, so each new RewardScreen built from
                // the same tags applies them again.
                party.addRage(amounts[rewardCount]);
                rewardCount++;
            }else if (text[0].equals("BLOOD\n".trim())) {
                types[rewardCount] = 0;
                amounts[rewardCount] = Integer.parseInt(text[1]);
                grantReward(amounts[rewardCount], 0);
                rewardCount++;
            }else if (text[0].equals("UNLOCK\n".trim())) {
                // UNLOCK uses the amount as an index into sprites and takes no display slot, so
                // rewardCount does not advance.
                sprites[Integer.parseInt(text[1])].setHasKey(true);
            }else if (text[0].equals("DEF\n".trim())) {
                types[rewardCount] = 4;
                amounts[rewardCount] = Integer.parseInt(text[1]);
                party.setDefense(party.getDefense() + amounts[rewardCount]);
                rewardCount++;
            }else if (text[0].equals("ATACK_SHOP\n".trim())) {
                types[rewardCount] = 3;
                amounts[rewardCount] = Integer.parseInt(text[1]);
                grantReward(amounts[rewardCount], 3);
                rewardCount++;
            }else if (text[0].equals("HP\n".trim())) {
                types[rewardCount] = 5;
                amounts[rewardCount] = Integer.parseInt(text[1]);
                party.setMaxHp(party.getMaxHp() + amounts[rewardCount]);
                // Max HP is raised first and HP is then refilled to the new maximum. For example,
                // a max of 100 with +20 leaves both at 120.
                party.setHp(party.getMaxHp());
                rewardCount++;
            }else if (text[0].equals("ATACK\n".trim())) {
                // 1 = Attack boost
                types[rewardCount] = 1;
                amounts[rewardCount] = Integer.parseInt(text[1]);
                party.setAttack(party.getAttack() + amounts[rewardCount]);
                rewardCount++;
            }
        }
        if (rewardCount <= 0) {
            noRewards = true;
            // Returning here also skips setListener(null).
            return;
        }
        itemIcons = new Image[rewardCount];
        // Only types 0, 3 and 2 get an image. Types 1, 4 and 5 are shown as text and leave a null
        // entry in itemIcons.
        for (int i = 0; i < rewardCount; i++) {
            switch (types[i]) {
                case 0:
                case 3:
                    itemIcons[i] = ImageLoader.load(new StringBuffer().append("/graphics/item/s").append(types[i]).toString());
                    break;
                case 2:
                    itemIcons[i] = ImageLoader.load(new StringBuffer().append("/graphics/item/i").append(types[i]).toString());
                    break;
            }
        }
        // The slots split the panel width minus 20 evenly. For example, 240 pixels with 3 rewards
        // gives per = 73, so the slots start 10, 83 and 156 pixels from the panel's left edge.
        int per = (panelBounds.width - 20) / rewardCount;
        itemSlots = new Rect[rewardCount];
        for (int i = 0; i < itemSlots.length; i++) {
            itemSlots[i] = new Rect(panelBounds.x + 10 + i * per, panelBounds.y + 16, per, 50);
        }
        setListener(null);
    }

    /**
     * rewardType indexes one of six counters, so it must be between 0 and 5.
     */
    public void grantReward(int amount, int rewardType) {
        int offset = 0;
        int[] buffer = new int[6];
        int trailer = 0;
        // Record 2 holds six reward counters followed by one more int
        if (BufferPool.progress.contains(2)) {
            // Counters are read as consecutive 4-byte ints. When the record is missing, every
            // counter and the trailer start at 0.
            byte[] data = BufferPool.progress.read(2);
            for (int i = 0; i < buffer.length; i++) {
                buffer[i] = ByteUtil.readInt(data, offset);
                offset += 4;
            }
            trailer = ByteUtil.readInt(data, offset);
            offset += 4;
        }
        // For example, with stored counters 0,0,0,4,0,0, calling grantReward(3, 3) makes counter 3
        // equal to 7, and every other value is written back unchanged.
        buffer[rewardType] += amount;
        int length = 0;
        // Only the first 28 bytes are stored: six counters plus the trailer.
        byte[] record = new byte[99];
        for (int i = 0; i < buffer.length; i++) {
            System.arraycopy(ByteUtil.toBytes(buffer[i]), 0, record, length, 4);
            length += 4;
        }
        System.arraycopy(ByteUtil.toBytes(trailer), 0, record, length, 4);
        length += 4;
        BufferPool.progress.put(2, record, 0, length);
    }

    public void paint(Graphics g) {
        ClipHelper.setClip(g, panelBounds);
        g.drawImage(background, panelBounds.x, panelBounds.y, 20);
        for (int i = 0; i < panelBounds.width / (background.getWidth() - 11) + 1; i++) {
            // The background is tiled with mirrored copies, as in the other bottom panels. The
            // step is the image width minus 11, and a last copy is flush with the right edge.
            g.drawRegion(background, 0, 0, background.getWidth(), background.getHeight(), 2, (i + 1) * (background.getWidth() - 11) + panelBounds.x, panelBounds.y, 20);
        }
        g.drawRegion(background, 0, 0, background.getWidth(), background.getHeight(), 2, panelBounds.x + panelBounds.width - background.getWidth(), panelBounds.y, 20);
        // The title is drawn one pixel above its box, inside the panel clip.
        TextStyles.drawLines(g, textStyle, titleLines, titleRect.x, titleRect.y - 1, titleRect.width, titleRect.height, 1);
        ClipHelper.resetClip(g);
        // This loop needs itemIcons to exist. Its length equals rewardCount, so it walks only the
        // counted rewards.
        for (int i = 0; i < itemIcons.length; i++) {
            switch (types[i]) {
                case 0:
                case 3:
                    // The icon is centred in its slot, 5 pixels below the slot top. The "x" count
                    // starts one icon width in from the slot's left edge.
                    g.drawImage(itemIcons[i], itemSlots[i].x + (itemSlots[i].width - itemIcons[i].getWidth()) / 2, itemSlots[i].y + 5, 20);
                    TextStyles.drawText(g, accentColor, new StringBuffer().append("x").append(amounts[i]).toString(), itemSlots[i].x + itemIcons[i].getWidth(), itemSlots[i].y + 15, itemSlots[i].width, 10, 1);
                    break;
                case 1:
                    // With three or more rewards, the text labels are staggered. Slot 1 drops to
                    // 18 pixels below the slot top, slot 2 moves 5 pixels left, and both may span
                    // the full title width.
                    if (itemIcons.length > 2) {
                        if (i==1) {
                            TextStyles.drawText(g, accentColor, new StringBuffer().append("Offensive +").append(amounts[i]).toString(), itemSlots[i].x, itemSlots[i].y + 18, titleRect.width, 10, 0);
                        }else if (i==2) {
                            TextStyles.drawText(g, accentColor, new StringBuffer().append("Offensive +").append(amounts[i]).toString(), itemSlots[i].x-5, itemSlots[i].y + 2, titleRect.width, 10, 0);
                        }else {
                            TextStyles.drawText(g, accentColor, new StringBuffer().append("Offensive +").append(amounts[i]).toString(), itemSlots[i].x, itemSlots[i].y + 2, titleRect.width, 10, 0);
                        }
                    }else {
                        TextStyles.drawText(g, accentColor, new StringBuffer().append("Offensive +").append(amounts[i]).toString(), itemSlots[i].x, itemSlots[i].y + 2, itemSlots[i].width, 10, 1);
                    }
                    break;
                case 2:
                    // Only the leftmost third of the image is drawn, centred in the slot. The
                    // count sits just to the right of that third.
                    g.drawRegion(itemIcons[i], 0, 0, itemIcons[i].getWidth() / 3, itemIcons[i].getHeight(), 0, itemSlots[i].x + (itemSlots[i].width - itemIcons[i].getWidth() / 3) / 2, itemSlots[i].y + 10, 20);
                    TextStyles.drawText(g, accentColor, new StringBuffer().append("x").append(amounts[i]).toString(), itemSlots[i].x + (itemSlots[i].width - itemIcons[i].getWidth() / 3) / 2 + itemIcons[i].getWidth() / 3, itemSlots[i].y + 15, itemSlots[i].width, 10, 0);
                    break;
                case 4:
                    if (itemIcons.length > 2) {
                        if (i==1) {
                            // The newline puts the amount on a second line under the label.
                            TextStyles.drawText(g, accentColor, new StringBuffer().append("Prime Office +\n").append(amounts[i]).toString(), itemSlots[i].x, itemSlots[i].y + 18, titleRect.width, 10, 0);
                        }else if (i==2) {
                            TextStyles.drawText(g, accentColor, new StringBuffer().append("Prime Office +\n").append(amounts[i]).toString(), itemSlots[i].x-5, itemSlots[i].y + 2, titleRect.width, 10, 0);
                        }else {
                            TextStyles.drawText(g, accentColor, new StringBuffer().append("Prime Office +\n").append(amounts[i]).toString(), itemSlots[i].x, itemSlots[i].y + 2, titleRect.width, 10, 1);
                        }
                    }else {
                        TextStyles.drawText(g, accentColor, new StringBuffer().append("Prime Office +\n").append(amounts[i]).toString(), itemSlots[i].x, itemSlots[i].y + 2, itemSlots[i].width, 10, 1);
                    }
                    break;
                case 5:
                    if (itemIcons.length > 2) {
                        if (i==1) {
                            TextStyles.drawText(g, accentColor, new StringBuffer().append("HP +").append(amounts[i]).toString(), itemSlots[i].x, itemSlots[i].y + 18, titleRect.width, 10, 0);
                        }else if (i==2) {
                            TextStyles.drawText(g, accentColor, new StringBuffer().append("HP +").append(amounts[i]).toString(), itemSlots[i].x-5, itemSlots[i].y + 2, titleRect.width, 10, 0);
                        }else {
                            TextStyles.drawText(g, accentColor, new StringBuffer().append("HP +").append(amounts[i]).toString(), itemSlots[i].x, itemSlots[i].y + 2, titleRect.width, 10, 0);
                        }
                    }else {
                        TextStyles.drawText(g, accentColor, new StringBuffer().append("HP +").append(amounts[i]).toString(), itemSlots[i].x, itemSlots[i].y + 2, itemSlots[i].width, 10, 1);
                    }
                    break;
            }
        }
    }
}
