package unnamed;

/**
 * The game canvas as the menus reach it: the Displayable the MIDlet shows, and the dialog host.
 */
public class ScreenManager
{
    public static ScreenNavigator getDisplayable()
    {
        return ScreenNavigator.instance;
    }
}
