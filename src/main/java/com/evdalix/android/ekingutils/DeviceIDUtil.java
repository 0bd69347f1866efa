/*
 * Produces a string identifier for the device and caches it in a static field. With preferBuildId
 * true as initialised, getDeviceId uses buildHardwareId, which turns Build field lengths and the
 * serial into a UUID. The combineIds path instead joins the system serial, the IMEI and a
 * MAC-based key. It reads services through ContextUtils and falls back to a busybox ifconfig
 * command to get the MAC.
 */
package com.evdalix.android.ekingutils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * <p>
 * 用于获取设备的唯一标识
 * </p>
 */
public class DeviceIDUtil {

    protected static String cachedDeviceId = null;

    private static boolean preferBuildId = true;

    /**
     * 获取设备的唯一标识id
     */
    public static String getDeviceId(Context context) {
        // An empty result does not count as a cache hit, so the identifier is computed again on
        // the next call.
        if (TextUtils.isEmpty(cachedDeviceId)) {
            cachedDeviceId = preferBuildId ? buildHardwareId() : combineIds(context);
        }

        return cachedDeviceId;
    }

    private static String buildHardwareId() {
        // Each Build field adds one digit, its length mod 10, after the "35" prefix; a BOARD name
        // of 12 characters adds 2.
        String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
                + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10)
                + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10)
                + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10)
                + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10)
                + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)
                + (Build.USER.length() % 10);

        String serial;
        try {
            serial = Build.SERIAL;

            // The two int hash codes become the high and low 64-bit halves of the UUID, so equal
            // Build values and an equal serial give the same identifier.
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception ex) {
            // If reading or hashing the serial throws, the fixed fallback text is hashed instead,
            // so a UUID is still returned.
            serial = "serial"; // some value
        }

        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
    }

    private static String combineIds(Context context) {
        // 系统序列号
        String systemSerialKey = getSystemSerial();

        // IMEI
        String imeiKey = getImei(context);

        // MAC:
        String macAddressKey = getMacAddressKey(context);

        // 取前两个非空的标识，用下划线连接
        List<String> ids = new ArrayList<String>();
        if (!TextUtils.isEmpty(systemSerialKey)) {
            ids.add(systemSerialKey);
        }
        if (!TextUtils.isEmpty(imeiKey)) {
            ids.add(imeiKey);
        }
        if (!TextUtils.isEmpty(macAddressKey)) {
            ids.add(macAddressKey);
        }

        int size = ids.size();
        StringBuilder keyToRemote = new StringBuilder();
        // With no ids the result is empty. With all three, only the serial and IMEI are kept. For
        // example, serial abc and MAC 0a1b with no IMEI give abc_0a1b.
        if (size == 1) {
            keyToRemote.append(ids.get(0));
        } else if (size >= 2) {
            keyToRemote.append(ids.get(0));
            keyToRemote.append("_");
            keyToRemote.append(ids.get(1));
        }

        return keyToRemote.toString();
    }

    /**
     * 获取imei号
     */
    private static String getImei(Context context) {
        TelephonyManager tm = (TelephonyManager) ContextUtils.getSystemServiceByName(context,
                Context.TELEPHONY_SERVICE);
        if (tm != null) {
            String imei = tm.getDeviceId();
            // IMEI strings made only of 13 or 15 zeros are treated like a missing value.
            if (!TextUtils.isEmpty(imei) && !imei.equals("0000000000000")
                    && !imei.equals("000000000000000")) {
                return tm.getDeviceId();
            }
        }

        return "";
    }

    /**
     * 获取系统的Serial
     */
    private static String getSystemSerial() {
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.os.SystemProperties");
            @SuppressWarnings("unchecked")
            Method get = c.getMethod("get", String.class);
            // SystemProperties.get is static, so the class object passed as receiver is ignored;
            // any reflection failure gives null.
            return (String) get.invoke(c, "ro.serialno");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    @SuppressWarnings("deprecation")
    private static String getMacAddressKey(Context context) {
        WifiManager wifi = (WifiManager) ContextUtils.getSystemServiceByName(context,
                Context.WIFI_SERVICE);

        if (wifi == null) {
            return "";
        }

        String macAddress = wifi.getConnectionInfo().getMacAddress();
        if (TextUtils.isEmpty(macAddress)) {
            try {
                macAddress = readMacFromShell();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }

            if (TextUtils.isEmpty(macAddress)) {
                return "";
            }
        }

        // Create key from MAC.
        StringBuilder keyToRemote = new StringBuilder();
        // Only letters and digits are kept, and the result is then lowercased: AA:bb-CC becomes
        // aabbcc.
        for (int i = 0; i < macAddress.length(); i++) {
            char ch = macAddress.charAt(i);
            if (Character.isLetter(ch) || Character.isDigit(ch)) {
                keyToRemote.append(ch);
            }
        }

        return keyToRemote.toString().replace(":", "").replace("-", "").toLowerCase();
    }

    private static String readMacFromShell() {
        // Only the first output line that mentions HWaddr is parsed.
        String output = execAndFindLine("busybox ifconfig", "HWaddr");
        if (output == null) {
            return "";
        }
        if (output.length() > 0 && output.contains("HWaddr")) {
            // The text after the six-character marker, minus its final character, is stripped of
            // spaces and colons. A line ending in HWaddr aa:bb:cc:dd:ee:ff followed by a space
            // gives aabbccddeeff.
            String firstOccur = output.substring(output.indexOf("HWaddr") + 6,
                    output.length() - 1);

            if (firstOccur.length() > 1) {
                String secondOccur = firstOccur.replaceAll(" ", "");

                output = "";
                String[] mac = secondOccur.split(":");

                for (int i = 0; i < mac.length; i++) {
                    output += mac[i];
                }
            }
        }

        return output;
    }

    private static String execAndFindLine(String command, String toLook) {
        try {
            Process exec = Runtime.getRuntime().exec(command);

            InputStreamReader reader = new InputStreamReader(exec.getInputStream());

            BufferedReader bufferedReader = new BufferedReader(reader);

            String line;
            // The matching line is returned. If the output ends without one the result is null,
            // and if the command cannot run it is an empty string.
            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains(toLook)) {
                    break;
                }
            }

            return line;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return "";
    }
}
