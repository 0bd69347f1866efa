/*
 * Holds process-wide app state in one lazily created instance: an HHT-app flag, a first-login
 * flag, a city code, an MDM-manager flag, a visit record ID, and a map from app name to module
 * visit record ID. GKNetConfig reads isHHTApp to choose its request URL and session behaviour.
 */
package com.drabera.mobile.android.frameworks.service.util;

import android.text.TextUtils;

import java.util.HashMap;

public class GKAppConstant {

	private static GKAppConstant instance = null;


	public static GKAppConstant getIns() {
		if (instance == null) {
			instance = new GKAppConstant();
		}
		return instance;
	}

	private boolean isHHTApp = false;
	private String mCityCode = "";
	public void initHHTApp(String packageName) {
		// Sets the flag only when the name matches one of the two GKConstant package names. A
		// non-matching or empty name leaves an earlier true in place.
		if (!TextUtils.isEmpty(packageName)
				&& (packageName.equals(GKConstant.PACKAGE_NAME_HHT) || packageName
						.equals(GKConstant.PACKAGE_NAME_HHTBROWSER))) {
			isHHTApp = true;
		}
	}

	public boolean isHHTApp() {
		return isHHTApp;
	}

	private boolean isFirstLogin = false;

	public boolean isFirstLogin() {
		return isFirstLogin;
	}

	public void setFirstLogin(boolean isFirstLogin) {
		this.isFirstLogin = isFirstLogin;
	}

	public String getCityCode() {
		return mCityCode;
	}

	public void setCityCode(String cityCode) {
		this.mCityCode = cityCode;
	}
	
	private boolean isMDMMANAGER = false;

	public boolean isMDMMANAGER() {
		return isMDMMANAGER;
	}

	public void setMDMMANAGER(boolean isMDMMANAGER) {
		this.isMDMMANAGER = isMDMMANAGER;
	}

	private String visitRecordID = "";
	private HashMap<String, String> moudleKeyMap = new HashMap<String, String>();

	public String getVisitRecordID() {
		return visitRecordID;
	}

	public void setVisitRecordID(String visitRecordID) {
		this.visitRecordID = visitRecordID;
	}
	public void addVisitModuleRecordID(String appName,String moudleID){
		moudleKeyMap.put(appName, moudleID);
	}
	
	public String getVisitModuleRecordID(String appName){
	
		// Returns null for an app name that was never added. Adding the same name again replaces
		// its ID.
		return moudleKeyMap.get(appName);
	}


}
