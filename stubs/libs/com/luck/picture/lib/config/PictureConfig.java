/*
 * Stand-in for PictureSelector v2 (com.github.LuckSiege.PictureSelector:picture_library, not served): selection
 * modes and the result extra.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
