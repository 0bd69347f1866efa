/*
 * Downloads a URL to a file path on OkHttp's background thread and reports start, progress,
 * success and failure to a FileDownloadCallback on the main thread. download posts a start
 * message, enqueues the call and returns it. The response handler writes the body to disk, sending
 * a percentage message per chunk and then a success message. Any IOException or network failure
 * sends the failure message instead. DownloadHandler maps message codes 1 to 4 onto the four
 * callback methods.
 */
package com.evdalix.httplibrary.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.Backend;

public class DownloadHttpUtil {

	public Call download(OkHttpClient client, String fileUrl, final String filePath, FileDownloadCallback callback) {
		// The URL goes through Backend.url before the request is built with the builder's default
		// GET method.
		Request request = new Request.Builder().url(Backend.url(fileUrl)).build();
		final DownloadHandler handler = new DownloadHandler(callback);
		if (handler != null) {
			// Start is posted before the call is queued, so onStart reaches the main thread ahead
			// of any progress.
			handler.obtainMessage(1).sendToTarget();
		}
		Call call = client.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				if (handler != null) {
					handler.obtainMessage(4).sendToTarget();
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					// A non-2xx status closes the response and throws, which the catch below turns
					// into message 4; the file is never touched in that case.
					if (!response.isSuccessful()) {
						response.close();
						throw new IOException("Unexpected response code " + response.code());
					}
					writeResponseToFile(response, filePath, handler);
					if (handler != null) {
						handler.obtainMessage(3).sendToTarget();
					}
				} catch (IOException e) {
					ThrowableExtension.printStackTrace(e);
					if (handler != null) {
						handler.obtainMessage(4).sendToTarget();
					}
				}
			}
		});
		return call;
	}

	/**
	 * 将下载下来的流写入文件，并返回文件对象
	 */
	private File writeResponseToFile(Response response, String destFileName, DownloadHandler handler) throws IOException {
		InputStream is = null;
		byte[] buf = new byte[2048];
		int len = 0;
		FileOutputStream fos = null;
		try {
			is = response.body().byteStream();
			final long contentLength = response.body().contentLength();
			// Any existing file at the path is removed and recreated empty, so a new download
			// never appends to old content; a missing parent directory makes createNewFile throw
			// IOException.
			this.deleteFile(destFileName);
			this.createFileIfAbsent(destFileName);
			File file = new File(destFileName);
			fos = new FileOutputStream(file);
			long sum = 0;
			while ((len = is.read(buf)) != -1) {
				sum += len;
				fos.write(buf, 0, len);
				if (handler != null) {
					// Percent is bytes so far * 100 / contentLength, e.g. 1024 of 4096 bytes gives
					// 25, which is sent in arg1.
					handler.obtainMessage(2, (int) (sum * 100 / contentLength), 0).sendToTarget();
				}
			}
			fos.flush();
			return file;
		} finally {
			// Each stream is closed in its own try, so a failure closing one still closes the
			// other; close errors are ignored.
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
			}
			try {
				if (fos != null)
					fos.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Bound to the main looper, so callbacks run on the UI thread whichever thread sends; 1 is
	 * start, 2 is progress with the percent in arg1, 3 is success and 4 is failure.
	 */
	private class DownloadHandler extends Handler {
		private FileDownloadCallback callback = null;

		public DownloadHandler(FileDownloadCallback callback) {
			super(Looper.getMainLooper());
			this.callback = callback;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (callback != null) {
					callback.onStart();
				}
				break;
			case 2:// 更新下载进度
				if (callback != null) {
					callback.onProgress(msg.arg1);
				}
				break;
			case 3:// 下载成功
				if (callback != null) {
					callback.onSuccess();
				}
				break;
			case 4:// 下载失败
				if (callback != null) {
					callback.onFailure();
				}
				break;
			}
		}
	}

	/**
	 * Returns true only when the path names an existing regular file; directories and missing
	 * paths are left alone and give false.
	 */
	public static boolean deleteFile(String path) {
		File file = new File(path);
		if (file.isFile() && file.exists()) {
			file.delete();
			return true;
		}
		return false;
	}

	public static File createFileIfAbsent(String filePath) throws IOException {
		File file = new File(filePath);
		if (!file.exists()) {
			file.createNewFile();
		}
		return file;
	}
}
