/*
 * Lazily created singleton that caches the device ID, the package name and the value kept in
 * networkType. Each value is fetched from the context on first use while its cache is empty.
 * buildAppInfoXml assembles them with the platform name into an AppInfo XML string.
 */
package com.evdalix.httplibrary.util;

import android.content.Context;
import android.text.TextUtils;

import com.evdalix.android.ekingutils.DeviceIDUtil;

public class FrameworkNetAppInfo {
	private static FrameworkNetAppInfo instance;
	protected String deviceId ="";
	protected String packageName = "";
	protected String networkType = "";
	

	/**
	 * The first call creates the instance, and later calls return that same object.
	 */
	public static FrameworkNetAppInfo getInstance(){
		if(instance == null){
			instance = new FrameworkNetAppInfo();
		}
		return instance;
	}
	
	public String getDeviceId(Context ctx){
		// The value is fetched again on each call while the cache stays empty, so an empty result
		// is never kept.
		if(TextUtils.isEmpty(deviceId)){
			deviceId = DeviceIDUtil.getDeviceId(ctx);
		}
		return deviceId;
	}
	public String getNetworkType(Context ctx){
		if(TextUtils.isEmpty(networkType)){
			// networkType is filled from getAppVersionName, and buildAppInfoXml writes it into
			// AppVersion.
			networkType = FrameworkNetUtil.getAppVersionName(ctx);
		}
		return networkType;
	}
	
	public String getPackageName(Context ctx){
		if(TextUtils.isEmpty(packageName)){
			packageName = ctx.getPackageName();
		}
		return packageName;
	}
	public String buildAppInfoXml(Context ctx){
        String appPlatform = FrameworkNetUtil.getDeviceTypeInfo(ctx)[0];
        String version = this.getNetworkType(ctx);
        String deviceId = this.getDeviceId(ctx);
        // Values are concatenated as they are into PlatformType, AppVersion and DeviceID elements;
        // the platform is element 0 of the array from getDeviceTypeInfo.
        return "<AppInfo><PlatformType>"+appPlatform+"</PlatformType><AppVersion>"+version+"</AppVersion><DeviceID>"+deviceId+"</DeviceID></AppInfo>";
	}
}
