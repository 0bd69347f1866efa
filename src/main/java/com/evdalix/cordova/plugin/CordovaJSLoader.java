/*
 * Redirects Cordova script requests from the web view to bundled asset files. Loading any of the
 * three bridge script names switches the loader into local mode. After that, cordova_plugins.js
 * and any URL containing INJECTION_TOKEN are also served from assets.
 */
package com.evdalix.cordova.plugin;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import org.apache.cordova.CordovaPlugin;

/**
 * 
 * 功能描述: JS代码管理控制,使用本地cordova.js替换原始的cordova-android.js,并将插件脚本映射到本地资源
 */

public class CordovaJSLoader extends CordovaPlugin {

	private final static String TAG = "CordovaJSLoader";
	public final static boolean ISREMAPURI = true;
	private boolean isLocal = false;
	private static final String INJECTION_TOKEN = "**evdalix-local-plugins**/"; 

	public CordovaJSLoader() {
	}

	@Override
	public Uri remapUri(Uri uri) {
		if ("cordova-native-android.js".equals(uri.getLastPathSegment())
				|| "cordova-android.js".equals(uri.getLastPathSegment())
				|| "cordova.js".equals(uri.getLastPathSegment())) {
			Log.i(TAG, "Replace original cordova-android.js with local version!");
			isLocal = true;
			return Uri.parse("file:///android_asset/www/cordova.js");
		}
		
		// Until a bridge script has been remapped or useLocalCordova called, every other URI gets
		// the default handling.
		if(!isLocal) 
			return super.remapUri(uri);
		if("cordova_plugins.js".equals(uri.getLastPathSegment())) {
			return Uri.parse("file:///android_asset/www/cordova_plugins.js");
		}
		if(uri == null)
			return super.remapUri(uri);
		String orgUrl = uri.toString();
		if(TextUtils.isEmpty(orgUrl)) 
			return super.remapUri(uri);
		int idx = orgUrl.indexOf(INJECTION_TOKEN);
		if(idx == -1) 
			return super.remapUri(uri);
		orgUrl = "file:///android_asset/www/plugins/"+orgUrl.substring(orgUrl.indexOf(INJECTION_TOKEN)+INJECTION_TOKEN.length());
		return Uri.parse(orgUrl);
	}
	
	/**
	 * 使用本地cordova.js
	 */
	public void useLocalCordova() { isLocal = true; }

}
