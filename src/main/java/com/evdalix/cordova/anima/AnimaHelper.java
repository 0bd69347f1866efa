/*
 * Carries an animation name from an activity's launching intent to its exit transition:
 * readAnimationKey stores the name, and applyAnimation, called afterwards, plays the matching exit
 * animation.
 */
package com.evdalix.cordova.anima;

import android.app.Activity;
import android.text.TextUtils;

public class AnimaHelper {

	protected String animationKey = "";

	public Activity activity = null;

	public AnimaHelper(Activity activity) {
		this.activity = activity;
	}

	public void readAnimationKey() {
		try {
			if (activity.getIntent() != null) {
				animationKey = activity.getIntent().getStringExtra(
						IntentAnimUtil.ANIMATION_KEY);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void applyAnimation() {
		try {
			// A null or empty key, as before reading, skips the transition.
			if (!TextUtils.isEmpty(animationKey)) {
				AnimationType animationType = AnimationType
						.fromName(animationKey);
				IntentAnimUtil.applyExitAnimation(this.activity, animationType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
