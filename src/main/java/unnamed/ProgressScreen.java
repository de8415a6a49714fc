package unnamed;

/**
 * A screen shown while the navigator builds the next one: progress (percent) climbs each frame
 * while the build runs, up to 95; the new screen replaces it once it is ready.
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
