package com.evdalix.cordova.anima;

/**
 * The animations of one transition type: a page (or screen) pushed on, then popped off.
 * An id of -1 means none.
 */
public class PairAnimation {
    private final int pushEnterAnim;
    private final int pushExitAnim;
    private final int popEnterAnim;
    private final int popExitAnim;

    public PairAnimation(int pushEnterAnim, int pushExitAnim, int popEnterAnim, int popExitAnim) {
        this.pushEnterAnim = pushEnterAnim;
        this.pushExitAnim = pushExitAnim;
        this.popEnterAnim = popEnterAnim;
        this.popExitAnim = popExitAnim;
    }

    public int getPushEnterAnim() {
        return pushEnterAnim;
    }

    public int getPushExitAnim() {
        return pushExitAnim;
    }

    public int getPopEnterAnim() {
        return popEnterAnim;
    }

    public int getPopExitAnim() {
        return popExitAnim;
    }

    /** The animation of a screen that starts. */
    public int getEnterAnimation() {
        return pushEnterAnim;
    }

    /** The animation of a screen that finishes. */
    public int getExitAnimation() {
        return pushExitAnim;
    }
}
