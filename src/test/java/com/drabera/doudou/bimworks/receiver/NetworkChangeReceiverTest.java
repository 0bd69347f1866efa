/*
 * Signs in, then switches the active network off and back on through Robolectric's
 * ConnectivityManager shadow. It sends CONNECTIVITY_ACTION after each switch and runs the main
 * looper so the receiver handles it. The application shadow's started-service queue then shows
 * what the receiver did: nothing while offline, and MessageService with action start once online.
 * AppRunner.close runs after the test.
 */
package com.drabera.doudou.bimworks.receiver;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.im.MessageService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** S14: when the network comes back the IM connection is made again; offline, nothing starts. */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {

    @After
    public void close() {
        AppRunner.close();
    }

    @Test
    public void backOnlineStartsTheMessageService() throws Exception {
        AppRunner.signIn();
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);

        // The network info left by sign-in is kept so it can be restored as the online state.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedService takes the oldest start still queued; null means no start is queued
        // after the offline broadcast.
        assertNull(shadowOf(app).getNextStartedService());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MessageService.class.getName(), started.getComponent().getClassName());
        assertEquals("start", started.getAction());
    }
}
