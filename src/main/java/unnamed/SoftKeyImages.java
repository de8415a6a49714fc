package unnamed;

import javax.microedition.lcdui.Image;

/**
 * All fields are static finals, so each image loads once, in declaration order, when the class is
 * first used. Anything thrown while loading surfaces as a class initialization error.
 */
public class SoftKeyImages {
    public static final Image yesImage = ImageLoader.load("/graphics/sk/yes");

    /**
     * Each focused variant reads the same path as its plain image. The cancel pair passes a
     * different number from the others.
     */
    public static final Image yesImageFocused = GameHelpers.loadImage("/graphics/sk/yes", 133);

    public static final Image cancelImage = ImageLoader.load("/graphics/sk/cancel");

    public static final Image cancelImageFocused = GameHelpers.loadImage("/graphics/sk/cancel", -180);

    public static final Image backImage = ImageLoader.load("/graphics/sk/back");

    public static final Image backImageFocused = GameHelpers.loadImage("/graphics/sk/back", 133);

    public static final Image buyImage = ImageLoader.load("/graphics/sk/buy");

    public static final Image buyImageFocused = GameHelpers.loadImage("/graphics/sk/buy", 133);

    public static final Image playImage = ImageLoader.load("/graphics/sk/play");

    public static final Image playImageFocused = GameHelpers.loadImage("/graphics/sk/play", 133);

    /**
     * The menu key has two sources, menu and menu1, and no focused variant.
     */
    public static final Image menuImage = ImageLoader.load("/graphics/sk/menu");

    public static final Image menuAltImage = ImageLoader.load("/graphics/sk/menu1");
}
