/*
 * Writes debug and error messages to the Android log, tagged with the calling file and prefixed
 * with the caller's method and line. Each public log call first records its caller into shared
 * static fields and then builds the message from them, so recordCaller must run before
 * buildMessage.
 */
package com.evdalix.android.ekingutils;

import android.util.Log;

/**
 * 日志工具类
 */
public class DebugLog {

	/** 日志级别 */
	private static int logLevel = Log.DEBUG;

	private DebugLog() {
		logLevel = isDebugBuild() ? Log.INFO : Log.ERROR;
	}

	static String fileName;
	static int lineNumber;
	static String methodName;

	/**
	 * 是否开发版本
	 */
	public static boolean isDebugBuild() {
		return BuildConfig.DEBUG;
	}

	/**
	 * 是否打印这一级别
	 */
	private static boolean isLoggable(int logLevel) {
		// Levels compare as numbers; with the initial Log.DEBUG threshold, both DEBUG and ERROR
		// messages pass.
		return (logLevel >= DebugLog.logLevel);
	}

	/**
	 * 消息构造
	 */
	private static String buildMessage(String msg) {
		StringBuffer logMessage = new StringBuffer();

		// Append format text
		logMessage.append("[").append(methodName).append(":").append(lineNumber)
				.append("]");

		// Append message
		logMessage.append(msg);

		return logMessage.toString();
	}

	/**
	 * 记录调用线程信息
	 */
	private static void recordCaller(StackTraceElement[] traceElements) {
		// Index 0 is the logging method that created the Throwable, so index 1 is the code that
		// called it.
		fileName = traceElements[1].getFileName();
		methodName = traceElements[1].getMethodName();
		lineNumber = traceElements[1].getLineNumber();
	}

	/**
	 * 记录错误
	 */
	public static void logError(String message) {
		if (!isLoggable(Log.ERROR)) {
			return;
		}

		Throwable throwable = new Throwable();
		recordCaller(throwable.getStackTrace());
		Log.e(fileName, buildMessage(message));
	}

	/**
	 * 记录调试信息
	 */
	public static void logDebug(String message) {
		if (!isLoggable(Log.DEBUG)) {
			return;
		}

		Throwable throwable = new Throwable();
		recordCaller(throwable.getStackTrace());
		Log.d(fileName, buildMessage(message));
	}

}
