package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * Turns the device's key codes into the codes the screens read: 95 fire, 96 right, 97 left,
 * 98 down, 99 up, 142 special (the * key). The soft keys stay -6 (left) and -7 (right); any other
 * key keeps its own code, which toLetter() reads as a letter.
 */
public class KeyMapper
{
    public static int toLogical(int keyCode, int gameAction)
    {
        switch (keyCode)
        {
        case -6:
        case -7:
            return keyCode;
        case Canvas.KEY_STAR:
            return 142;
        case Canvas.KEY_NUM2:
            return 99;
        case Canvas.KEY_NUM8:
            return 98;
        case Canvas.KEY_NUM4:
            return 97;
        case Canvas.KEY_NUM6:
            return 96;
        case Canvas.KEY_NUM5:
            return 95;
        }
        // Letter keys report no game action on the host; only the real arrow and fire keys do.
        if (keyCode < 0)
        {
            switch (gameAction)
            {
            case Canvas.UP:
                return 99;
            case Canvas.DOWN:
                return 98;
            case Canvas.LEFT:
                return 97;
            case Canvas.RIGHT:
                return 96;
            case Canvas.FIRE:
                return 95;
            }
        }
        return keyCode;
    }

    /** The letter a key stands for, lower case (for the w/a/s/d and u keys of a keyboard). */
    public static char toLetter(int code)
    {
        if (code >= 'A' && code <= 'Z')
            return (char) (code + 32);
        return (char) code;
    }
}
