/*
 * Exercises HNANetWorkUtil against a local StandInServer serving FrameworkRoutes, whose address
 * goes into the Backend system property before each test and is removed after it. Every request
 * reports through the shared result field: callback() clears it and hands out a callback that
 * fills it, and await() pumps the main looper until it is set. Each request must therefore be
 * awaited before the next callback() call.
 */
package com.evdalix.android.phone.framework.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;

import com.evdalix.httplibrary.callback.OnResultCallback;
import com.evdalix.httplibrary.util.FrameworkNetAppInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Backend;
import standin.server.FrameworkRoutes;
import standin.server.StandInServer;

/**
 * X2: a platform-base request after its key exchange (Init), against the stand-in gateway at the address that
 * the app's start gives. The native AES of libekingcrypto is the stand-in of robolectric.properties
 * (ShadowEvdalixCryptoUtils).
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformBaseRequestTest {

    private final StandInServer server = new StandInServer();
    private String[] result;

    @Before
    public void setUp() throws Exception {
        // start() gives the value put in the property, which the existing class comment calls the
        // gateway's address.
        System.setProperty(Backend.PROPERTY, server.register(new FrameworkRoutes()).start());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(Backend.PROPERTY);
    }

    @Test
    public void initThenRequestUnderSessionKeys() throws Exception {
        HNANetWorkUtil net = HNANetWorkUtil.newInstance(RuntimeEnvironment.getApplication());

        // before the key exchange no route may be called
        WPTRequest.create("QueryDeviceInfo").execute(net, true, callback());
        assertEquals("-10", await()[0]);

        net.requestWithCallback(callback());
        assertEquals("0", await()[0]);
        assertTrue(net.getConfig().getInitInfo().getC2sKey().length() == 24);

        // a first Init makes the client describe the device, under the session's keys
        String deviceId = FrameworkNetAppInfo.getInstance().getDeviceId(RuntimeEnvironment.getApplication());
        // The device description reaches the route after Init has answered, so this polls up to
        // 100 times, each an idle plus 20 ms.
        for (int i = 0; i < 100 && FrameworkRoutes.deviceInfo(deviceId) == null; i++) {
            idle();
        }
        assertNotNull(FrameworkRoutes.deviceInfo(deviceId));
        assertTrue(FrameworkRoutes.deviceInfo(deviceId).contains("<UdDeviceTypeName>" + Build.MODEL + "</UdDeviceTypeName>"));

        WPTRequest.create("NoSuchService").addParams(new String[]{"Account"}, new String[]{"demo"}).execute(net, true, callback());
        String[] answer = await();
        assertEquals("ERROR_ROUTE", answer[0]);
        assertTrue(answer[1].contains("NoSuchService"));
    }

    /**
     * Success maps to {"0", message} and an error to {code, errorMsg}, dropping errorCode;
     * clearing result first means an answer left by an earlier request cannot satisfy the next
     * await.
     */
    private OnResultCallback callback() {
        result = null;
        return new OnResultCallback() {
            @Override
            public void resultCallback(String message) {
                result = new String[]{"0", message};
            }

            @Override
            public void resultCodeCallback(String code, String errorCode, String errorMsg) {
                result = new String[]{code, errorMsg};
            }
        };
    }

    /**
     * Up to 500 rounds, about 10 s of sleeps, before failing with no answer.
     */
    private String[] await() throws InterruptedException {
        for (int i = 0; i < 500 && result == null; i++) {
            idle();
        }
        assertNotNull("no answer", result);
        return result;
    }

    /**
     * Runs what is queued on the main looper, then sleeps 20 ms to give other threads time to post
     * their answers.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }
}
