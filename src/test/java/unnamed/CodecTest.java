/*
 * Checks, by round trips and known values, the low-level helpers that saved data and the board
 * rely on: ints, shorts, booleans, strings and a CacheEntry to bytes and back, line splitting and
 * word wrapping, fixed-point and trig values, bounded random ints and rectangle tests. The tests
 * share no state.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;

/** The byte, text and number rules the saved data and the board rest on. */
public class CodecTest {
  @Test
  public void bytesRoundTrip() {
    int[] values = { 0, -1, 0x12345678, Integer.MIN_VALUE, -100003 };
    for (int i = 0; i < values.length; i++) {
      assertEquals(values[i], ByteUtil.readInt(ByteUtil.toBytes(values[i]), 0));
    }
    // The leading 9 shows that the read starts at the given offset; 0xFF then 0xFE read as 0xFFFE
    // only gives -2 if the high byte comes first.
    assertEquals(-2, ByteUtil.readShort(new byte[] { 9, (byte) 0xFF, (byte) 0xFE }, 1)); // signed offsets
    assertTrue(GameHelpers.toBoolean(GameHelpers.toByte(true)));
    assertFalse(GameHelpers.toBoolean(GameHelpers.toByte(false)));
    String name = "Zoë \u0416";
    assertEquals(name, GameHelpers.decodeString(GameHelpers.encodeString(name)));

    CacheEntry e = new CacheEntry();
    e.id = 12;
    e.size = 700;
    e.lastAccess = 1765880000123L;
    e.records = new int[] { 4, 9, -1 };
    byte[] b = new byte[50];
    // Copying to offset 3 makes readFrom honour a nonzero start; its return is the number of bytes
    // it consumed.
    System.arraycopy(e.serialize(), 0, b, 3, e.serialize().length);
    CacheEntry r = new CacheEntry();
    assertEquals(e.serialize().length, r.readFrom(b, 3));
    assertEquals(12, r.id);
    assertEquals(700, r.size);
    assertEquals(e.lastAccess, r.lastAccess);
    assertArrayEquals(e.records, r.records);
  }

  @Test
  public void textLines() {
    assertArrayEquals(new String[] { "FIGHT", "1" }, GameHelpers.splitLines("FIGHT\n1"));
    // Newlines at either end give empty first and last lines.
    assertArrayEquals(new String[] { "", "a", "" }, GameHelpers.splitLines("\na\n"));
    TextRenderer mono = new TextRenderer() { // 1 px a character
      public int getLineHeight() { return 1; }
      public int measureText(String text) { return text.length(); }
      public void drawRange(Graphics g, String t, int o, int l, int x, int y, int b) {}
      public int charWidth(char ch) { return 1; }
    };
    // With a width of 8, "one two" (7) leaves no room for " three", "abcdefghij" (10) is cut after
    // 8 characters, and the newline puts "x" on a line of its own.
    assertArrayEquals(new String[] { "one two", "three", "abcdefgh", "ij", "x" },
        GameHelpers.wrapText("one two three abcdefghij\nx", 8, mono));
  }

  @Test
  public void numbers() {
    // 7 / 2 = 3.5 times 2 gives back 7, so the division keeps its fraction.
    assertEquals(7, Fixed.fromFixed(Fixed.multiply(Fixed.divide(Fixed.toFixed(7), Fixed.toFixed(2)), Fixed.toFixed(2))));
    assertEquals(-3, Fixed.fromFixed(Fixed.divide(Fixed.toFixed(-300), Fixed.toFixed(100)))); // large values do not overflow
    assertEquals(16384, Fixed.sin(90));
    assertEquals(0, -10 * Fixed.cos(90) >> 14); // AimController: straight up has no sideways step
    boolean low = false, high = false;
    // 200 draws should reach both 3 and 5, which shows both bounds are inclusive.
    for (int i = 0; i < 200; i++) {
      int v = RandomUtil.nextInt(3, 5);
      assertTrue(v >= 3 && v <= 5);
      low |= v == 3;
      high |= v == 5;
    }
    assertTrue(low && high);
    assertEquals(0, RandomUtil.nextInt(0, 0)); // one candidate: MapScreen's count - 1
    // A rectangle at 10 with size 5 covers 10..14: x = 15 lies outside, and a rectangle that only
    // touches that edge does not intersect.
    Rect r = new Rect(10, 10, 5, 5);
    assertTrue(r.contains(10, 14));
    assertFalse(r.contains(15, 10));
    assertTrue(r.intersects(new Rect(14, 14, 5, 5)));
    assertFalse(r.intersects(new Rect(15, 10, 5, 5)));
  }
}
