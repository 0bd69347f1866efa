package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.core.setup.SetupConfig;
import com.yuntongxun.ecsdk.core.version.VersionConfig;

/**
 * @hide
 */
public class ECPackegeConfig {

	/** SDK版本号 */
	public static final String VERSION = "5.4.0";


	/**
	 * SDK描述
	 */
	public static final String SDK_VERSION_NAME = "android " + VERSION + " rev 1";

	/** SDK版本正式环境 */
	public static final String VERSION_RELEASE = "5.4.0";

	/** SDK数值型版本号 */
	public static final int SDK_VERSION_CODE_INT = 5004000;


	/** 是否为公开发布版本 */
	public static final boolean sIsForPublic = false;

	/** 是否限制userid */
	public static final boolean sLimitUserid = false;
	/** 是否限制群组号 **/
	public static final boolean sLimitGroup = false;


	/***
	 * 是否初始化红包
	 */
	public static final boolean sIsInitRedPacket = true;

	/**
	 * SDK库类型
	 */
	public static SetupConfig.LibType sLibType = SetupConfig.LibType.ALL;

	/** SDK 支持范围 */
	public static VersionConfig.VersionType sVersionType = VersionConfig.VersionType.IM_VOICE_VIDEO;

	/** 是否初始化房间 */
	public static final boolean sIsInitRoom = true;

}
