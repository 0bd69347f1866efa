/*
 * Static helpers for an Android HTTP layer: reading asset text, looking up the app version and
 * installed packages, describing the device and network, formatting free storage, measuring the
 * screen, and simple string-based XML tag handling. getDeviceInfoXml brings most of them together.
 * It gathers telephony values, then calls getSdCardFreeSpace and getInternalFreeSpace (both
 * through formatFileSize), getNetworkType (which uses getCarrierName), getScreenSize and
 * getDeviceTypeInfo (which uses isLargeScreen), and joins the results into tag pairs. No state is
 * kept between calls; each method reads from the given Context or from system APIs every time.
 */
package com.evdalix.httplibrary.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.evdalix.android.ekingutils.ContextUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.text.DecimalFormat;

public class FrameworkNetUtil {
	

	/**
	 * Reads the asset line by line and joins the lines with no separator, so line breaks are lost:
	 * a file holding "a", newline, "b" gives "ab". Any failure, such as a missing asset, is
	 * printed and the text read so far is returned, which is "" if opening failed.
	 */
	public static String readAssetFile(Context activity, String fileName){
	    String res="";
	    try{
	       InputStream in = activity.getResources().getAssets().open(fileName);     
	       InputStreamReader isr = new InputStreamReader(in);
	       BufferedReader bfr = new BufferedReader(isr);
	       String line;
	       while ((line = bfr.readLine()) != null) {
	    	   res += line;
	       }
	    }catch(Exception e){
			ThrowableExtension.printStackTrace(e);
	     }
	     return res;
	}
	
	/**
	 * 获取应用程序版本信息
	 * @param context
	 * @return
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "";
		String packageName = context.getPackageName();
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					packageName, 0);
			versionName = pi.versionName;
			// Turns a null or empty version name into "", so this method returns "" rather than
			// null; a failed lookup also leaves the initial "".
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (PackageManager.NameNotFoundException e) {
			ThrowableExtension.printStackTrace(e);
		}
		return versionName;
	}
	
	
	/**
	 * 获取设备所属终端类型信息，包括终端类型和终端类型编号
	 * 
	 * @param context
	 * @return splitString[0]:终端类型，splitString[1]:终端类型编号
	 */
	public static String[] getDeviceTypeInfo(Context context) {
		// Both slots come from the same index of the two platform arrays: index 1 for extra-large
		// screens and index 0 for everything else.
		String[] splitString = new String[2];

                if(isLargeScreen(context)){
                    splitString[0]=FNConstantPool.platformNames[1];
                    splitString[1]=FNConstantPool.platformCodes[1];
                }else{
                    splitString[0]=FNConstantPool.platformNames[0];
                    splitString[1]=FNConstantPool.platformCodes[0];
                }
		

		return splitString;
	}

    /**
     * Calls Configuration.isLayoutSizeAtLeast through reflection with the extra-large size
     * constant. Before Honeycomb, or if the lookup or call throws, it reports false, so such
     * devices fall to index 0 in getDeviceTypeInfo.
     */
    private static boolean isLargeScreen(Context c) {
        // Determine if screen size is at least xlarge
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                Configuration configuration = c.getResources().getConfiguration();
                try {
                    Method isLayoutSizeAtLeast = configuration.getClass().getMethod("isLayoutSizeAtLeast", int.class);
                    return (Boolean) isLayoutSizeAtLeast.invoke(configuration, Configuration.SCREENLAYOUT_SIZE_XLARGE);
                } catch (Exception x) {
					ThrowableExtension.printStackTrace(x);
                }
        }
        return false;
    }
	
	
	/**
	 * 获取手机信息参数
	 * 
	 * @return
	 */
	@SuppressLint("MissingPermission")
	public static String getDeviceInfoXml(Context context) {
		// Builds a flat run of tag pairs with no enclosing root element; values are concatenated
		// directly, so a null value appears as the text null.
		StringBuilder sb = new StringBuilder();
		// Each telephony value starts as a placeholder text that stays in the output if the
		// lookups below throw before reaching it.
		String imei = "无权限获取";
		String line1Number = "无权限获取";
		String simOperator = "无权限获取";
		String networkOperatorName = "无权限获取";
		String netWorkOperator = "无权限获取";
		// The lookups run in order, so if one throws (for example a SecurityException from
		// getDeviceId without phone-state permission), the values assigned before it are kept and
		// the rest keep the placeholder.
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(
					Context.TELEPHONY_SERVICE);
			simOperator = tm.getSimOperatorName();
			networkOperatorName = tm.getNetworkOperatorName();
			netWorkOperator = tm.getNetworkOperator();
			imei = tm.getDeviceId();
			line1Number = tm.getLine1Number();
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		sb.append("<udDeviceId>"
				+ FrameworkNetAppInfo.getInstance().getDeviceId(context) + "</udDeviceId>")
				.append("<UdDeviceName>" + android.os.Build.DEVICE
						+ "</UdDeviceName>")
				.append("<UdOSName>" + android.os.Build.DISPLAY + "</UdOSName>")
				.append("<UdOSVersion>" + Build.VERSION.RELEASE
						+ "</UdOSVersion>")
				.append("<UdFirmName>" + android.os.Build.BRAND
						+ "</UdFirmName>")
				.append("<UdDeviceTypeName>" + android.os.Build.MODEL
						+ "</UdDeviceTypeName>")
				.append("<UdProductName>" + "产品名称" + "</UdProductName>")
				.append("<UdCapacity>" + "SD卡剩余:" + getSdCardFreeSpace() + "/"
						+ "内部存储剩余:" + getInternalFreeSpace() + "</UdCapacity>")
				.append("<UdNetworkType>" + getNetworkType(context) + "</UdNetworkType>")
				.append("<UdIMEI>" + imei + "</UdIMEI>")
				.append("<UdTel>" + line1Number + "</UdTel>")
				.append("<UdCarrierName>" + simOperator + "</UdCarrierName>")
				.append("<UdCurrentCarrierName>" + networkOperatorName
						+ "</UdCurrentCarrierName>")
				.append("<UdCarrierDescription>" + "未知"
						+ "</UdCarrierDescription>")
				.append("<UdCurrentMNC>" + netWorkOperator + "</UdCurrentMNC>");
		// The resolution tag is width*height in pixels from getScreenSize, such as 1080*1920; the
		// device type tag takes slot 1 of getDeviceTypeInfo, the platform code.
		Point screenSize = getScreenSize(context);
		sb.append("<UdReverlution>"
						+ screenSize.x + "*"
						+ screenSize.y + "</UdReverlution>")
				.append("<udDeviceTypeId>"
						+ getDeviceTypeInfo(context)[1] + "</udDeviceTypeId>");
		return sb.toString();
	}
	
	/**
	 * 获取运营商名称
	 * @param context
	 * @return
	 */
	public static String getCarrierName(Context context) {
		// Returns "" when the telephony service is unavailable. A few fixed SIM operator codes map
		// to fixed display names; any other code, or a null one, falls back to the network
		// operator name reported by the radio.
		String name = "";
		TelephonyManager telephonyManager = (TelephonyManager) ContextUtils.getSystemServiceByName (
				context, Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			String operator = telephonyManager.getSimOperator();
			if (operator != null) {
				if (operator.equals("46000") || operator.equals("46002")
						|| operator.equals("46007")) {
					name = "中国移动";
				} else if (operator.equals("46001")) {
					name = "中国联通";
				} else if (operator.equals("46003")) {
					name = "中国电信";
				} else {
					name = telephonyManager.getNetworkOperatorName();
				}
			} else {
				name = telephonyManager.getNetworkOperatorName();
			}
		}
		return name;
	}
	
	/**
	 * 获取网络类型。返回“WIFI”或“XXX2G”、“XXX3G”、“XXX4G”这样的类别。XXX为运营商名称
	 * @param context
	 * @return
	 */
	public static String getNetworkType(Context context) {
        String netType = "";
        ConnectivityManager mConnectivity = (ConnectivityManager) ContextUtils.getSystemServiceByName (
                context, Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing or unavailable active network both return the same
        // not-connected text.
        if (mConnectivity == null) {
                return "网络未连接";
        }
        NetworkInfo info = mConnectivity.getActiveNetworkInfo();
        if (info == null || !info.isAvailable()) {
                return "网络未连接";
        }
        // A network that is available but not yet connected skips this block and returns the empty
        // netType.
        if (info != null && info.isConnected()) {
                
                int type = info.getType();
                if (type == ConnectivityManager.TYPE_WIFI) {
                        return "WIFI";
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                          // The subtype name is kept as the label for any subtype the switch below
                          // does not list.
                          netType = info.getSubtypeName();
                        
                        String carrierName = getCarrierName (context);
                        if (carrierName == null) {
                                carrierName = "";
                        }
                        // Maps the radio subtype to a generation label, which is then prefixed
                        // with the carrier name; for example, LTE with carrier name X gives X4G.
                        switch (info.getSubtype()) {

                        case TelephonyManager.NETWORK_TYPE_GPRS:// 2G
                        case TelephonyManager.NETWORK_TYPE_EDGE:// 2.75G
                        case TelephonyManager.NETWORK_TYPE_IDEN:// 2.8G
                        case TelephonyManager.NETWORK_TYPE_CDMA:// 2.8G
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_GSM:
                        	netType = "2G";
                        	break;

                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:// 3G
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:// 3.5G
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:// 3.75G
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        	netType = "3G";
                        	break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_IWLAN:
              
                        	netType = "4G";
                        	break;
                        // Unlisted subtypes keep their subtype name unless it is one of three 3G
                        // family names, so an unknown subtype named WCDMA still becomes 3G.
                        default:
                        	if(netType.equalsIgnoreCase("TD-SCDMA") || netType.equalsIgnoreCase("WCDMA")
                        			||netType.equalsIgnoreCase("CDMA2000")){
                        		netType="3G";
                        	}
                        }
                        netType = carrierName + netType;
                        return netType;
                } 
                // Connected networks that are neither Wi-Fi nor mobile, such as Ethernet, return
                // the platform's type name.
                return info.getTypeName();
        }
        return netType;
	}


	/**
	 * 获取SD卡剩余空间大小
	 * 
	 * @return
	 */
	public static String getSdCardFreeSpace() {
		// Returns "" unless external storage is mounted; otherwise free space is available blocks
		// times block size, formatted by formatFileSize.
		String memory = "";
		// 获得外存当前状态，返回值为一个字符串常量
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			// 获得外存目录
			File file = Environment.getExternalStorageDirectory();

			StatFs fs = new StatFs(file.getPath());
			// The block size is widened to long before the multiply, so the product stays a long
			// and does not wrap for large volumes.
			long blockSize = fs.getBlockSize();
			// 获得可用的block的数量
			long availCount = fs.getAvailableBlocks();
			// 获得外存可用空间
			long available = availCount * blockSize;
			memory = formatFileSize(available);
		}
		return memory;
	}

	/**
	 * 获取内部存储剩余空间大小
	 * 
	 * @return
	 */
	public static String getInternalFreeSpace() {
		File mDataFile = Environment.getDataDirectory();
		StatFs mDataFileStats = new StatFs(mDataFile.getPath());
		long blockSize = mDataFileStats.getBlockSize();
		// The int block count times the long blockSize is computed as a long.
		long availavle = mDataFileStats.getAvailableBlocks() * blockSize;
		return formatFileSize(availavle);
	}

	/***
	 * 格式化文件大小
	 * 
	 * 
	 * @param size
	 * @return
	 */
	public static String formatFileSize(long size) {
		// Picks the largest binary unit not above the size and prints two decimals with the #.00
		// pattern: 1536 gives 1.50KB, and 3221225472 gives 3.00GB. The pattern forces no integer
		// digit, so 0 gives .00B and 512 gives 512.00B.
		String memoSize;
		int GB = 1024 * 1024 * 1024;
		int MB = 1024 * 1024;
		int KB = 1024;
		DecimalFormat df = new DecimalFormat("#.00");
		if (size < KB) {
			memoSize = df.format((double) size) + "B";
		} else {
			if (size < MB) {
				memoSize = df.format(size / (double) KB) + "KB";
			} else {
				if (size < GB) {
					memoSize = df.format(size / (double) MB) + "MB";
				} else {
					memoSize = df.format(size / (double) GB) + "GB";
				}
			}
		}
		return memoSize;
	}

	/**
	 * 获取屏幕大小 兼容低版本
	 * @param context
	 * @return
	 */
	public static Point getScreenSize(Context context) {
		// Returns the default display's size in pixels; before Jelly Bean the older getWidth and
		// getHeight calls fill the Point, otherwise getSize does.
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();

		int sdk = Build.VERSION.SDK_INT;

		Point size = new Point();
		if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
			size.set(display.getWidth(), display.getHeight());
		} else {
			display.getSize(size);
		}
		return size;
	}
	
	/**
	 * 判断当前网络是否连接
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Checks only that an active network exists and is available, not that it is connected, so
		// it can return true where getNetworkType returns an empty string.
		ConnectivityManager cm = (ConnectivityManager) ContextUtils.getSystemServiceByName (
				context, Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
			if (netWorkInfo == null || !netWorkInfo.isAvailable()) {
				return false;
			}
		} else {
			return false;
		}
		return true;
	}


	/**
	 * Only &lt; and &gt; are converted; other entities are left as they are. Null or empty input
	 * is returned unchanged.
	 */
	public static String unescapeXml(String pText) {
		if (TextUtils.isEmpty(pText)) {
			return pText;
		}
		return pText.replaceAll("&lt;", "<").replace("&gt;", ">");

	}

	/**
	 * Mirrors unescapeXml: only angle brackets become entities and other characters are left as
	 * they are; null or empty input is returned unchanged.
	 */
	public static String escapeXml(String pText) {
		if (TextUtils.isEmpty(pText)) {
			return pText;
		}
		return pText.replaceAll("<", "&lt;").replace(">", "&gt;");
	}
	
	/**
	 * Takes the first opening tag and the first closing tag, with no attribute or nesting support:
	 * "<a>x</a>" with tag a gives pos1 0 and pos2 4, and returns x. Returns null if content is
	 * null or either tag is missing.
	 */
	public static String extractXmlTag(String content, String tagName){
		if(content==null)return null;
		String prefix = "<"+tagName+">";
		String suffix = "</"+tagName+">";
		int pos1 = content.indexOf(prefix);
		int pos2 = content.indexOf(suffix);
		if(pos1!=-1&&pos2!=-1){
			return content.substring(pos1+prefix.length(), pos2);
		}
		return null;
	}
	
	/**
	 * Works like extractXmlTag, but the opening and closing names may differ: start a and end b on
	 * "<a>1</b>" returns 1.
	 */
	public static String extractXmlTagWithEndTag(String content, String startTagName, String endTagName){
		if(content==null)return null;
		String prefix = "<"+startTagName+">";
		String suffix = "</"+endTagName+">";
		int pos1 = content.indexOf(prefix);
		int pos2 = content.indexOf(suffix);
		if(pos1!=-1&&pos2!=-1){
			return content.substring(pos1+prefix.length(), pos2);
		}
		return null;
	}
	
	/**
	 * Wraps without checking, so a null argument yields the text null inside the section.
	 */
	public static String wrapInCdata(String content){
		return "<![CDATA["+content+"]]>";
	}
	
	/**
	 * Wraps only when content does not already start with a CDATA opener; null is returned
	 * unchanged.
	 */
	public static String wrapInCdataIfAbsent(String content){
		if(content!=null&&!content.startsWith("<![CDATA[")){
			return "<![CDATA["+content+"]]>";
		}else{
			return content;
		}
	}
	
	/**
	 * NameNotFoundException marks the package as not installed; any lookup that succeeds counts as
	 * installed.
	 */
	public static Boolean isPackageInstalled(Context context, String packageName) {
		PackageInfo packageInfo = null;
	    try {
	        packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
	    } catch (PackageManager.NameNotFoundException e) {
	        packageInfo = null;
	    }
	    if (packageInfo == null) {
	        return false;
	    } else {
	        return true;
	    }
	}
	

}
