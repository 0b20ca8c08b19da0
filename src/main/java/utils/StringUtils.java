/*
 * Formats byte counts as short human-readable sizes using 1024-based units.
 */
package utils;

import java.text.DecimalFormat;

public class StringUtils {
    private static final long K = 1024;
    private static final long M = K * K;
    private static final long G = M * K;
    private static final long T = G * K;

    public static String bytesToHuman (long size)
    {
        String [] unit = new String[]{"TB", "GB", "MB", "KB", "B"};
        long [] dividers = new long[]{T, G, M, K, 1};
        // Zero and negative sizes both print 0 B.
        if(size < 1) return "0 " + unit[dividers.length-1];
        int i = 0;
        String r = null;
        // Picks the largest unit not above size: 1536 matches K first and prints 1.5 KB, while 500
        // falls through to divider 1 and prints 500 B.
        for (long c : dividers) {if (size >= c) {r = format(size,c,unit[i]);break;}i++;}
        return r;
    }

    private static String format(long size, long divider, String unitName) {
        double d =   size;
        if (divider > 1) d =  d / divider;
        // At most two decimals are kept and trailing zeros dropped, so 2048 prints 2 KB.
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(d) + " " + unitName;
    }
}
