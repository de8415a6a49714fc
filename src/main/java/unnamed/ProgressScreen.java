package unnamed;

/**
 * A screen shown while the navigator builds the next one: progress (0..100) climbs each frame
 * while the build runs, and the navigator sets 100 when the new screen is ready.
 */
public abstract class ProgressScreen extends BaseScreen
{
    public int progress;

    public void update()
    {
        if (progress < 95)
            progress += 5;
    }
}
