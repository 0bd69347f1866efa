/*
 * Exposes phone features to JavaScript: sending an SMS or opening the dialer through system
 * intents, a one-shot Baidu location fix, a weather lookup over HTTP, a location picker activity
 * whose result comes back through onActivityResult, and an altitude reading from the pressure
 * sensor. A location request keeps its callback in mGetLocationCallbackContext until
 * onReceiveLocation answers. stopGetLocation then tears the client down, so the next request
 * builds a new one. The pressure listener is registered lazily by the first getAltitude call,
 * writes mAltitude and PressureFlag as readings arrive, and is unregistered in onStop.
 */
package com.evdalix.cordova.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.evdalix.android.ekingutils.DebugLog;
import com.evdalix.cordova.ACT_GetLocationInfo;
import com.evdalix.httplibrary.util.FrameworkNetUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * plugin for CordovaPhonePlugin
 *
 */
public class PhonePlugin extends CordovaPlugin implements BDLocationListener {

    /**
     * Held until the picker started with request code 1400 returns; a second openLocationPage
     * before then replaces it.
     */
    protected CallbackContext mOpenLocationPageCallbackContext;

    // 打开定位页返回的信息
    protected static final int LOCATION_TYPE_SUCESS = 1;
    /**
     * Values of the 'result' key sent to getLocation callers; -1001 is sent when both the GPS and
     * network providers are off.
     */
    protected static final int LOCATION_TYPE_FAILED = 0;
    protected static final int LOCATION_TYPE_NORIGHT = -1001; // 无权限

    /**
     * Set by startGetLocation and cleared by stopGetLocation; onReceiveLocation answers whichever
     * callback is current.
     */
    protected CallbackContext mGetLocationCallbackContext;
    public LocationClient mLocationClient;
    /**
     * Set on every getLocation call from the 'ifGetCityInfo' option and read when the fix arrives,
     * to decide whether CityInfo gets filled.
     */
    private boolean IsGetCityInfo = false;

    private SensorManager sensorManager;// 压力传感器
    /**
     * -99999 means no reading. It stays until the first sensor event, or is set again when no
     * pressure sensor exists.
     */
    private double mAltitude = -99999; // 海拔
    private boolean PressureFlag = false; // 是否获得海拔

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering and nulling sensorManager lets the next getAltitude call register the
        // listener again.
        if (sensorManager != null) {
            sensorManager.unregisterListener(pressureListener);
            sensorManager = null;
        }
    }

    /**
     * Executes the request and returns PluginResult.
     *
     * @param action          The action to execute.
     * @param args            JSONArry of arguments for the plugin.
     * @param callbackContext The callback id used when calling back into JavaScript.
     * @return True if the action was valid, or false if not.
     * @throws JSONException
     */
    @Override
    public boolean execute(String action, JSONArray args,
                           CallbackContext callbackContext) throws JSONException {

        // Both arguments are required; getString throws JSONException, which leaves execute, when
        // either one is missing.
        if (action.equals("sms")) {
            String number = args.getString(0);
            String message = args.getString(1);
            Uri smsUri = Uri.parse("smsto:" + number);
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
            sendIntent.putExtra("sms_body", message);
            cordova.getActivity().startActivity(sendIntent);
            return true;

        } else if (action.equals("dial")) {

            // ACTION_VIEW on a tel: URI opens the dialer with the number filled in and does not
            // place the call itself.
            Uri phoneUri = Uri.parse("tel:" + args.getString(0));
            Intent intent = new Intent(Intent.ACTION_VIEW, phoneUri);
            cordova.getActivity().startActivity(intent);
            return true;
        } else if (action.equals("getLocation")) {
            // The first argument is a JSON string, not an object. An empty or absent string turns
            // city info off, and malformed JSON throws from the JSONObject constructor out of
            // execute.
            String optinos = args.optString(0);

            if (!TextUtils.isEmpty(optinos)) {
                JSONObject job = new JSONObject(optinos);
                IsGetCityInfo = job.optBoolean("ifGetCityInfo", false);
            } else {
                IsGetCityInfo = false;
            }


            startGetLocation(callbackContext);

            return true;
        } else if (action.equals("getWeather")) {
            String cityName = args.getString(0);
            // Succeeds only when the resultcode tag of the XML response reads 200; otherwise the
            // caller gets an error string.
            String jsonResult = getWeather(cityName);
            if (FrameworkNetUtil.extractXmlTag(jsonResult, "resultcode")
                    .equals("200")) {
                callbackContext.success(jsonResult);
                return true;
            }
            callbackContext.error("获取天气失败");

            return true;
        } else if (action.equals("openLocationPage")) {
            mOpenLocationPageCallbackContext = callbackContext;
            Intent actIntent = new Intent(cordova.getActivity(),
                    ACT_GetLocationInfo.class);
            // Request code 1400 must match the case handled in onActivityResult.
            cordova.startActivityForResult(this, actIntent, 1400);
            return true;
        } else if (action.equals("getAltitude")) {
            // The first call registers the listener and answers at once, before any sensor event
            // can arrive, so it reports code 0 with -99999 unless earlier readings exist. Later
            // calls report the latest stored value.
            if (sensorManager == null) {
                registPressure();// 执行
            }
            JSONObject job = new JSONObject();
            String message;
            if (PressureFlag) {
                job.put("code", 1);
                job.put("alt", mAltitude);
                message = "获取成功";
            } else {
                job.put("code", 0);
                job.put("alt", mAltitude);
                message = "获取失败，无法获取海拔";
            }
            job.put("msg", message);
            callbackContext.success(job);
            return true;
        }

        return false;
    }

    SensorEventListener pressureListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {

            // values[0] is the pressure reading. It is formatted to two decimals with US symbols
            // so the decimal separator is always a dot and Double.parseDouble can read it back.
            // The computed altitude is truncated to a whole number before it is stored.
            float pressure = event.values[0];
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            df.getRoundingMode();
            double alt = (1 - Math
                    .pow(
                            Double.parseDouble(df.format(pressure)) / 1013.25,
                            0.00019029495718363463))
                    * 4.433E07;
            mAltitude = (int) alt;// 显示当期海拔高度
            PressureFlag = true;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * With no pressure sensor, a toast is shown on the UI thread, the value and flag are reset,
     * and sensorManager is nulled, so every later getAltitude call tries again.
     */
    private void registPressure() {
        // 传感器管理者
        sensorManager = (SensorManager) cordova.getActivity()
                .getSystemService(Context.SENSOR_SERVICE);

        Sensor presureSensor = sensorManager
                .getDefaultSensor(Sensor.TYPE_PRESSURE);
        if (presureSensor == null) {
            cordova.getActivity().runOnUiThread(() -> Toast.makeText(cordova.getActivity(),
                    "您的手机不支持气压传感器，无法使用本软件功能.", Toast.LENGTH_SHORT)
                    .show());
            mAltitude = -99999;
            PressureFlag = false;
            sensorManager = null;
        } else {
            sensorManager.registerListener(pressureListener, presureSensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1400 is handled; any other code is ignored after the base call.
        switch (requestCode) {
            case 1400:// 地图定位页面返回
                if (mOpenLocationPageCallbackContext != null) {
                    // RESULT_OK sends the city, address and landmark from the result extras. Any
                    // other result code, such as a cancel, still answers with success but with no
                    // payload.
                    if (resultCode == Activity.RESULT_OK) {
                        String city = data.getStringExtra("City");
                        String Address = data.getStringExtra("Address");
                        String LandMark = data.getStringExtra("LandMark");

                        JSONObject job = new JSONObject();

                        try {
                            job.put("city", city);
                            job.put("address", Address);
                            job.put("landmark", LandMark);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        mOpenLocationPageCallbackContext.success(job);
                    } else {
                        mOpenLocationPageCallbackContext.success();
                    }
                }

                break;
        }
    }

    // 通过百度地图获取当前位置
    protected void startGetLocation(CallbackContext cb) {

        mGetLocationCallbackContext = cb;

        // 判断是否已开启定位
        LocationManager locationManager = (LocationManager) cordova
                .getActivity().getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS模块和网络定位是否开启
        if (locationManager != null) {
            // If both providers are off, the caller gets result -1001 at once and no Baidu client
            // is started.
            boolean gps = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (!gps && !network) {
                JSONObject job = new JSONObject();
                try {
                    job.put("result", LOCATION_TYPE_NORIGHT);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mGetLocationCallbackContext.success(job);

                stopGetLocation();
                return;
            }
        }

        // An existing client means a request is still running. Only the callback is replaced, so
        // that request's fix goes to this newest caller and the earlier caller gets no answer.
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(cordova.getActivity()
                    .getApplicationContext());// 声明LocationClient类
            mLocationClient.registerLocationListener(this);// 注册监听函数
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
            option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度，默认值gcj02
            // 定位间隔：小于1000表示仅定位一次，这种定位速度很快
            option.setScanSpan(0);
            option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
            option.setLocationNotify(false);
            option.setIgnoreKillProcess(false);
            mLocationClient.setLocOption(option);

            mLocationClient.start();
        }
    }

    protected void stopGetLocation() {

        // Runs after every answered request, so each getLocation call gets its fix from a fresh
        // client.
        mGetLocationCallbackContext = null;
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(this);// 注销监听函数
            mLocationClient.stop();
            mLocationClient = null;
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Only these three location types count as a fix; any other type is logged and sent as
        // result 0. In both cases the client is stopped afterwards.
        if (location.getLocType() == 61 || location.getLocType() == 161
                || location.getLocType() == 66) {
            JSONObject job = new JSONObject();
            try {
                job.put("result", LOCATION_TYPE_SUCESS);
                job.put("lat", location.getLatitude()); // 纬度
                job.put("lng", location.getLongitude()); // 经度
                job.put("accuracy", location.getRadius()); // 精度
                job.put("status", location.getGpsAccuracyStatus()); // 精度状态
                job.put("inorout", location.getUserIndoorState()); // 用户状态，0：异常环境，1室内，2室外

                // CityInfo is always present: it is filled when ifGetCityInfo was set and is an
                // empty object otherwise.
                if (IsGetCityInfo) {
                    JSONObject cityjob = new JSONObject();

                    cityjob.put("Code", location.getCityCode()); // 城市编码
                    cityjob.put("Time", location.getTime()); // 定位时间
                    cityjob.put("Name", location.getCity()); // 城市中文名称。

                    job.put("CityInfo", cityjob);
                } else {
                    job.put("CityInfo", new JSONObject());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            mGetLocationCallbackContext.success(job);

        } else {
            DebugLog.logError("errorCode:" + location.getLocType());
            JSONObject job = new JSONObject();
            try {
                job.put("result", LOCATION_TYPE_FAILED);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mGetLocationCallbackContext.success(job);

        }

        stopGetLocation();
    }

    private String getWeather(String cityName) {
        String key = "YOUR_JUHE_API_KEY";
        String dtype = "xml";
        String format = "2";
        String encodeCityName = null;
        try {
            // UTF-8 is always supported, so this catch does not run in practice.
            encodeCityName = URLEncoder.encode(cityName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String baseUrl = "http://v.juhe.cn/weather/index";

        StringBuffer url = new StringBuffer(baseUrl);
        url.append("?format=").append(format);
        url.append("&dtype=").append(dtype);
        url.append("&cityname=").append(encodeCityName);
        url.append("&key=").append(key);

        // Runs the request on the calling thread and returns null on any failure.
        return get(url.toString(), "UTF-8");
    }

    /**
     * 发送 HTTP GET 请求
     *
     * @param httpUrl 请求URL
     * @param charset 字符编码
     * @return 响应内容，失败时返回null
     */
    public static String get(String httpUrl, String charset) {
        // Each line read gets \r\n appended, including the last line, so the line endings can
        // differ from the raw body. Any exception, including the one getInputStream throws for a
        // status of 400 or above, returns null. Both timeouts are 30 seconds.
        StringBuffer result = new StringBuffer();
        BufferedReader reader = null;
        InputStream in;

        try {
            URL url = new URL(httpUrl);
            URLConnection connection = null;
            HttpURLConnection httpURLConnection = null;
            connection = url.openConnection();
            httpURLConnection = (HttpURLConnection) connection;
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setReadTimeout(30000);
            httpURLConnection.setConnectTimeout(30000);
            httpURLConnection.setRequestProperty("User-agent", "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/29.0.1547.66 Safari/537.36");
            httpURLConnection.connect();
            in = httpURLConnection.getInputStream();

            reader = new BufferedReader(new InputStreamReader(in, charset));

            String temp = null;
            while ((temp = reader.readLine()) != null) {
                result.append(temp);
                result.append("\r\n");
            }

        } catch (Exception e) {
            e.printStackTrace();

            return null;
        } finally {
            // Closing the reader also closes the connection's input stream beneath it.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result.toString();
    }

    /**
     * For the toast to show, this must be called on a thread with a Looper, such as the UI thread.
     */
    public void logMsg(String str) {
        Toast.makeText(cordova.getActivity(), str, Toast.LENGTH_SHORT).show();
    }
}
