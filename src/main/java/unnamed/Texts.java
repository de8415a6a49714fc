package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class Texts {
  public static String[] itemDescriptions;
  public static int[] itemPrices;
  public static int[] itemAmounts;
  public static String notEnoughCoinsText;
  public static String overwriteSaveText;
  public static String[][] infoPages;
}
