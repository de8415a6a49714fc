package unnamed;

import javax.microedition.lcdui.*;
import java.util.Vector;

/**
 * Shared helpers: booleans and strings to and from bytes, text lines, recoloured images, and the
 * hero and enemy factories.
 */
public class GameHelpers {
  public static byte toByte(boolean b) {
    return (byte) (b ? 1 : 0);
  }

  public static boolean toBoolean(byte b) {
    return b != 0;
  }

  /** Two bytes per character, high byte first. */
  public static byte[] encodeString(String s) {
    byte[] b = new byte[s.length() * 2];
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      b[i * 2] = (byte) (c >> 8);
      b[i * 2 + 1] = (byte) c;
    }
    return b;
  }

  public static String decodeString(byte[] b) {
    char[] c = new char[b.length / 2];
    for (int i = 0; i < c.length; i++) {
      c[i] = (char) (((b[i * 2] & 0xFF) << 8) | (b[i * 2 + 1] & 0xFF));
    }
    return new String(c);
  }

  /** The parts of s between '\n' characters. */
  public static String[] splitLines(String s) {
    Vector parts = new Vector();
    int start = 0;
    int end;
    while ((end = s.indexOf('\n', start)) >= 0) {
      parts.addElement(s.substring(start, end));
      start = end + 1;
    }
    parts.addElement(s.substring(start));
    String[] lines = new String[parts.size()];
    parts.copyInto(lines);
    return lines;
  }

  /**
   * Breaks s into lines no wider than width in font, at spaces where it can and inside a word
   * where the word alone is wider; '\n' always breaks.
   */
  public static String[] wrapText(String s, int width, TextRenderer font) {
    Vector lines = new Vector();
    String[] paragraphs = splitLines(s);
    for (int p = 0; p < paragraphs.length; p++) {
      String text = paragraphs[p];
      int start = 0;
      while (true) {
        int end = start;
        int lastSpace = -1;
        while (end < text.length() && font.measureText(text.substring(start, end + 1)) <= width) {
          if (text.charAt(end) == ' ') {
            lastSpace = end;
          }
          end++;
        }
        if (end >= text.length()) {
          lines.addElement(text.substring(start));
          break;
        }
        if (lastSpace > start) {
          end = lastSpace;
        } else if (end == start) {
          end = start + 1;
        }
        lines.addElement(text.substring(start, end));
        start = end;
        while (start < text.length() && text.charAt(start) == ' ') {
          start++;
        }
      }
    }
    String[] result = new String[lines.size()];
    lines.copyInto(result);
    return result;
  }

  public static Image loadImage(String path, int hue) {
    return shiftHue(ImageLoader.load(path), hue);
  }

  /** A recoloured copy of encoded image bytes (a packed sheet's image). */
  public static Image loadImage(byte[] data, int hue) {
    return shiftHue(Image.createImage(data, 0, data.length), hue);
  }

  /**
   * A copy of the image lightened by percent towards white, or darkened by -percent towards black
   * (-50 for a greyed-out icon, 100 for a white flash).
   */
  public static Image loadLightenedImage(String path, int percent) {
    Image img = ImageLoader.load(path);
    int[] rgb = new int[img.getWidth() * img.getHeight()];
    img.getRGB(rgb, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
    for (int i = 0; i < rgb.length; i++) {
      int c = rgb[i];
      int out = c & 0xFF000000;
      for (int shift = 0; shift < 24; shift += 8) {
        int v = (c >> shift) & 0xFF;
        v += percent > 0 ? (255 - v) * percent / 100 : v * percent / 100;
        out |= v << shift;
      }
      rgb[i] = out;
    }
    return Image.createRGBImage(rgb, img.getWidth(), img.getHeight(), true);
  }

  /** The image with every pixel's hue turned by degrees; alpha, saturation and value stay. */
  static Image shiftHue(Image img, int degrees) {
    int[] rgb = new int[img.getWidth() * img.getHeight()];
    img.getRGB(rgb, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
    for (int i = 0; i < rgb.length; i++) {
      int c = rgb[i];
      int r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
      int max = Math.max(r, Math.max(g, b));
      int min = Math.min(r, Math.min(g, b));
      int d = max - min;
      if (d == 0) {
        continue;
      }
      // hue in sixths of 360 degrees times d: 0 red, 2d green, 4d blue
      int h6;
      if (max == r) {
        h6 = (g - b) * 60 / d;
      } else if (max == g) {
        h6 = 120 + (b - r) * 60 / d;
      } else {
        h6 = 240 + (r - g) * 60 / d;
      }
      int h = ((h6 + degrees) % 360 + 360) % 360;
      int sector = h / 60;
      int f = (h % 60) * d / 60;
      int up = min + f, down = max - f;
      switch (sector) {
      case 0: r = max; g = up; b = min; break;
      case 1: r = down; g = max; b = min; break;
      case 2: r = min; g = max; b = up; break;
      case 3: r = min; g = down; b = max; break;
      case 4: r = up; g = min; b = max; break;
      default: r = max; g = min; b = down; break;
      }
      rgb[i] = (c & 0xFF000000) | (r << 16) | (g << 8) | b;
    }
    return Image.createRGBImage(rgb, img.getWidth(), img.getHeight(), true);
  }

  /** The hero kept as record 3. Its state begins with its id, which picks the class to load into. */
  public static PartyMember loadSavedHero() {
    byte[] data = BufferPool.mapState.read(3);
    PartyMember hero = createHero(ByteUtil.readInt(data, 0));
    hero.loadState(0, data);
    return hero;
  }

  /** The enemy kept as record 9: its type, then its state, which begins with its id. */
  public static Monster loadSavedEnemy() {
    byte[] data = BufferPool.mapState.read(9);
    Monster enemy = createEnemy(ByteUtil.readInt(data, 4), ByteUtil.readInt(data, 0));
    enemy.loadState(4, data);
    return enemy;
  }

  /**
   * The enemy with stats id and sheet type (GameData.getCharacterStats: [8]). Types 14, 8 and
   * 3/13/19 are the ones BurstMonster, ShotMonster and MirroredShotMonster test for; 80-82 draw a
   * hero sheet. A pet gets its type set, since record 9 is keyed by it.
   */
  public static Monster createEnemy(int id, int type) {
    Monster enemy;
    switch (type) {
    case 80:
    case 81:
    case 82:
      enemy = new PetMonster("/graphics/o/p/" + (type - 80), id);
      enemy.setType(type);
      return enemy;
    case 9:
    case 14:
      return new BurstMonster(id, type);
    case 8:
    case 15:
      return new ShotMonster(id, type);
    case 3:
    case 13:
    case 19:
    case 21:
      return new MirroredShotMonster(id, type);
    case 16:
      return new GroundShotMonster(id, type);
    case 11:
    case 20:
      return new SlashMonster(id, type);
    case 22:
      return new PopupScreen(id, type);
    default:
      return new Monster(id, type);
    }
  }
  /** The hero with id 0, 1 or 2. */
  public static PartyMember createHero(int id) {
    switch (id) {
    case 0:
      return new SpecialAttack(0);
    case 1:
      return new BattleScene(1);
    default:
      return new SpecialAttackScreen();
    }
  }
  /** Writes out what both stores hold in memory. */
  public static void flushCaches() {
    BufferPool.mapState.flush();
    BufferPool.progress.flush();
  }
}
