/*
 * Stand-in for the support RenderScript context (renderscript-v8 ships only with the Android build
 * tools): the scripts here run in plain Java, so the context holds nothing.
 */
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {
    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    public void destroy() {
    }
}
