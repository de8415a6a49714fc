/*
 * A result window that lists score, experience and their total, then pours that total into the
 * player's experience bar one step per frame. The constructor lays out the rows inside a frame
 * within the centred background, heals the player by a tenth of max HP and sizes the step. onFrame
 * adds each step, levels up when the bar overflows and carries the excess forward, and trims the
 * percent text to one decimal. When nothing remains, onFrame sets the centre soft key. paint draws
 * the rows, the level, the partly filled bar and, after the first level-up, the orbit effects.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows score and experience, then counts their sum into the player's bar (getExp against cap
 * getNextLevelExp), levelling up each time it fills.
 */
public class ResultDialog extends Widget
{
    Image background;
    BattleUnit player;
    
    String scoreLabel = "The";
    
    String expLabel = "Enjoy ";
    String totalLabel = "Total";
    String levelText = "Level: ";
    
    int bgX;
    int bgY;
    
    int labelX;
    int labelY;
    
    int rowX;
    int rowY;
    
    int totalX;
    int totalY;
    
    int levelX;
    int levelY;
    
    Rect frame;
    
    Color normalFont;
    Color whiteFont;
    Color yellowFont;
    
    private Image barImage;
    private Image expBar;
    
    private int barX;
    private int barY;
    
    /**
     * Kept at 5 when the total is 20 or less.
     */
    private int step = 5;
    private int firstValue;
    private int secondValue;
    
    String percentText;
    
    /**
     * Set when counting ends, and cleared by onFrame once it has added the soft key.
     */
    boolean pendingDialog = false;
    
    /**
     * Becomes true at the first level-up and stays true; it gates both updating and painting the
     * orbits.
     */
    boolean animating = false;
    OrbitSystem[] orbits;
    /**
     * Experience still to add, including any overflow carried past a level-up.
     */
    private int remaining;
    
    public ResultDialog(BattleUnit player, int score, int exp)
    {
        super(1);
        
        loadImages();
        
        normalFont = new Color();
        whiteFont = new Color(0xffffff);
        yellowFont = new Color(0xffff00);
        
        this.player = player;
        
        bgX = (getWidth() - background.getWidth()) / 2;
        bgY = (getHeight() - background.getHeight()) / 2;
        // The rows start 5 pixels inside the frame and are 20 pixels apart: level, then score at
        // +20, experience at +40 and total at +60.
        frame = new Rect(bgX + 27, bgY + 40, 124, 73);
        
        levelX = frame.x + 5;
        levelY = frame.y + 5;
        
        labelX = levelX;
        labelY = levelY + 20;
        
        rowX = labelX;
        rowY = labelY + 20;
        
        totalX = rowX;
        totalY = rowY + 20;
        
        // The bar sits on the level line, 40 pixels to the right.
        barX = levelX + 40;
        barY = levelY;
        
        firstValue = score;
        secondValue = exp;
        
        // For example, 250 max HP gives 25 regeneration.
        player.addRegen(10 * player.getMaxHp() / 100);
        
        remaining = score + exp;
        
        // count up in about 20 steps
        if(remaining > 20)
        {
            // For example, a total of 130 gives a step of 6: 21 full steps add 126, and a last
            // step clipped to 4 finishes it.
            step = remaining / 20;
        }
        
        // Starts as a whole percent, for example 45 * 100 / 120 = 37. getNextLevelExp must be nonzero.
        percentText = new StringBuffer().append(player.getExp() * 100 / player.getNextLevelExp()).toString();
        
        setListener(null);
        
        if(remaining <= 0)
        {
            remaining = 0;
            // With nothing to count, the soft key appears on the first frame.
            pendingDialog = true;
        }
        
        orbits = new OrbitSystem[] {new OrbitSystem(0), new OrbitSystem(1), new OrbitSystem(2)};
        
        for(int i = 0; i < orbits.length; i++)
        {
            // Each orbit aims at the middle of the bar, each one 4 pixels further right and down
            // than the one before.
            orbits[i].setTarget(barX + i * 4 + barImage.getWidth() / 2, barY + i * 4);
        }
    }
    
    public void loadImages()
    {
        background = ImageLoader.load("/graphics/bg/win");
        barImage = ImageLoader.load("/graphics/bg/bdhp1");
        expBar = ImageLoader.load("/graphics/bg/exp1");
    }
    
    protected void onFrame()
    {
        if(pendingDialog)
        {
            setCenterItem(new LabelItem(2, SoftKeyImages.playImageFocused, SoftKeyImages.playImage));
            
            pendingDialog = false;
        }
        
        if(animating)
        {
            for(int i = 0; i < orbits.length; i++)
            {
                orbits[i].update();
            }
        }
        
        // super.onFrame runs only while there is still experience to count.
        if(remaining <= 0)
        {
            return;
        }
        
        super.onFrame();
        
        if(remaining < step)
        {
            step = remaining;
        }
        
        player.setExp(player.getExp() + step);
        
        // For example, with a cap of 100, exp 95 and a step of 10, exp becomes 105. remaining
        // gains 5, the text shows 100.0, exp restarts at 0, and the net change in remaining after
        // the step is -5, matching the 5 actually absorbed.
        if(player.getExp() >= player.getNextLevelExp())
        {
            remaining += player.getExp() - player.getNextLevelExp();
            player.setExp(player.getNextLevelExp());
            float div = (float) (player.getExp() * 100) / player.getNextLevelExp();
            percentText = new StringBuffer().append(div).toString();
            player.setExp(0);
            
            SceneSounds.playEffect15();
            player.levelUp();
            // The level is read after levelUp, so reaching level 3 raises the cap by 450.
            player.setNextLevelExp(player.getNextLevelExp() + player.level * player.level * 50);
            animating = true;
        }
        else
        {
            float div = (float) (player.getExp() * 100) / player.getNextLevelExp();
            percentText = new StringBuffer().append(div).toString();
        }
        
        // keep one digit after the decimal point
        int trimIndex = 0;
        
        // Both branches above set percentText from a float, so "33.333332" becomes "33.3" and
        // "100.0" stays as it is.
        for(int i = 0; i < percentText.length(); i++)
        {
            if(percentText.charAt(i) == '.')
            {
                trimIndex = i;
                
                break;
            }
        }
        
        percentText = percentText.substring(0, trimIndex + 2);
        
        // The step is subtracted after any overflow was added back, so only the absorbed part
        // counts as used.
        remaining -= step;
        
        if(remaining <= 0)
        {
            pendingDialog = true;
        }
    }
    
    public void paint(Graphics g)
    {
        g.drawImage(background, bgX, bgY, Graphics.TOP | Graphics.LEFT);
        
        normalFont.drawText(g, scoreLabel, labelX, labelY, 0);
        TextStyles.drawText(g, normalFont, new StringBuffer().append(firstValue).toString(), frame.x, labelY, frame.width - 10, 10, 2);
        
        normalFont.drawText(g, expLabel, rowX, rowY, 0);
        
        TextStyles.drawText(g, normalFont, new StringBuffer().append(secondValue).toString(), frame.x, rowY, frame.width - 10, 10, 2);
        
        yellowFont.drawText(g, totalLabel, totalX, totalY, 0);
        
        TextStyles.drawText(g, yellowFont, new StringBuffer().append(firstValue + secondValue).toString(), frame.x, totalY, frame.width - 10, 10, 2);
        
        normalFont.drawText(g, levelText, levelX, levelY, 0);
        normalFont.drawText(g, new StringBuffer().append(player.level).toString(), levelX + normalFont.measureText(levelText), levelY, 0);
        
        g.drawImage(barImage, barX, barY, Graphics.LEFT | Graphics.TOP);
        // The fill width is proportional to progress. For example, exp 45 of 120 on an 80-pixel
        // bar fills 30 pixels, drawn 2 pixels inside the frame.
        g.drawRegion(expBar, 0, 0, player.getExp() * expBar.getWidth() / player.getNextLevelExp(), expBar.getHeight(), 0, barX + 2, barY + 2,
                Graphics.TOP | Graphics.LEFT);
        TextStyles.drawText(g, whiteFont, new StringBuffer().append(percentText).append("%").toString(), barX, barY, barImage.getWidth(), barImage.getHeight(),
                1);
        
        if(animating)
        {
            for(int i = 0; i < orbits.length; i++)
            {
                orbits[i].paint(g, 0, 0);
            }
        }
    }
}
