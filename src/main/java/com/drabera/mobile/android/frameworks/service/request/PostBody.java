/*
 * Plain holder for one routed call: route number, account, device id, app id, app version, the
 * encrypted parameter string, the plaintext source parameters and an optional WSHeader value.
 * RequestBodyUtil fills it and HNARequest turns it into form fields and a header.
 */
package com.drabera.mobile.android.frameworks.service.request;

public class PostBody {
	// 请求方法
	protected static final String METHOD = "Call";

	protected static final String ACTION = "CallResult";

	// 动态路由名称
	protected static final String RT_NO = "RtNo";

	// 账号
	protected static final String ACCOUNT="Account";

	// 设备ID
	protected static final String DEV_ID="DevID";

	// 应用ID
	protected static final String APP_ID ="AppID";

	// 应用版本
	protected static final String APP_VER="Appver";

	// 参数
	protected static final String PARAMS = "Params";

	/**
	 * Like the key constants above, this spells the same name that HNARequest writes.
	 */
	protected static final String WSHEADER_KEY = "WSHeader";

	/**
	 * Every field starts as an empty string, so a getter returns "" rather than null until its
	 * setter runs; setters store whatever they are given, null included.
	 */
	private String WSHeader = "";

	private String RtNo = "";

	private String Account = "";

	private String DevID = "";

	private String AppID = "";

	private String Appver = "";

	private String Params = "";

	/**
	 * Keeps the parameters before encryption, while Params holds the encrypted form that is
	 * posted.
	 */
	private String srcParameters = "";

	public PostBody() {
		super();
	}

	public String getWSHeader() {
		return WSHeader;
	}

	public void setWSHeader(String wSHeader) {
		WSHeader = wSHeader;
	}

	public String getRtNo() {
		return RtNo;
	}

	public void setRtNo(String rtNo) {
		RtNo = rtNo;
	}

	public String getAccount() {
		return Account;
	}

	public void setAccount(String account) {
		Account = account;
	}

	public String getDevID() {
		return DevID;
	}

	public void setDevID(String devID) {
		DevID = devID;
	}

	public String getAppID() {
		return AppID;
	}

	public void setAppID(String appID) {
		AppID = appID;
	}

	public String getAppver() {
		return Appver;
	}

	public void setAppver(String appver) {
		Appver = appver;
	}

	public String getParams() {
		return Params;
	}

	public void setParams(String params) {
		Params = params;
	}

	public String getSrcParameters() {
		return srcParameters;
	}

	public void setSrcParameters(String srcParameters) {
		this.srcParameters = srcParameters;
	}
}
