/*
 * Tests fingerprint sign-in through Robolectric's ShadowFingerprintManager. Before each test the
 * device reports sensor hardware and one enrolled fingerprint, so the app offers fingerprint after
 * a password sign-in. The test accepts the offer, relaunches and passes the check to reach home.
 * It then relaunches, fails the check five times and expects the sign-in screen with nothing left
 * behind it.
 */
package com.drabera.doudou.bimworks.module.fingerprint;

import android.hardware.fingerprint.FingerprintManager;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.module.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** S4: fingerprint sign-in is offered after signing in, then checked at each start; a failed check signs out. */
@RunWith(RobolectricTestRunner.class)
public class FingerPrintFragmentTest {

    /**
     * Set before each test and used by the test to make each fingerprint check pass or fail.
     */
    private ShadowFingerprintManager sensor;

    @Before
    public void fingerprintDevice() {
        sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        // Both detected hardware and an enrolled fingerprint are set, so the device counts as able
        // to use fingerprint sign-in.
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
    }

    @After
    public void close() {
        AppRunner.close();
    }

    @Test
    public void enabledFingerprintOpensHomeAndFailuresSignOut() throws Exception {
        LoginActivity login = AppRunner.openSignIn();
        AppRunner.type(login, R.id.et_user_name, AppRunner.ACCOUNT);
        AppRunner.type(login, R.id.et_user_password, AppRunner.PASSWORD);
        AppRunner.click(login, R.id.btn_sign_in);
        AppRunner.settle(1500);
        // The fingerprint offer shows over the sign-in screen right after a password sign-in.
        assertTrue(AppRunner.visibleTexts(login).contains(login.getString(R.string.fingerprint_ask_open)));
        AppRunner.clickInDialog(R.id.btn_fingerprint_confirm);
        AppRunner.waitFor(HomeActivity.class, 5000);

        // Relaunching from the start runs the fingerprint check again.
        AppRunner.launch();
        sensor.authenticationSucceeds();
        AppRunner.waitFor(HomeActivity.class, 5000);

        AppRunner.launch();
        // Five failures in a row; each settle lets the failure callback run before the next.
        for (int i = 0; i < 5; i++) {
            sensor.authenticationFails();
            AppRunner.settle(100);
        }
        // home closed behind the sign-in screen
        AppRunner.waitFor(LoginActivity.class, 5000).onBackPressed();
        // Back on the sign-in screen leaves no activity (null), so home was finished, not merely
        // covered.
        assertNull(AppRunner.settle(500));
    }
}
