/*
 * Reads the client key from the app's manifest metadata, opens the current download address in a
 * browser, and switches the shared server and download addresses between debug and release hosts.
 * download reads whatever address changeServerURL last set.
 */
package com.drabera.sdk.core.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.drabera.sdk.core.CoreLibConfig;

public class AppUtils {
	
	public static String getClientKey(Context ctx) throws Exception {
		ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
		// metaData is null when the application declares no meta-data, which makes this throw
		// NullPointerException; a missing key returns null instead.
		return appInfo.metaData.getString("HNA_CLIENTKEY");
	}
	
	/**
	 * 下载（浏览器）
	 */
	public static void download(Context ctx) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(CoreLibConfig.HTTP_URL_DOWNLOAD));
		ctx.startActivity(intent);
	}
	/*
	 * 切换服务器地址
	 * @param:true->测试地址，false->上线地址
	 */
	public static void changeServerURL(boolean isDebug){
		// Both addresses are rebuilt from the same host, so the server and download addresses
		// always point at the same environment.
		if(isDebug){
			CoreLibConfig.HTTP_URL_SERVER = CoreLibConfig.HOST_DEBUG + CoreLibConfig.NGIAM;
			CoreLibConfig.HTTP_URL_DOWNLOAD = CoreLibConfig.HOST_DEBUG + CoreLibConfig.DOWNLOAD;
		}else{
			CoreLibConfig.HTTP_URL_SERVER = CoreLibConfig.HOST_RELEASE + CoreLibConfig.NGIAM;
			CoreLibConfig.HTTP_URL_DOWNLOAD = CoreLibConfig.HOST_RELEASE + CoreLibConfig.DOWNLOAD;
		}
	}
}
