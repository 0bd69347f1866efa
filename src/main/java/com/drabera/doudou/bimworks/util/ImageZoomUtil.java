/*
 * A lazily created single instance that rewrites an image view's layout params so the view matches
 * a picture's proportions.
 */
package com.drabera.doudou.bimworks.util;

import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Sizes an image view to an image's aspect ratio, within a square of MAX_DP.
 */
public class ImageZoomUtil {

    private static final int MAX_DP = 160;

    private static ImageZoomUtil instance;

    public static ImageZoomUtil getInstance() {
        if (instance == null) {
            instance = new ImageZoomUtil();
        }
        return instance;
    }

    public void fitImageSize(ImageView imageView, int width, int height) {
        int max = DensityUtil.dp2px(imageView.getContext(), MAX_DP);
        if (width <= 0 || height <= 0) {
            width = max;
            height = max;
        }
        // The smaller ratio makes the longer side exactly max and scales small pictures up too.
        // For example, with max at 480 px, 1000x500 gives 0.48 and a 480x240 view. An unknown size
        // gives a square of side max.
        float scale = Math.min((float) max / width, (float) max / height);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params == null) {
            // A view that has not yet been added to a parent has no params.
            params = new ViewGroup.LayoutParams(0, 0);
        }
        params.width = Math.round(width * scale);
        params.height = Math.round(height * scale);
        imageView.setLayoutParams(params);
    }
}
