package com.drabera.doudou.bimworks.util;

import java.io.File;

/**
 * Voice messages are AMR-NB at 12.2 kbit/s: a 6-byte header, then 32 bytes for each 20 ms.
 */
public class VoiceUtils {

    private static final int HEADER = 6;

    private static final int BYTES_PER_SECOND = 1600;

    /**
     * Whole seconds, at least 1 for any voice data.
     */
    public static int durationFromSize(long length) {
        if (length <= HEADER) {
            return 0;
        }
        return (int) Math.max(1, Math.round((length - HEADER) / (double) BYTES_PER_SECOND));
    }

    public static int getVoiceDurationFromPath(String path) {
        return path == null ? 0 : durationFromSize(new File(path).length());
    }
}
