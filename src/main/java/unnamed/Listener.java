package unnamed;

/**
 * Receives the soft-key commands of a screen or widget: the sender's id and the pressed item's code.
 */
public interface Listener
{
    public void onCommand(int sender, int command);
}
