package unnamed;

import java.util.Random;

/**
 * Random numbers for the game. nextInt(min, max) includes both ends: callers pick an index with
 * nextInt(0, count - 1).
 */
public class RandomUtil {
  private static Random random = new Random();

  /** 0 to n - 1. */
  public static int nextInt(int n) {
    return random.nextInt(n);
  }

  public static int nextInt(int min, int max) {
    return min + nextInt(max - min + 1);
  }
}
