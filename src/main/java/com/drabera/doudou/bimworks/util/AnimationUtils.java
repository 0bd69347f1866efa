/*
 * Rotates a view about its centre over 200 ms and keeps the end angle, flipping an arrow by 180
 * degrees or turning an icon by 45; the boolean picks the direction.
 */
package com.drabera.doudou.bimworks.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

public class AnimationUtils {
    /**
     * true turns 0 to -180 degrees, counter-clockwise; false turns -180 back to 0, and each start
     * angle assumes the view sits at the other end, otherwise it jumps.
     */
    public static void rotateArrow(boolean upDown, View view) { //是否是向上弹
        RotateAnimation rotateAnimation = null;
        if (upDown) {
            rotateAnimation = new RotateAnimation(0, -180,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            rotateAnimation = new RotateAnimation(-180, 0,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        }
        rotateAnimation.setDuration(200);
        // Keeps the rotated drawing after the animation ends; the view's rotation property itself
        // stays unchanged.
        rotateAnimation.setFillAfter(true);
        view.startAnimation(rotateAnimation);
    }

    public static void rotateIcon45(boolean upDown, View view) {
        RotateAnimation rotateAnimation = null;
        if (upDown) {
            rotateAnimation = new RotateAnimation(0, 45,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            rotateAnimation = new RotateAnimation(45, 0,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        }
        rotateAnimation.setDuration(200);
        rotateAnimation.setFillAfter(true);
        view.startAnimation(rotateAnimation);
    }
}
