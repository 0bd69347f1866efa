/*
 * Stand-in for renderscript-v8's Element: only U8_4, the ARGB pixel element that Allocations here hold.
 */
package android.support.v8.renderscript;

public class Element {
    private Element() {
    }

    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
