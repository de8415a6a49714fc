/*
 * An ending screen that shows a wrapped story text one more line every 10 ticks, inside a centred
 * 150 by 100 box over the menu background. Once every line is shown, it counts ticks again and on
 * the 126th pushes a message dialog with itself as listener. onCommand handles that dialog's
 * commands 11 and 10. Both call SoundPresets.clearFinishedGame and pop the top screen; 10 then
 * switches away from this screen, and 11 calls openUrl.
 */
package unnamed;

import com.mg.smsgame.main.CommandHandler;
import com.mg.smsgame.main.MGMIDlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class StoryScreen extends BaseScreen implements CommandHandler
{
    Image background;
    String storyText;
    String[] lines;
    
    int drawX;
    int drawY;
    
    int textHeight;
    
    /**
     * Counts to 10 between reveals and is reset to 0 when finished is set. It keeps counting after
     * that, so the dialog appears once, at exactly 126.
     */
    int tick;
    
    /**
     * Number of lines drawn so far, from 0 up to lines.length.
     */
    int lineIndex;
    
    Color font;
    
    Rect textFrame;
    
    boolean finished = false;
    
    public StoryScreen()
    {
        background = ImageLoader.load("/graphics/mn/menu");
        
        drawX = (screenWidth - background.getWidth()) / 2;
        drawY = (screenHeight - background.getHeight()) / 2;
        
        storyText = "After being defeated, the name\nof the dark lord Dark with draw\n" +
                    "support trade and wait for\nanother 1000 years for revenge.\n";
        
        textFrame = new Rect((screenWidth - 150) / 2, (screenHeight - 100) / 2, 150, 100);
        
        font = new Color(0xffffff);
        
        lines = GameHelpers.wrapText(storyText, textFrame.width, font);
        
        textHeight = textFrame.y + textFrame.height;
        
        setCommandHandler(this);
        
        setListener(null);
    }
    
    public void paint(Graphics g)
    {
        g.drawImage(background, drawX, drawY, Graphics.TOP | Graphics.LEFT);
        
        // Clipped to the box so that lines past its height are not drawn outside it.
        ClipHelper.setClip(g, textFrame);
        
        TextStyles.drawLines(g, font, lines, 0, lineIndex, textFrame.x, textFrame.y, textFrame.width, textFrame.height, 0);
        
        ClipHelper.resetClip(g);
    }
    
    public void onCommand(int sender, int id)
    {
        switch(id)
        {
            case 10:
                SoundPresets.clearFinishedGame();
                
                GameManager.screenManager().pop();
                
                // The dialog is popped first, then the switch is made from this screen's id.
                GameManager.screenManager().switchTo(getId(), -100003);
                
                break;
            
            case 11:
                SoundPresets.clearFinishedGame();
                
                try
                {
                    GameManager.screenManager().pop();
                    
                    // A failure here is printed and ignored, and the dialog has already been
                    // popped.
                    MGMIDlet.getInstance().openUrl("");
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                }
                break;
        }
    }
    
    public void update()
    {
        if(finished)
        {
            tick += 1;
            
            if(tick == 126)
            {
                MessageDialog msgDialog = new MessageDialog(1, "Note", "Congratulations you winning the\ngame, you do not want to play\nanother game?");
                msgDialog.setListener(this);
                msgDialog.setLeftItem(new LabelItem(11, SoftKeyImages.yesImageFocused, SoftKeyImages.yesImage));
                msgDialog.setRightItem(new LabelItem(10, SoftKeyImages.cancelImageFocused, SoftKeyImages.cancelImage));
                
                GameManager.screenManager().push(msgDialog);
            }
        }
        else
        {
            // reveal one more line every 10 ticks
            tick += 1;
            
            if(tick >= 10)
            {
                tick = 0;
                
                // finished is set one interval after the last line appears. With 3 lines, they
                // appear at ticks 10, 20 and 30, and finished is set at 40.
                if(lineIndex >= lines.length)
                {
                    lineIndex = lines.length;
                    
                    finished = true;
                }
                else
                {
                    lineIndex += 1;
                }
            }
        }
    }
}
