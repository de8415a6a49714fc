/*
 * Plays a sprite effect in three phases once setPosition places it on a cell. First a box around
 * the cell closes in with a copy of the sprite at each corner. Then the sprite blinks for three
 * ticks. Last, it switches to a longer frame order and drops 20 pixels a tick until it hides. tick
 * advances the phases and draw renders the one that the finished and shrinking flags select.
 * saveState and loadState carry those flags, the box and the counters, so a saved effect resumes
 * mid-phase.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class AnimatedSprite extends TiledSprite
{

    /**
     * Null until setPosition or a load supplies it. While it is null, tick goes straight to the
     * falling step.
     */
    Rect target;
    boolean finished;
    boolean shrinking;
    int speed;
    int destinationY;
    private int frameIndex;

    public AnimatedSprite()
    {
        super(ImageLoader.load("/graphics/ef/d_w"), 1, 2);
        finished = false;
        shrinking = false;
        speed = 2;
        // Two zero entries show the first frame through the closing and blinking phases. tick
        // swaps in {0, 0, 1, 1} once the blink ends.
        setFrameOrder(new int[2]);
        setVisible(false);
    }

    /**
     * Layout after the base block: a marker byte (1 followed by x, y, width, height as ints, or -1 alone), then
     * finished, shrinking, speed, destinationY and frameIndex. That is 33 bytes with a target and
     * 16 without. Returns the next position.
     */
    public int saveState(int offset, byte buffer[])
    {
        int pos = super.saveState(offset, buffer);
        if(target != null)
        {
            buffer[pos] = 1;
            pos++;
            System.arraycopy(ByteUtil.toBytes(target.x), 0, buffer, pos, 4);
            pos += 4;
            System.arraycopy(ByteUtil.toBytes(target.y), 0, buffer, pos, 4);
            pos += 4;
            System.arraycopy(ByteUtil.toBytes(target.width), 0, buffer, pos, 4);
            pos += 4;
            System.arraycopy(ByteUtil.toBytes(target.height), 0, buffer, pos, 4);
            pos += 4;
        } else
        {
            buffer[pos] = -1;
            pos++;
        }
        buffer[pos] = GameHelpers.toByte(finished);
        pos++;
        buffer[pos] = GameHelpers.toByte(shrinking);
        pos++;
        System.arraycopy(ByteUtil.toBytes(speed), 0, buffer, pos, 4);
        pos += 4;
        System.arraycopy(ByteUtil.toBytes(destinationY), 0, buffer, pos, 4);
        pos += 4;
        System.arraycopy(ByteUtil.toBytes(frameIndex), 0, buffer, pos, 4);
        pos += 4;
        return pos;
    }

    public int loadState(int offset, byte buffer[])
    {
        int pos = super.loadState(offset, buffer);
        // Any marker other than 1 skips only that byte and leaves target as it was. The four ints
        // go to Rect in the order saveState wrote them.
        if(buffer[pos++] == 1)
        {
            int x1 = ByteUtil.readInt(buffer, pos);
            pos += 4;
            int y1 = ByteUtil.readInt(buffer, pos);
            pos += 4;
            int x2 = ByteUtil.readInt(buffer, pos);
            pos += 4;
            int y2 = ByteUtil.readInt(buffer, pos);
            pos += 4;
            target = new Rect(x1, y1, x2, y2);
        }
        finished = GameHelpers.toBoolean(buffer[pos++]);
        shrinking = GameHelpers.toBoolean(buffer[pos++]);
        speed = ByteUtil.readInt(buffer, pos);
        pos += 4;
        destinationY = ByteUtil.readInt(buffer, pos);
        pos += 4;
        frameIndex = ByteUtil.readInt(buffer, pos);
        pos += 4;
        return pos;
    }

    public void setPosition(int cellX, int cellY)
    {
        // The box is 88 wide and centred on cellX, reaching from 100 above cellY to 30 below it.
        // The sprite is centred on cellX with its bottom on cellY, and it stops falling when its
        // top reaches 20 below cellY.
        target = new Rect(cellX - 44, cellY - 100, 88, 130);
        posX = cellX - getWidth() / 2;
        posY = cellY - getHeight();
        destinationY = cellY + 20;
        setVisible(true);
        speed = 2;
        finished = false;
    }

    public void tick()
    {
        // Hidden sprites do not advance, so one that has never been placed stays put.
        if(!visible)
            return;
        if(!finished && target != null)
            if(!shrinking)
            {
                // Each side moves in by speed and speed grows by 3, so the box accelerates. From
                // width 88 and speed 2, the widths run 84, 74, 58, 36, 8, then -26 on the sixth
                // tick, which clamps the box to zero and starts the blink.
                target.x += speed;
                target.y += speed;
                target.width -= 2 * speed;
                target.height -= 2 * speed;
                speed += 3;
                if(target.width < 0 || target.height < 0)
                {
                    target.width = 0;
                    target.height = 0;
                    speed = 10;
                    shrinking = true;
                }
            } else
            {
                // frameIndex counts 1, 2, 3 here. draw shows the sprite only while it is odd, and
                // reaching 3 marks the effect finished.
                frameIndex++;
                if(frameIndex >= 3)
                {
                    frameIndex = 0;
                    shrinking = false;
                    finished = true;
                    int newOrder[] = new int[4];
                    newOrder[2] = 1;
                    newOrder[3] = 1;
                    setFrameOrder(newOrder);
                }
            }
        else
        {
            // Runs once finished, or whenever no box is set, moving the sprite down until its top
            // reaches destinationY.
            posY += 20;
            if(posY >= destinationY)
            {
                posY = destinationY;
                setVisible(false);
            }
        }
    }

    public void draw(Graphics g, int drawX, int drawY)
    {
        if(!visible)
            return;
        // The frameOrder entry divided by columns gives the row, and the remainder gives the
        // column. frameWidth and frameHeight are used as the cell width and height in drawRegion.
        int frameRow = frameOrder[frameCursor] / columns;
        int frameCol = frameOrder[frameCursor] % columns;
        // While closing the box is drawn clipped, while blinking the sprite shows on odd
        // frameIndex only, and once finished it is drawn plainly as it falls.
        if(!finished)
        {
            if(!shrinking)
            {
                // one frame in each corner of the shrinking target box
                ClipHelper.setClip(g, target);
                // Anchor 20 is TOP|LEFT. The right and bottom copies are offset by the sprite's
                // size so they stay inside the box, and the clip removes anything past its edges.
                g.drawRegion(sheet, frameCol * frameWidth, frameRow * frameHeight, frameWidth, frameHeight, transform, target.x + drawX, target.y + drawY, 20);
                g.drawRegion(sheet, frameCol * frameWidth, frameRow * frameHeight, frameWidth, frameHeight, transform, (target.x + target.width) - getWidth() + drawX, target.y + drawY, 20);
                g.drawRegion(sheet, frameCol * frameWidth, frameRow * frameHeight, frameWidth, frameHeight, transform, target.x + drawX, (target.y + target.height) - getHeight() + drawY, 20);
                g.drawRegion(sheet, frameCol * frameWidth, frameRow * frameHeight, frameWidth, frameHeight, transform, (target.x + target.width) - getWidth() + drawX, (target.y + target.height) - getHeight() + drawY, 20);
                ClipHelper.resetClip(g);
            } else
            if(frameIndex % 2 != 0)
                super.draw(g, drawX, drawY);
        } else
        {
            super.draw(g, drawX, drawY);
        }
    }
}
