/*
 * Gaussian-blurs a bitmap with the RenderScript support library's blur intrinsic. The radius is
 * either the default of 10 or one the caller picks, and the intrinsic accepts only values above 0
 * up to 25.
 */
package com.daimajia.androidviewhover.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

public class Blur {

    private static final int DEFAULT_BLUR_RADIUS = 10;

    public static Bitmap apply(Context context,Bitmap sentBitmap){
        return apply(context,sentBitmap,DEFAULT_BLUR_RADIUS);
    }

    public static Bitmap apply(Context context,Bitmap sentBitmap,int radius){
        // The mutable copy receives the blurred pixels, while the input allocation still reads
        // from the original bitmap.
        Bitmap bitmap = sentBitmap.copy(sentBitmap.getConfig(),true);
        RenderScript rs  = RenderScript.create(context);
        Allocation input = Allocation.createFromBitmap(rs,sentBitmap, Allocation.MipmapControl.MIPMAP_NONE,
                1);
        Allocation output = Allocation.createTyped(rs, input.getType());
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        blur.setRadius(radius);
        blur.setInput(input);
        blur.forEach(output);
        output.copyTo(bitmap);
        // The caller's bitmap is recycled here, so only the returned copy may be used afterwards.
        sentBitmap.recycle();
        rs.destroy();
        input.destroy();
        output.destroy();
        blur.destroy();
        return bitmap;
    }
}
