package unnamed;

import java.io.InputStream;
import javax.microedition.lcdui.*;

/**
 * Images by the path the code names, without the extension: "/graphics/mn/menu" is the resource
 * /graphics/mn/menu.png.
 */
public class ImageLoader {
  public static Image load(String path) {
    try {
      InputStream in = ImageLoader.class.getResourceAsStream(path + ".png");
      Image img = Image.createImage(in);
      in.close();
      return img;
    } catch (Exception e) {
      throw new RuntimeException(path + ": " + e);
    }
  }
}
