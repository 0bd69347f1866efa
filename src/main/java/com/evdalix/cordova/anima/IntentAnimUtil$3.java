package com.evdalix.cordova.anima;

import android.app.Activity;

final class ExitAnimationRunnable implements Runnable {

	Activity activity;
	
	AnimationType animationType;
	
	@Override
	public void run() {
		// finish() comes first so the transition override applies to this close.
		activity.finish();
		IntentAnimUtil.applyExitAnimation(activity, animationType);
	}
	
}
