/*
 * Reads image dimensions, encodes bitmaps as Base64 JPEG text, and shrinks a bitmap until its JPEG
 * form fits a size limit.
 */
package com.drabera.doudou.bimworks.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class ImageUtil {

    /**
     * Width and height of the image file, read without decoding it; 0 and 0 when unreadable.
     */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so decodeFile returns null and just fills outWidth and
        // outHeight. Both are -1 on failure, and the clamp turns them into 0.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[] {Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        return bitmapToBase64(bitmap, 100);
    }

    public static String bitmapToBase64(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The output is always JPEG, which has no alpha channel.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // NO_WRAP keeps the text on one line with no line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Scales the bitmap down until its JPEG form takes at most maxKb kilobytes.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, double maxKb) {
        Bitmap result = bitmap;
        while (true) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            result.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // The loop stops once the JPEG is small enough, or when a side reaches 8 pixels, so it
            // ends even if the limit cannot be met.
            if (out.size() / 1024.0 <= maxKb || result.getWidth() <= 8 || result.getHeight() <= 8) {
                return result;
            }
            // Byte size follows the area, so the side ratio is the square root. For example, 400KB
            // against a 100KB limit gives 0.5, turning 1000x800 into 500x400. The 0.9 cap makes
            // each pass shrink the sides by at least a tenth.
            double scale = Math.sqrt(maxKb / (out.size() / 1024.0));
            scale = Math.min(scale, 0.9);
            result = Bitmap.createScaledBitmap(result, (int) (result.getWidth() * scale), (int) (result.getHeight() * scale), true);
        }
    }
}
