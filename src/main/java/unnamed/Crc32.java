/*
 * Computes the standard CRC-32 checksum with the reflected polynomial 0xEDB88320. One static
 * running value is shared by every caller, so successive update calls extend the same checksum
 * until reset sets it back to zero.
 */
package unnamed;

public class Crc32 {

	private static int crc=0;
	private static int []table=buildTable();

	 private static int[] buildTable() 
	    {
	        int c;
	        int []table = new int[256];
	        for (int n = 0; n < 256; n++) 
	        {
	            c = n;
	            for (int k = 8; --k >= 0; ) 
	            {
	                if ((c & 1) != 0) c = 0xedb88320 ^ (c >>> 1);
	                else c = c >>> 1;
	            }
	            table[n] = c;
	        }
	        return table;
	    }

	    private static long getCrc() 
	    {
	        // Masks the value to an unsigned 32-bit number held in a long.
	        return crc & 0xffffffffL;
	    }

	    public static void reset() 
	    {
	        crc = 0;
	    }

	    public static long update(byte buf[], int off, int len) 
	    {
	        // The running value is stored in complemented form. Inverting it before and after each
	        // chunk lets chunks chain, so two calls give the same checksum as one call over the
	        // joined bytes.
	        int c = ~crc ;
	        while (--len >= 0) c = table[(c ^ buf[off++]) & 0xff] ^ (c >>> 8);
	        crc =~ c;
	        return getCrc();
	    }

	    public static long update(byte[] buf) 
	    {
	        update(buf, 0, buf.length);
	        return getCrc();
	    }
	
}
