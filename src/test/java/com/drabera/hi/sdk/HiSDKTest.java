/*
 * Signs in, opens the tab at index 3 and taps hiapp_rl, then expects ShadowHiSDK's static call
 * counter to have gone up by exactly one. The counter is read just before the tap, so calls made
 * earlier do not count; LightAppsRunner.close runs after.
 */
package com.drabera.hi.sdk;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.module.doudou.LightAppsRunner;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** X5: the Hi app row of the Me tab hands over to the Hi app. */
@RunWith(RobolectricTestRunner.class)
public class HiSDKTest {

    @After
    public void close() {
        LightAppsRunner.close();
    }

    @Test
    public void hiAppRowHandsOverToTheHiApp() throws Exception {
        HomeActivity home = AppRunner.signIn();
        LightAppsRunner.tab(home, 3);
        int before = ShadowHiSDK.calls;
        AppRunner.click(home, com.drabera.doudou.bimworks.R.id.hiapp_rl);
        assertEquals(before + 1, ShadowHiSDK.calls);
    }
}
