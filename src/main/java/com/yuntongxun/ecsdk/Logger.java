/*
 * Static logging helpers that pass messages to android.util.Log at the chosen level. Each tag is
 * prefixed with "Logger.", and nothing is written while isDisabled is set.
 */
package com.yuntongxun.ecsdk;

import android.util.Log;

public class Logger {
	public static final String TAG = "Logger.";

	/**
	 * Starts as true, and nothing in this class changes it, so print returns before any output.
	 */
	private static boolean isDisabled = true ;
	/**
	 * Half of 1048576 bytes, which is 524288.
	 */
	public static final int MB_HALF = 1048576 /2 ;
	public static final int MB = 1048576 ;

	/**
	 * Builds a tag from the class name. For example, a class named Foo gives "ECVideo.Foo", and
	 * null gives just "ECVideo.".
	 */
	public static String getLogger(Class<?> clazz) {
		if (clazz == null) {
			return "ECVideo.";
		}
		return "ECVideo." + clazz.getSimpleName();
	}

	public static void v(String tag, String msg) {
		print(Log.VERBOSE, tag, msg);
	}

	public static void w(String tag, String msg) {
		print(Log.WARN, tag, msg);
	}

	public static void i(String tag, String msg) {
		print(Log.INFO, tag, msg);
	}

	public static void d(String tag, String msg) {
		print(Log.DEBUG, tag, msg);
	}

	public static void e(String tag, String msg) {
		print(Log.ERROR, tag, msg);
	}

	/**
	 * A level not in the switch is logged as DEBUG. The printed tag is "Logger." plus the given
	 * tag, for example "Logger.ECVideo.Foo".
	 */
	public static void print(int logLevel, String tag, String msg) {
		if (isDisabled) {
			return;
		}
		switch (logLevel) {
			case Log.VERBOSE:
				Log.v(TAG + tag, msg);
				return;
			case Log.WARN:
				Log.w(TAG + tag, msg);
				return;
			case Log.INFO:
				Log.i(TAG + tag, msg);
				return;
			case Log.DEBUG:
				Log.d(TAG + tag, msg);
				return;
			case Log.ERROR:
				Log.e(TAG + tag, msg);
				return;
			default:
				Log.d(TAG + tag, msg);
				return;
		}
	}
}
