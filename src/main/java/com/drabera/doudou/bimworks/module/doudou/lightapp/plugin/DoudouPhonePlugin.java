/*
 * PhonePlugin subclass that adds an "openLocationPage" action and changes how a location is
 * obtained. openLocationPage opens ACT_GetLocationInfo with request code 1400 and keeps the
 * callback for the result. startGetLocation needs both location permissions and at least one
 * enabled provider; otherwise it reports result -1001 as a success. If LocationHelper already has
 * a last fix, that fix is delivered at once; only otherwise does it start Baidu location updates,
 * which stopGetLocation ends. The GPS and app-settings dialogs are each shown at most once per
 * process.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.plugin;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;
import com.evdalix.android.ekingutils.SystemUtil;
import com.evdalix.cordova.plugin.PhonePlugin;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_GetLocationInfo;
import com.drabera.doudou.bimworks.module.doudou.location.LocationHelper;
import com.yanzhenjie.permission.AndPermission;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoudouPhonePlugin extends PhonePlugin {

	/**
	 * These flags are static and never reset, so each dialog appears at most once per process,
	 * across all plugin instances.
	 */
	private static boolean isShowGpsSetting = false;
	private static boolean isShowAPPPermissionSetting = false;

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		if (action.equals("openLocationPage")) {
			mOpenLocationPageCallbackContext = callbackContext;
			Intent intent = new Intent(cordova.getActivity(), ACT_GetLocationInfo.class);
			cordova.startActivityForResult(this, intent, 1400);
			return true;
		}
		return super.execute(action, args, callbackContext);
	}


	/**
	 * True only while this plugin has its own request running in LocationHelper, so
	 * stopGetLocation stops only what it started.
	 */
	private boolean isGetLocation = false;

	@Override
	protected void startGetLocation(CallbackContext callbackContext) {
		String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
		// Both coarse and fine location permission must already be granted; this method does not
		// request them.
		if (AndPermission.hasPermission(cordova.getActivity(), permissions)) {
			// Stored before the checks because the provider branch below reports through it.
			mGetLocationCallbackContext = callbackContext;
			LocationManager locationManager = (LocationManager) cordova.getActivity().getSystemService(Context.LOCATION_SERVICE);
			if (locationManager != null) {
				boolean statusGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
				boolean statusNet = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
				// When both GPS and network providers are off, the result -1001 is sent as a
				// success rather than an error.
				if (!statusGPS && !statusNet) {
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("result", -1001);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// On confirm, the dialog opens the system location settings; the -1001 result
					// is sent either way, without waiting for the user.
					if (!isShowGpsSetting) {
						new MaterialDialog.Builder(cordova.getActivity())
								.title(R.string.permission_setting_title)
								.autoDismiss(true)
								.content(cordova.getActivity().getString(R.string.lightapp_open_gps))
								.negativeText(R.string.common_cancel)
								.negativeColorRes(R.color.cp_green)
								.positiveText(R.string.common_sure)
								.positiveColorRes(R.color.cp_green)
								.onPositive(new MaterialDialog.SingleButtonCallback() {
									@Override
									public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
										Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
										cordova.getActivity().startActivity(intent);
									}
								})
								.show();
						isShowGpsSetting = true;
					}
					mGetLocationCallbackContext.success(jsonObject);
					stopGetLocation();
					return;
				}
			}
			// A cached fix is delivered directly, so no request starts and isGetLocation stays
			// false.
			BDLocation lastLocation = LocationHelper.getInstance().getLastLocation();
			if (lastLocation != null) {
				onReceiveLocation(lastLocation);
				return;
			}
			//获取位置
			isGetLocation = true;
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
			option.setCoorType("bd09ll");//设置返回经纬度坐标类型为百度经纬度坐标
			// With a 3000 ms interval, fixes keep arriving until stopGetLocation runs.
			option.setScanSpan(3000);//设置发起定位请求的间隔，单位ms
			option.setIsNeedAddress(true);//设置需要地址信息
			option.setLocationNotify(false);//设置不按1S/1次频率输出GPS结果
			option.setIgnoreKillProcess(false);//设置stop的时候不忽略结束定位进程
			LocationHelper.getInstance().startLocation(option, this);
		} else {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("result", -1001);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			callbackContext.success(jsonObject);
			stopGetLocation();
		}
	}

	@Override
	protected void stopGetLocation() {
		// The context is cleared before anything else, whether or not a request was running.
		mGetLocationCallbackContext = null;
		if (isGetLocation) {
			LocationHelper.getInstance().stopLocation(true, this);
			isGetLocation = false;
		}
	}

	@Override
	public void onReceiveLocation(BDLocation bdLocation) {
		// For location type 167, an app-settings dialog is shown, only the first time in the
		// process.
		if (bdLocation.getLocType() == 167 && !isShowAPPPermissionSetting) {
			new MaterialDialog.Builder(cordova.getActivity())
					.title(R.string.permission_setting_title)
					.autoDismiss(true)
					.content(cordova.getActivity().getString(R.string.lightapp_open_setting))
					.negativeText(R.string.common_cancel)
					.negativeColorRes(R.color.cp_green)
					.positiveText(R.string.common_sure)
					.positiveColorRes(R.color.cp_green)
					.onPositive(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
							SystemUtil.openAppSettings(cordova.getActivity());
						}
					})
					.show();
			isShowAPPPermissionSetting = true;
		}
		// The location is always passed on to the parent, whatever its type.
		super.onReceiveLocation(bdLocation);
	}

}
