/*
 * Scales bitmaps by one uniform factor through a Matrix, and can allow growth, shrinking or both;
 * scaleDownToFit allows only shrinking.
 */
package com.evdalix.android.ekingutils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * bitmapUtil
 */
public class BitmapUtil {

    private static final byte[] formatMagicOne = new byte[] { (byte) 0x47, (byte) 0x49, (byte) 0x46 };// =GIF

    private static final byte[] formatMagicTwo = new byte[] { (byte) 0x57, (byte) 0x45, (byte) 0x42,
            (byte) 0x50 }; // WEBP

    /**
     * 等比缩小
     */
    public static Bitmap scaleDownToFit(Bitmap bitmap, double destinationWidth,
            double destinationHeight) {
        return scaleBitmap(bitmap, destinationWidth, destinationHeight, false, true);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, double destinationWidth,
            double destinationHeight, boolean enableScaleUp, boolean enableScaleDown) {
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Taking the smaller ratio keeps the whole image inside the box: 400x200 into 100x100
        // gives min(0.25, 0.5) = 0.25, so the result is 100x50.
        float scale = Math.min((float) destinationWidth / width, (float) destinationHeight / height);
        // When the needed direction is disabled, or the scale is exactly 1, the same instance
        // comes back rather than a copy.
        if (!((enableScaleUp && scale > 1) || (enableScaleDown && scale < 1))) {
            return bitmap;

        }
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
    }

}
