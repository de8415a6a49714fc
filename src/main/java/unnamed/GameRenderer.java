/*
 * Draws a battle round from its GameState. paintFrame clears the screen, draws the board and moves
 * or credits popping drops. Then paintScene layers the aim dots, pieces, hand, both combatants
 * with their bars and slots, spawners, counters and effects. HUD positions are fixed offsets from
 * the board's background origin, taken once at construction, so the board must exist first.
 * paintIntro is a separate opening animation that resetAnimation rewinds, and it shares frame with
 * the frozen-enemy blink in paintScene.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameRenderer
{

    GameState gameState;
    Image itemIcon;
    Image itemIconSmall;
    Image backgroundTile;
    Image cloudBase;
    Image starIcon;
    Image scoreIcon;
    public int statusX;
    public int statusY;
    public int bannerX;
    public int bannerY;
    public int timerX;
    public int timerY;
    public int lifeX;
    public int lifeY;
    public int scoreX;
    public int scoreY;
    public int coinX;
    public int coinY;
    private int coinCount;
    public Image overlayImage;
    Image beginImage;
    Image gImage;
    Image sImage;
    Image stImage;
    Image bgbdImage;
    Image beginImageScaled;
    Image gImageScaled;
    Image sImageScaled;
    Image stImageScaled;
    Image bgbdImageScaled;
    int leftX;
    int leftY;
    int rightX;
    int rightY;
    int centerX;
    int centerY;
    int midX;
    int midY;
    int step;
    int frame;
    boolean done;

    public GameRenderer(GameState game)
    {
        step = 50;
        frame = 0;
        done = false;
        gameState = game;
        // loadImages must run before the positions below, because coinX is computed from
        // itemIcon's width.
        loadImages();
        bannerX = gameState.view.bgX + 215;
        bannerY = gameState.view.bgY + 48;
        timerX = gameState.view.bgX + 13;
        timerY = bannerY;
        statusX = gameState.view.bgX + 24;
        statusY = gameState.view.bgY + 48;
        lifeX = gameState.view.bgX + 212;
        lifeY = gameState.view.bgY + 158;
        scoreX = gameState.view.gameArea.x;
        scoreY = gameState.view.gameArea.y;
        // Puts the coin counter one full icon width in from the game area's right edge.
        coinX = (gameState.view.gameArea.x + gameState.view.gameArea.width) - itemIcon.getWidth();
        coinY = scoreY;
        resetAnimation();
    }

    public void resetAnimation()
    {
        // The intro starts with the left piece at the game area's bottom-left corner, the right
        // piece at its bottom-right and the centre piece at its top middle. mid is the point where
        // all three meet.
        leftX = gameState.view.gameArea.x;
        leftY = gameState.view.gameArea.y + gameState.view.gameArea.height;
        rightX = gameState.view.gameArea.x + gameState.view.gameArea.width;
        rightY = leftY;
        centerX = gameState.view.gameArea.x + gameState.view.gameArea.width / 2;
        centerY = gameState.view.gameArea.y;
        midX = gameState.view.gameArea.x + gameState.view.gameArea.width / 2;
        midY = gameState.view.gameArea.y + gameState.view.gameArea.height / 2;
        done = false;
        frame = 0;
    }

    protected void loadImages()
    {
        itemIcon = ImageLoader.load("/graphics/item/i1");
        itemIconSmall = ImageLoader.load("/graphics/item/s0");
        backgroundTile = ImageLoader.load("/graphics/bg/p");
        beginImage = ImageLoader.load("/graphics/bg/begin");
        cloudBase = ImageLoader.load("/graphics/bg/cbnb");
        starIcon = ImageLoader.load("/graphics/bg/st");
        scoreIcon = ImageLoader.load("/graphics/item/i2");
        gImage = ImageLoader.load("/graphics/bg/g");
        sImage = ImageLoader.load("/graphics/bg/s");
        stImage = ImageLoader.load("/graphics/bg/st");
        bgbdImage = ImageLoader.load("/graphics/bg/bgbd");
        // The Scaled images come from the same paths through GameHelpers. paintIntro centres them
        // using the sizes of the plain images.
        beginImageScaled = GameHelpers.loadLightenedImage("/graphics/bg/begin", 100);
        bgbdImageScaled = GameHelpers.loadImage("/graphics/bg/bgbd", 150);
        gImageScaled = GameHelpers.loadLightenedImage("/graphics/bg/g", 100);
        sImageScaled = GameHelpers.loadLightenedImage("/graphics/bg/s", 100);
        stImageScaled = GameHelpers.loadLightenedImage("/graphics/bg/st", 100);
    }

    protected void paintBackground(Graphics g, int x, int y)
    {
        g.setColor(0);
        g.fillRect(Screen.originX, Screen.originY, Screen.screenWidth, Screen.screenHeight);
        gameState.view.draw(g, x, y);
        // A popping drop that is visible but not active is sent toward its counter once. One that
        // is visible and active is left to fly. One that is invisible is removed and credited.
        for(int i = 0; i < gameState.view.poppingBalls.size(); i++)
        {
            ItemDrop ball = (ItemDrop)gameState.view.poppingBalls.get(i);
            if(ball.isVisible() && !ball.isActive())
            {
                // send the drop towards its counter on the board
                switch(ball.getId())
                {
                case 1: // '\001'
                    // Targets sit 20 pixels left of the counter and are shifted by the board's
                    // scroll offset.
                    ball.activate(coinX - 20, coinY - gameState.view.getScrollY());
                    break;

                case 2: // '\002'
                    ball.activate(scoreX - 20, scoreY - gameState.view.getScrollY());
                    break;
                }
                continue;
            }
            if(ball.isVisible())
                continue;
            // i-- keeps the loop on the element that slid into this index after the removal.
            gameState.view.poppingBalls.remove(i--);
            SceneSounds.playEffect10();
            switch(ball.getId())
            {
            // Id 1 adds one to the board's score and id 2 adds one rage to the party member. Other
            // ids are removed without credit.
            case 1: // '\001'
                gameState.view.score++;
                break;

            case 2: // '\002'
                gameState.world.addRage(1);
                break;
            }
        }

    }

    protected void paintScene(Graphics g, int x, int y)
    {
        // Normally at most indices 0 to 8 of the aim path are drawn. With fullAimLine the limit
        // follows pathLength instead. Path points are fixed-point and go through Fixed.fromFixed.
        int max = 8;
        if(gameState.world.fullAimLine)
        {
            max = gameState.pathLength - 1;
            if(max < 0)
                max = 0;
        }
        // Held pieces are clipped to the arena so they cannot paint outside it.
        ClipHelper.setClip(g, gameState.view.arena);
        if(gameState.playerSlots != null)
        {
            for(int i = 0; i < gameState.slotCount; i++)
                if(gameState.playerSlots[i] != null)
                    gameState.playerSlots[i].draw(g, x, y);

        }
        ClipHelper.resetClip(g);
        gameState.view.drawHud(g, x, y);
        // Also clamps to the path length: with 5 points max becomes 4, and with none it becomes
        // -1, so no aim dot is drawn.
        if(gameState.pathLength <= max)
            max = gameState.pathLength - 1;
        for(int i = 0; i <= max; i++)
            g.drawImage(backgroundTile, Fixed.fromFixed(gameState.pathX[i]) + x, Fixed.fromFixed(gameState.pathY[i]) + y, 20);

        if(gameState.player != null)
            gameState.player.draw(g, x, y);
        gameState.hand.draw(g, x, y);
        gameState.worldGrid.draw(g, x, y);
        // The frozen overlay is skipped while the party member's state is 7.
        if(gameState.view.isWaiting() && gameState.world.getState() != 7)
        {
            // frame is shared with paintIntro. Here it blinks the frozen copy every 4th call and wraps to
            // 0 after 400.
            frame++;
            if(frame % 4 == 0)
            {
                if(frame > 400)
                    frame = 0;
                gameState.worldGrid.drawFrozen(g, x, y);
            }
        }
        // The enemy's bars hang from the banner and life anchors, and the party member's from the
        // status and timer anchors.
        gameState.worldGrid.drawHpBar(g, bannerX + x, bannerY + y);
        gameState.worldGrid.drawSkillIcon(g, lifeX + x, lifeY + y);
        gameState.world.draw(g, x, y);
        gameState.world.drawHpBar(g, statusX + x, statusY + y);
        gameState.world.drawManaBar(g, timerX + x, timerY + y);
        gameState.worldGrid.drawSlots(g, x, y);
        gameState.world.drawSlots(g, x, y);
        for(int i = 0; i < gameState.enemies.length; i++)
            gameState.enemies[i].paint(g, x, y);

        // Only the left third of each counter icon is drawn. The value follows it: rage after a
        // leading space, coins after an x.
        g.drawRegion(scoreIcon, 0, 0, scoreIcon.getWidth() / 3, scoreIcon.getHeight(), 0, scoreX + x, scoreY + y, 20);
        TextStyles.drawText(g, TextStyles.smallFont, (new StringBuffer(" ")).append(gameState.world.rage).toString(), (scoreX + scoreIcon.getWidth() / 3 + x) - 0, (scoreY + (scoreIcon.getHeight() - TextStyles.smallFont.getLineHeight())) - 0 + y, 50, 10, 0);
        g.drawRegion(itemIcon, 0, 0, itemIcon.getWidth() / 3, itemIcon.getHeight(), 0, coinX + x, coinY + y, 20);
        TextStyles.drawText(g, TextStyles.smallFont, (new StringBuffer("x")).append(coinCount).toString(), (coinX + itemIcon.getWidth() / 3 + x) - 0, (coinY + (itemIcon.getHeight() - TextStyles.smallFont.getLineHeight())) - 0 + y, 50, 10, 0);
        // Effects slots may be null, and only visible drops are drawn.
        for(int i = 0; i < gameState.effects.length; i++)
        {
            ItemDrop ball = gameState.effects[i];
            if(ball != null && ball.isVisible())
                ball.draw(g, x, y);
        }

        gameState.world.drawStatusIcons(g, (x + gameState.view.bgX) - 5, y + gameState.view.bgY + 70);
    }

    public void paintFrame(Graphics g, int x, int y)
    {
        paintBackground(g, x, y);
        paintScene(g, x, y);
    }

    public void paintOverlay(Graphics g, int x, int y)
    {
        g.drawImage(overlayImage, x, y, 20);
    }

    public void paintIntro(Graphics g, int x, int y)
    {
        if(!done)
        {
            // the three pieces slide in towards the middle of the board
            g.drawImage(gImageScaled, (leftX - gImage.getWidth() / 2) + x, (leftY - gImage.getHeight() / 2) + y, 20);
            g.drawImage(sImageScaled, (rightX - sImage.getWidth() / 2) + x, (rightY - sImage.getHeight() / 2) + y, 20);
            g.drawImage(stImageScaled, (centerX - stImage.getWidth() / 2) + x, (centerY - stImage.getHeight() / 2) + y, 20);
            // Each call moves the centre piece down by step (50) and the side pieces up and inward
            // by 40. When the centre piece reaches mid, all three snap there. With a game area 200
            // high, the centre arrives after two calls while the sides have risen 80 and snap the
            // last 20.
            centerY += step;
            leftY -= step - 10;
            rightY = leftY;
            leftX += step - 10;
            rightX -= step - 10;
            if(centerY >= midY)
            {
                centerY = midY;
                leftX = midX;
                leftY = midY;
                rightX = midX;
                rightY = midY;
                done = true;
            }
        } else
        {
            // Once the pieces meet, frame counts calls. On the first two, a 5-pixel white line
            // crosses the middle under the pieces. On calls 3 to 6 the whole screen is filled
            // white first. From then on the plain pieces and begin image are drawn, with the back
            // image swapping every third call.
            frame++;
            if(frame <= 2)
            {
                g.drawImage(beginImageScaled, (midX - beginImage.getWidth() / 2) + x, (midY - beginImage.getHeight() / 2) + y, 20);
                g.setColor(0xffffff);
                g.fillRect(0, midY + y, Screen.screenWidth, 5);
                g.drawImage(gImageScaled, (leftX - gImage.getWidth() / 2) + x, (leftY - gImage.getHeight() / 2) + y, 20);
                g.drawImage(sImageScaled, (rightX - sImage.getWidth() / 2) + x, (rightY - sImage.getHeight() / 2) + y, 20);
                g.drawImage(stImageScaled, (centerX - stImage.getWidth() / 2) + x, (centerY - stImage.getHeight() / 2) + y, 20);
            } else
            {
                if(frame >= 2 && frame <= 6)
                {
                    g.setColor(0xffffff);
                    g.fillRect(0, 0, Screen.screenWidth, Screen.screenHeight);
                }
                g.drawImage(sImage, (rightX - sImage.getWidth() / 2) + x, (rightY - sImage.getHeight() / 2) + y + 2, 20);
                g.drawImage(gImage, ((leftX - gImage.getWidth() / 2) + x) - 12, (leftY - gImage.getHeight() / 2) + y + 4, 20);
                g.drawImage(stImage, (centerX - stImage.getWidth() / 2) - 3 + x, ((centerY - stImage.getHeight() / 2) + y) - 7, 20);
                if(frame % 3 == 0)
                    g.drawImage(bgbdImage, (midX - bgbdImage.getWidth() / 2) + x, ((midY - bgbdImage.getHeight() / 2) + y) - 3, 20);
                else
                    g.drawImage(bgbdImageScaled, (midX - bgbdImage.getWidth() / 2) + x, ((midY - bgbdImage.getHeight() / 2) + y) - 3, 20);
                g.drawImage(beginImage, (midX - beginImage.getWidth() / 2) + x, (midY - beginImage.getHeight() / 2) + y, 20);
            }
        }
    }

    /**
     * Sets the number shown after the x beside the coin icon.
     */
    public void setCoinCount(int coinCount)
    {
        this.coinCount = coinCount;
    }
}
