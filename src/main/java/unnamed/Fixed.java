package unnamed;

/**
 * Fixed-point numbers with 16 fraction bits, the one scale of the aim path and the ball's
 * position, and sine and cosine of whole degrees scaled by 16384.
 */
public class Fixed {
  public static final int SHIFT = 16;

  public static int toFixed(int v) {
    return v << SHIFT;
  }

  public static int fromFixed(int f) {
    return f >> SHIFT;
  }

  public static int multiply(int a, int b) {
    return (int) (((long) a * b) >> SHIFT);
  }

  public static int divide(int a, int b) {
    return (int) (((long) a << SHIFT) / b);
  }

  public static int sin(int degrees) {
    return (int) (Math.sin(Math.toRadians(degrees)) * 16384);
  }

  public static int cos(int degrees) {
    return (int) (Math.cos(Math.toRadians(degrees)) * 16384);
  }
}
