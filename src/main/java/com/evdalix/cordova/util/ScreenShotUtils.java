/*
 * Captures a View as a Bitmap, shrinks it to fit 1280 by 1280, can write it as PNG to a given
 * path, and converts bitmaps to and from Base64. captureView tries the existing drawing cache,
 * then a forced cache rebuild, then drawing the view onto a new canvas; saveWebViewScreenshot
 * chains capture, scaleToFit and file output.
 */
package com.evdalix.cordova.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Environment;
import android.util.Base64;
import android.view.View;


import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScreenShotUtils {

	/**
	 * 获取系统保存图片的文件夹
	 * @return
	 */
	public static String getSaveImageDirectory(){

		// Creates the fixed DCIM save folder under external storage if absent; the returned path
		// ends with a slash.
		File dirFile = new File(Environment.getExternalStorageDirectory().toString()
				+ "/DCIM/CordovaDebugTool/SaveImage/");

		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		return Environment.getExternalStorageDirectory().toString()
				+ "/DCIM/CordovaDebugTool/SaveImage/";
	}

	public static String getTimestamp(){
		SimpleDateFormat crunchifyFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = crunchifyFormat.format(new Date(System.currentTimeMillis()));

		if(date != null){
			// Cuts out separators by fixed position in "yyyy-MM-dd HH:mm:ss": characters 0-3, 5-6,
			// 8-9, 11-12, 14-15 and 17-18 give the 14 digits yyyyMMddHHmmss.
			return date.substring(0,4) + date.substring(5,7) + date.substring(8,10) + date.substring(11,13)+ date.substring(14,16)+ date.substring(17,19);
		}
		return "";
	}

	/**
	 * 根据webView 对象，执行快照
	 * @param isToGallery
	 * @param mWebView
	 * @return
	 */
	public static Bitmap saveWebViewScreenshot(boolean isToGallery, View mWebView, String path){
		Bitmap bitmap = captureView(mWebView);
		if (null != bitmap) {
			// Only shrinks: a 2560x1440 capture gets scale min(0.5, 0.889) = 0.5 and becomes
			// 1280x720, while a capture already within bounds is kept.
			bitmap = scaleToFit(bitmap, 1280, 1280);
		}

		FileOutputStream fos = null;
		if (null != bitmap) {
			// With isToGallery false nothing is written and path is unused; write errors are
			// printed and the bitmap is still returned.
			if (isToGallery) {
				try {
					System.out.println(path);
					File file = new File(path);
					fos = new FileOutputStream(file);
					if (null != fos) {
						// PNG is lossless, so Android ignores the quality value 70.
						bitmap.compress(Bitmap.CompressFormat.PNG, 70, fos);
						fos.flush();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally {
					if(null != fos){
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

			}
		}
		return bitmap;
	}

	/**
	 * 获取webview 的 bitmap 图片对象
	 * @param view
	 * @return
	 */
	public static Bitmap captureView(View view) {
		Bitmap capture = null;
		// The cache steps run only when the view has drawing cache enabled; otherwise control goes
		// straight to direct drawing.
		if (view.isDrawingCacheEnabled()) {
			Bitmap cache = view.getDrawingCache();
			if (cache != null) {
				capture = Bitmap.createBitmap(cache);
			}
			if (null == capture) {
				view.clearFocus();
				view.setPressed(false);

				// Forces caching with a zero background and cleared focus and pressed state for
				// the rebuild, then restores the view's original caching flag and background
				// color.
				boolean willNotCache = view.willNotCacheDrawing();
				view.setWillNotCacheDrawing(false);
				int color = view.getDrawingCacheBackgroundColor();
				view.setDrawingCacheBackgroundColor(0);
				// A cache drawn over a nonzero background is discarded so the rebuild uses the new
				// zero background.
				if(color != 0){
					view.destroyDrawingCache();
				}
				view.buildDrawingCache();
				Bitmap cacheBitmap = view.getDrawingCache();
				if(cacheBitmap != null){
					capture = Bitmap.createBitmap(cacheBitmap);
				}
				view.destroyDrawingCache();
				view.setWillNotCacheDrawing(willNotCache);
				view.setDrawingCacheBackgroundColor(color);
			}
		}
		// Last resort: draws the view onto a new ARGB_8888 bitmap of its current size; a view with
		// zero width or height yields null.
		if (capture == null && view.getWidth() != 0 && view.getHeight() != 0) {
			capture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(capture);
			view.draw(canvas);
		}

		return capture;

	}

	/**
	 * bitmap 转 base64字符串
	 * @param bitmap
	 * @return
	 */
	public static String bitmapToBase64(Bitmap bitmap){
		String result = "";
		ByteArrayOutputStream outputStream = null;
		try {
			if(bitmap!=null){
				outputStream = new ByteArrayOutputStream();
				// Uses the same PNG encoding as saved files; a null bitmap returns the empty
				// string.
				bitmap.compress(Bitmap.CompressFormat.PNG,70,outputStream);
				outputStream.flush();
				outputStream.close();
				result = Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
			}
		}catch (Exception e){
			e.printStackTrace();
		}finally {
			try {
				if(null != outputStream){
					outputStream.close();
				}

			}catch (Exception e){
				e.printStackTrace();
			}
		}

		return result;
	}

	public static Bitmap base64ToBitmap(String base64) {
		// Malformed Base64 makes decode throw IllegalArgumentException, while bytes that are not
		// an image make decodeByteArray return null.
		byte[] decode = Base64.decode(base64, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(decode, 0, decode.length);
	}

	public static Bitmap scaleToFit(Bitmap bitmap, double w,
							   double h) {
		return scaleBitmap(bitmap, w, h, false, true);
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, double w,
								 double h, boolean upscale, boolean downscale) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		Matrix m = new Matrix();

		// The smaller ratio keeps the aspect ratio and makes both sides fit: 1000x3000 into
		// 1280x1280 gives ratios 1.28 and 0.4267, so 0.4267 and roughly 427x1280.
		float scale = Math
				.min((float) w / width, (float) h
						/ height);

		// The flags choose which directions are allowed; a scale of exactly 1 never makes a new
		// bitmap.
		if ((upscale && scale > 1) || (downscale && scale < 1)) {

			m.postScale(scale, scale);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, m,
					true);
		}
		return bitmap;
	}

}
