/*
 * Helpers for the camera screen: screen size and orientation, dp conversion, and turning captured
 * JPEG bytes into a scaled, rotated bitmap saved to a fixed image file. compressToFile drives the
 * capture path. It calls decodeRotatedBitmap, which uses calcScale to pick a scale factor and
 * rotates for the back camera. It then gets a freshly created file from createCameraImageFile and
 * writes the bitmap into it as JPEG. Every save goes to the same file name, so each call replaces
 * the previous picture.
 */
package com.drabera.doudou.bimworks.util.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.drabera.doudou.bimworks.common.Constants;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraUtil {
    // 1: 宽大于高, 0: 其他
    public static final int getScreenOrientation(Context context) {
        Point size = getScreenSize(context);
        if (size.x > size.y) {
            return 1;
        }
        return 0;
    }

    public static Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        // Display.getSize exists only from API 13; older devices fall back to the deprecated
        // getWidth and getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(size);
        } else {
            size.set(display.getWidth(), display.getHeight());
        }
        return size;
    }

    public static int dpToPx(Context ctx, float dp) {
        // The float result is cast to int, which truncates; for example 10.5dp at density 1.5
        // gives 15.75, returned as 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources().getDisplayMetrics());
    }

    /**
     * 生成图片文件
     */
    public static File createCameraImageFile() throws IOException {
        // The name is fixed, so every call reuses one path under the camera directory and earlier
        // content is lost.
        File imageFile = new File(Constants.File.cameraTakenDir+"/camerataken.jpg");
        if (!imageFile.exists()) {
            imageFile.getParentFile().mkdirs();
            imageFile.createNewFile();
        } else {
            imageFile.delete();
            imageFile.createNewFile();
        }
        return imageFile;
    }

    /**
     * Back camera: 90 degrees when orientation is 0, otherwise 270. Any other facing is not
     * rotated. The image is scaled against a 720 by 1280 box before rotating.
     */
    public static Bitmap decodeRotatedBitmap(byte[] frameData, int facing, int orientation) {
        int degrees;
        if (facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            degrees = (orientation == 0 ? 90 : 270);
        } else {
            degrees = 0;
        }

        Bitmap decodedBMP = BitmapFactory.decodeByteArray(frameData, 0, frameData.length);
        float scale = calcScale(decodedBMP, 720, 1280);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // postRotate applies the rotation after the scale, so calcScale works on the unrotated
        // decoded size.
        matrix.postRotate(degrees);
        Bitmap rotatedBitmap;
        try {
            rotatedBitmap = Bitmap.createBitmap(decodedBMP, 0, 0, decodedBMP.getWidth(), decodedBMP.getHeight(), matrix, true);
        } catch (OutOfMemoryError oe) {
            System.gc();
            System.runFinalization();
            rotatedBitmap = Bitmap.createBitmap(decodedBMP, 0, 0, decodedBMP.getWidth(), decodedBMP.getHeight(), matrix, true);
        }

        if (rotatedBitmap == null) {
            rotatedBitmap = decodedBMP;
        }

        // Bitmap.createBitmap may hand back the source itself when the matrix changes nothing
        // (scale 1.0 and rotation 0, as for a small front-camera shot), so in that case the
        // decoded bitmap must not be recycled.
        if (rotatedBitmap.equals(decodedBMP)) {
            return rotatedBitmap;
        }

        decodedBMP.recycle();

        return rotatedBitmap;
    }

    /**
     * 获取照片,并保存到文件, 成功返回路径, 失败返回空
     */
    public static String compressToFile(byte[] takenImageData, int facing, int orientation, int quality) {
        File imageFile = null;
        // Inputs shorter than 3 bytes are rejected with null before any decoding.
        if (takenImageData.length < 3) {
            return null;
        }

        Bitmap rotatedBitmap = decodeRotatedBitmap(takenImageData, facing, orientation);


        BufferedOutputStream bos = null;

        try {
            imageFile = createCameraImageFile();

            bos = new BufferedOutputStream(new FileOutputStream(imageFile));
            // quality goes straight to Bitmap.compress, which takes a value from 0 to 100.
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        } catch (FileNotFoundException e) {
            rotatedBitmap.recycle();
            if (imageFile != null && imageFile.exists() && imageFile.isFile()) {
                imageFile.delete();
            }
            e.printStackTrace();
        } catch (IOException e) {
            rotatedBitmap.recycle();
            if (imageFile != null && imageFile.exists() && imageFile.isFile()) {
                imageFile.delete();
            }
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
                rotatedBitmap.recycle();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        // The catch blocks delete the file on an IO failure, so this existence check turns such a
        // failure into a null result.
        if (imageFile != null && imageFile.exists() && imageFile.isFile()) {
            return imageFile.getAbsolutePath();
        }else {
            return null;
        }
    }

    /**
     * 计算缩放比例, 使图片不超过限制尺寸
     */
    private static float calcScale(Bitmap image, int limitWidth, int limitHeight) {
        int w = image.getHeight();
        int h = image.getWidth();

        if (h > w) {
            int t = h;
            h = w;
            w = t;
        }
        // If either side already fits its limit the image keeps its size; for example 1200x900
        // returns 1.0 because 1200 is at most 1280.
        if (w <= limitHeight || h <= limitWidth) {
            return 1.0f; // 图像小于限制框的大小, 保持原大小
        }

        float imageAspect = 1.0f * w / h;
        float limitAspect = 1.0f * limitHeight / limitWidth;

        // A shape more elongated than the limit box is scaled by its short side: 3000x1000 gives
        // 720/1000 = 0.72. Otherwise, including the equal-aspect case, the long side is scaled to
        // limitHeight.
        if (imageAspect > limitAspect) {
            return limitWidth * 1.0f / h;
        } else if (imageAspect < limitAspect) {
            return 1.0f * limitHeight / w;
        } else {
            return 1.0f * limitHeight / w;
        }

    }
}
