/*
 * Tests that an employee account (type "ad") stays on the sign-in screen until location permission
 * is granted. A helper signs such an account in and leaves the app waiting on the permission
 * answer. The tests then report a denial and a grant to the activity directly, or move to sign-up,
 * and check that the explanation text appears.
 */
package com.drabera.doudou.bimworks.module.location;

import android.content.pm.PackageManager;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.module.login.LoginActivity;
import com.drabera.doudou.bimworks.module.login.SignUpActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.Accounts;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** S9: an employee (AD) account reaches home only with the location permission. */
@RunWith(RobolectricTestRunner.class)
public class LocationPermissionManagerTest {

    /**
     * Coarse and fine location, in the order the permission results below report them.
     */
    private static final String[] LOCATION = { "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION" };

    @After
    public void close() {
        AppRunner.close();
    }

    /**
     * Starts the server before adding the account, since starting it brings its accounts back to
     * the seeded one; then signs in and waits 2 seconds without expecting home.
     */
    private static LoginActivity signInAsEmployee() throws Exception {
        AppRunner.startServer();
        // Setting the returned user's type to "ad" is what makes this account an employee.
        Accounts.add("wangwu", "Wang Wu", "13911115555", Accounts.digest("secret5")).type = "ad";
        LoginActivity login = AppRunner.openSignIn();
        AppRunner.type(login, R.id.et_user_name, "wangwu");
        AppRunner.type(login, R.id.et_user_password, "secret5");
        AppRunner.click(login, R.id.btn_sign_in);
        AppRunner.settle(2000);
        return login;
    }

    @Test
    public void employeeIsAskedForLocationUntilGranted() throws Exception {
        LoginActivity login = signInAsEmployee();

        assertTrue(AppRunner.current() instanceof LoginActivity);
        // Reports both permissions as denied under request code 1001; the screen should then show
        // the location explanation.
        login.onRequestPermissionsResult(1001, LOCATION, new int[] { PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED });
        AppRunner.settle(300);
        assertTrue(AppRunner.visibleTexts(login).contains(login.getString(R.string.location_permission_content)));

        // The grant is made in the shadow application first, so any check of the permission after
        // the result sees it as granted.
        shadowOf(login.getApplication()).grantPermissions(LOCATION);
        login.onRequestPermissionsResult(1001, LOCATION, new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED });
        AppRunner.waitFor(HomeActivity.class, 5000);
    }

    @Test
    public void employeeWithoutLocationIsAskedOnTheNextScreen() throws Exception {
        LoginActivity login = signInAsEmployee();
        // Leaves for sign-up while the permission is still missing; the request should follow to
        // that screen.
        AppRunner.click(login, R.id.btn_sign_up);
        SignUpActivity signUp = AppRunner.waitFor(SignUpActivity.class, 5000);
        AppRunner.settle(1000);
        assertTrue(AppRunner.visibleTexts(signUp).contains(signUp.getString(R.string.location_permission_content)));
    }
}
