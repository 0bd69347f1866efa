package com.drabera.doudou.bimworks.module.doudou.lightapp.activity;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.LightAppsRunner;
import com.drabera.doudou.bimworks.module.doudou.lightapp.utils.WebAppUtil;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** L4: a light app asks for a place; the user picks one near where the device is, and the page gets it. */
@RunWith(RobolectricTestRunner.class)
public class GetLocationInfoTest {

    @After
    public void close() {
        LightAppsRunner.close();
    }

    private LightAppsRunner.Answer answer;

    /** The device is at a known place. */
    private static void placeDevice() {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(20.02);
        here.setLongitude(110.35);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(here);
    }

    /** A finger put down on the map, moved 200 pixels and lifted. */
    private static void dragMap(Activity picker) {
        View map = picker.findViewById(R.id.bmapView_select_location_info);
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 300, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300, 300, 0));
        AppRunner.settle(500);
    }

    /** The user opens a light app from home. */
    private static ACT_WebApp openApp() throws Exception {
        HomeActivity home = LightAppsRunner.signInAd();
        WebAppUtil.openLightApp(home, LightAppsRunner.EXPENSE_APP, "", "", null);
        AppRunner.settle(1500);
        LightAppsRunner.confirmIfAsked();
        return AppRunner.waitFor(ACT_WebApp.class, 5000);
    }

    /** A light app's page asks for the place picker. */
    private ACT_GetLocationInfo openPicker() throws Exception {
        placeDevice();
        ACT_WebApp app = openApp();
        answer = LightAppsRunner.call(LightAppsRunner.page(app), "PhonePlugin", "openLocationPage", "[]");
        ACT_GetLocationInfo picker = AppRunner.waitFor(ACT_GetLocationInfo.class, 3000);
        AppRunner.settle(1500);
        return picker;
    }

    @Test
    public void pickedPlaceGoesBackToThePage() throws Exception {
        ACT_GetLocationInfo picker = openPicker();
        ListView places = picker.findViewById(R.id.place_list);
        assertFalse(places.getAdapter().isEmpty());
        places.performItemClick(places.getChildAt(0), 0, 0);
        AppRunner.settle(300);
        AppRunner.click(picker, R.id.tv_toolbar_right);
        AppRunner.waitFor(ACT_WebApp.class, 3000);

        JSONObject place = new JSONObject(answer.result.getMessage());
        assertFalse(place.optString("landmark").isEmpty());
        assertFalse(place.optString("address").isEmpty());
    }

    /** Dragging the map lists the places under the new center in place of the old ones. */
    @Test
    public void draggingTheMapReplacesThePlaces() throws Exception {
        ACT_GetLocationInfo picker = openPicker();
        ListView places = picker.findViewById(R.id.place_list);
        int before = places.getAdapter().getCount();
        Object first = places.getAdapter().getItem(0);

        dragMap(picker);

        assertEquals(before, places.getAdapter().getCount());
        assertNotEquals(first, places.getAdapter().getItem(0));
    }

    /** On a device with a barometer the page gets an altitude only once the barometer has given a reading. */
    @Test
    public void altitudeComesFromABarometerReading() throws Exception {
        ACT_WebApp app = openApp();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor barometer = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
        shadowOf(sensors).addSensor(barometer);
        CordovaWebView page = LightAppsRunner.page(app);

        JSONObject before = new JSONObject(LightAppsRunner.call(page, "PhonePlugin", "getAltitude", "[]").result.getMessage());
        assertEquals(0, before.getInt("code"));

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(barometer, new float[] {1000f}).build());
        JSONObject after = new JSONObject(LightAppsRunner.call(page, "PhonePlugin", "getAltitude", "[]").result.getMessage());
        assertEquals(1, after.getInt("code"));
        assertEquals(111, after.getInt("alt"));
    }

    /** A device whose language writes decimals with a comma reads its barometer the same way. */
    @Test
    @Config(qualifiers = "de-rDE")
    public void altitudeWhereDecimalsTakeAComma() throws Exception {
        altitudeComesFromABarometerReading();
    }

    /** Without a barometer, a page's altitude request, run on the web view's bridge thread as cordova.exec runs it, answers that there is none. */
    @Test
    public void altitudeWithoutABarometerFromTheBridgeThread() throws Exception {
        CordovaWebView page = LightAppsRunner.page(openApp());
        CordovaPlugin plugin = page.getPluginManager().getPlugin("PhonePlugin");
        LightAppsRunner.Answer answer = new LightAppsRunner.Answer(page);
        Thread bridge = new Thread(() -> {
            try {
                plugin.execute("getAltitude", new JSONArray(), answer);
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        });
        bridge.start();
        bridge.join();
        AppRunner.settle(500);

        assertEquals(0, new JSONObject(answer.result.getMessage()).getInt("code"));
        assertEquals("您的手机不支持气压传感器，无法使用本软件功能.", ShadowToast.getTextOfLatestToast());
    }

    /** In debug mode the web app's menu bar opens the other picker; dragging its map replaces its places too. */
    @Test
    public void draggingTheDebugPickersMapReplacesThePlaces() throws Exception {
        placeDevice();
        ACT_LoginCordova login = CordovaDebugTest.openDebugSignIn();
        AppRunner.type(login, R.id.edit_cordova_name, LightAppsRunner.AD_ACCOUNT);
        AppRunner.type(login, R.id.edit_cordova_p, LightAppsRunner.AD_PASSWORD);
        AppRunner.click(login, R.id.btn_cordova_login);
        ACT_WebApp debug = AppRunner.waitFor(ACT_WebApp.class, 5000);
        AppRunner.click(debug, R.id.img_stop);
        Activity picker = AppRunner.waitFor(com.evdalix.cordova.ACT_GetLocationInfo.class, 3000);
        AppRunner.settle(1500);
        ListView places = picker.findViewById(R.id.place_list);
        int before = places.getAdapter().getCount();
        Object first = places.getAdapter().getItem(0);

        dragMap(picker);

        assertEquals(before, places.getAdapter().getCount());
        assertNotEquals(first, places.getAdapter().getItem(0));
    }
}
