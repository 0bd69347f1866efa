package com.drabera.sdk.core.utils;

import java.io.File;

public class ShellUtils {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su"};

    /** Whether the device is rooted, seen from an su binary, without running it (no prompt). */
    public static boolean checkRootPermissionWithoutPrompt() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
