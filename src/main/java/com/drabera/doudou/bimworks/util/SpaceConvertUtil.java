/*
 * Conversions are done in double, with no rounding, and roundDecimal rounds HALF_UP to a chosen
 * number of decimals.
 */
package com.drabera.doudou.bimworks.util;

import java.math.BigDecimal;

/**
 * Byte counts as KB, MB and GB (1024 based).
 */
public class SpaceConvertUtil {

    public static double bytesToKb(long bytes) {
        return bytes / 1024.0;
    }

    public static double bytesToMb(long bytes) {
        return bytes / 1024.0 / 1024.0;
    }

    public static double bytesToGb(long bytes) {
        return bytes / 1024.0 / 1024.0 / 1024.0;
    }

    public static BigDecimal roundDecimal(double value, int scale) {
        // new BigDecimal(double) takes the exact binary value. For example, 2.675 is stored just
        // below that value, so it rounds to 2.67 at scale 2.
        return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP);
    }
}
