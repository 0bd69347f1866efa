/*
 * Renders a laid-out view into a new ARGB_8888 bitmap, and resets a view's alpha, scale,
 * translation and rotation to their identity values through the NineOldAndroids helpers.
 */
package com.daimajia.androidviewhover.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class Util {
    public static Bitmap getViewBitmap(View view){
        // A view with no size yet, such as one not laid out, gives null instead of a bitmap.
        if(view.getWidth() == 0 ||view.getHeight() == 0){
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    public static void reset(View view){
        ViewHelper.setAlpha(view,1);
        ViewHelper.setScaleX(view,1);
        ViewHelper.setScaleY(view,1);
        ViewHelper.setTranslationX(view,0);
        ViewHelper.setTranslationY(view, 0);
        ViewHelper.setRotation(view,0);
        ViewHelper.setRotationY(view,0);
        ViewHelper.setRotationX(view, 0);
        // Pivots go back to the centre of the measured size, so 200x100 gives (100, 50).
        ViewHelper.setPivotX(view,view.getMeasuredWidth()/2.0f);
        ViewHelper.setPivotY(view,view.getMeasuredHeight()/2.0f);
    }
}
