/*
 * Stand-in for the desugar runtime's ThrowableExtension, which the Android build injects into the app
 * and which no registry serves.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
