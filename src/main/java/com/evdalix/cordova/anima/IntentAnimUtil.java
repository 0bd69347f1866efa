/*
 * Starts activities with a custom enter transition and plays the matching exit transition when
 * they close. The AnimationType name goes into the intent under ANIMATION_KEY so the started
 * screen can read it back, as AnimaHelper does. Resource IDs come from AnimationManager. A start
 * requested off the main thread is posted to the given activity's UI thread.
 */
package com.evdalix.cordova.anima;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

/**
 * <pre>
 * 说明:   带动画启动Activity
 * 支持 
 *      1.动画 右->左 
 *      2.动画 左->右  
 * 		3.动画 上->下 
 * 		4.动画 下->上 
 * 		5.动画 透明度 渐显 渐隐
 *      6.动画 缩小  放大
 * </pre>
 */
public class IntentAnimUtil {
	
	/**
	 * Uses a rightward slide as the default.
	 */
	public static void startActivityWithAnimation(Context context,
			Intent intent) {
		startAnimatedActivity(context, intent, AnimationType.SILDE_RIGHT);
	}

	/**
	 * 
	 * <pre>
	 * 说明: 从activity 跳转到 activity  (需要activity-result)
	 * 参数： 
	 * 参数1: activity       --activity
	 * 参数2: intent         --intent 附带参数
	 * 参数3: requestCode    --请求code  
	 * </pre>
	 * 
	 * @param activity
	 * @param intent
	 * @param requestCode
	 */
	public static void startActivityForResultWithAnimation(Activity activity,
			Intent intent, int requestCode) {
		startAnimatedActivityForResult(activity, intent, requestCode, AnimationType.SILDE_RIGHT);
	}
	

	/**
	 * Intent extra key under which the AnimationType name reaches the started activity.
	 */
	public static final String ANIMATION_KEY = "ANIMATION_KEY";

	/**
	 * <pre>
	 * 说明: 从 activity 启动新的acivity( 无需回调)
	 * 参数:
	 * 参数1:context    --context
	 * 参数2:intent     --携带参数的intent
	 * 参数3:animationType --动画类型
	 * </pre>
	 * @param context
	 * @param intent
	 * @param animationType
	 */
	public static void startAnimatedActivity(final Context context,
			final Intent intent, final AnimationType animationType) {
		// Only a call off the main thread with an Activity and a type other than NONE is posted to
		// the UI thread. Every other case, including NONE, runs directly on the calling thread.
		if (!isMainThread() && context != null
				&& context instanceof Activity
				&& animationType != AnimationType.NONE) {
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					intent.putExtra(ANIMATION_KEY, animationType.getName());
					context.startActivity(intent);
					// overridePendingTransition has to follow startActivity to apply to that
					// transition.
					applyEnterAnimation(context, animationType);
				}
			});
		} else {
			intent.putExtra(ANIMATION_KEY, animationType.getName());
			context.startActivity(intent);
			applyEnterAnimation(context, animationType);
		}
	}

	public static void startAnimatedActivityForResult(final Activity activity,
			final Intent intent, final int requestCode,
			final AnimationType animationType) {

		// Same threading rule as startAnimatedActivity, but the result comes back to activity's
		// onActivityResult under requestCode.
		if (!isMainThread() && activity != null
				&& activity instanceof Activity
				&& animationType != AnimationType.NONE) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					intent.putExtra(ANIMATION_KEY, animationType.getName());
					activity.startActivityForResult(intent, requestCode);
					applyEnterAnimation(activity, animationType);

				}
			});
		} else {
			intent.putExtra(ANIMATION_KEY, animationType.getName());
			activity.startActivityForResult(intent, requestCode);
			applyEnterAnimation(activity, animationType);
		}
	}

	public static void applyEnterAnimation(Context context,
			AnimationType animationType) {

		// Sets only the incoming animation, and 0 gives the outgoing screen none. NONE skips the
		// override, so the system default transition stays.
		if (context instanceof Activity && animationType != AnimationType.NONE) {
			PairAnimation pairAnim = AnimationManager
					.getPairAnimation(animationType);
			((Activity) context).overridePendingTransition(
					pairAnim.getEnterAnimation(), 0);
		}
	}

	public static void applyExitAnimation(Activity activity,
			AnimationType animationType) {
		// Meant to follow finish. It passes 0 for the incoming screen and the pair's exit
		// animation for the leaving one, and a null activity fails the instanceof test and is
		// ignored.
		if (activity instanceof Activity && animationType != AnimationType.NONE) {
			PairAnimation pairAnim = AnimationManager
					.getPairAnimation(animationType);
			int animId = pairAnim.getExitAnimation();
			activity.overridePendingTransition(0, animId);
		}
	}
	

	/**
	 * Compares the current thread with the main looper's thread.
	 */
	public static boolean isMainThread() {
		return (Thread.currentThread() == Looper.getMainLooper().getThread());
	}

	/**
	 * Finishes activity and then plays its exit transition; both fields must be set before run.
	 */
	private static final class ExitAnimationRunnable implements Runnable {

		Activity activity;

		AnimationType animationType;

		@Override
		public void run() {
			activity.finish();
			IntentAnimUtil.applyExitAnimation(activity, animationType);
		}

	}

	/**
	 * setResult comes before finish so the caller receives RESULT_OK with resultIntent. The exit
	 * transition follows.
	 */
	private static final class SetResultRunnable implements Runnable {

		Activity activity;

		AnimationType animationType;

		Intent resultIntent;

		@Override
		public void run() {
			activity.setResult(Activity.RESULT_OK, resultIntent);
			activity.finish();
			IntentAnimUtil.applyExitAnimation(activity, animationType);
		}

	}
}
