/*
 * Animation that resizes a view linearly from its size at initialize to endWidth and endHeight by
 * writing its layout params and requesting a layout on each frame. view and the end sizes must be
 * set before the animation starts; initialize overwrites the start sizes.
 */
package com.drabera.doudou.bimworks.module.card;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ViewSizeChangeAnimation extends Animation {
    View view;
    int startHeight, endHeight;
    int startWidth, endWidth;

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // For example, a height going from 100 to 300 is 100 + (int) (200 * 0.25) = 150 at
        // interpolated time 0.25.
        view.getLayoutParams().height = startHeight + (int) ((endHeight - startHeight) * interpolatedTime);
        view.getLayoutParams().width = startWidth + (int) ((endWidth - startWidth) * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        startHeight = height;
        startWidth = width;
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
