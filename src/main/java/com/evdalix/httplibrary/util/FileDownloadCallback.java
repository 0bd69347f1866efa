/*
 * Receives download lifecycle events from DownloadHttpUtil on the main thread, with progress given
 * as an integer percentage.
 */
package com.evdalix.httplibrary.util;

public interface FileDownloadCallback {
	public void onStart();

	public void onProgress(int percent);

	public void onFailure();

	public void onSuccess();
}
