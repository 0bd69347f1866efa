package com.evdalix.cordova.anima;

import android.app.Activity;
import android.content.Intent;

final class SetResultRunnable implements Runnable {

	Activity activity;
	
	AnimationType animationType;
	
	Intent resultIntent;
	
	@Override
	public void run() {
		// The result is set before finish() so the caller receives RESULT_OK with resultIntent.
		activity.setResult(Activity.RESULT_OK, resultIntent);
		activity.finish();
		IntentAnimUtil.applyExitAnimation(activity, animationType);
	}
	
}
