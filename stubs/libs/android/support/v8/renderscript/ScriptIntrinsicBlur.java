/*
 * Stand-in for renderscript-v8's ScriptIntrinsicBlur: a Gaussian blur of each ARGB channel, done in two
 * passes (rows, then columns) in plain Java.
 */
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {
    private float radius = 5f;
    private Allocation input;

    private ScriptIntrinsicBlur() {
    }

    /**
     * The element is ignored here, whereas renderscript-v8 throws for one that is neither U8 nor
     * U8_4.
     */
    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        return new ScriptIntrinsicBlur();
    }

    /** The radius is clamped to RenderScript's range, (0, 25]. */
    public void setRadius(float radius) {
        // Unlike renderscript-v8, which throws for a radius outside (0, 25], this stub clamps, so
        // 0 or less becomes 0.1.
        this.radius = Math.max(0.1f, Math.min(25f, radius));
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void forEach(Allocation output) {
        int width = input.getType().getX();
        int height = input.getType().getY();
        int r = (int) Math.ceil(radius);
        float sigma = 0.4f * radius + 0.6f;
        float[] kernel = new float[2 * r + 1];
        float sum = 0;
        for (int i = -r; i <= r; i++) {
            kernel[i + r] = (float) Math.exp(-(i * i) / (2 * sigma * sigma));
            sum += kernel[i + r];
        }
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= sum;
        }
        int[] rows = new int[input.pixels.length];
        pass(input.pixels, rows, kernel, width, height, 1, width);
        pass(rows, output.pixels, kernel, height, width, width, 1);
    }

    /** Blurs lines of the given length (step between pixels in a line, stride between lines). */
    private static void pass(int[] src, int[] dst, float[] kernel, int length, int lines, int step, int stride) {
        int r = kernel.length / 2;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                float a = 0, red = 0, g = 0, b = 0;
                for (int k = -r; k <= r; k++) {
                    int p = src[line * stride + Math.max(0, Math.min(length - 1, i + k)) * step];
                    float w = kernel[k + r];
                    a += w * (p >>> 24);
                    red += w * ((p >> 16) & 0xff);
                    g += w * ((p >> 8) & 0xff);
                    b += w * (p & 0xff);
                }
                dst[line * stride + i * step] = (Math.round(a) << 24) | (Math.round(red) << 16) | (Math.round(g) << 8) | Math.round(b);
            }
        }
    }

    public void destroy() {
    }
}
