/*
 * Checks the Me tab through the real home screen. Each test signs in through MineScreens.openMe,
 * which switches to the fourth tab, and then reads the visible texts and whether views are shown.
 * The first test covers the profile lines, the cloud usage label and the QR dialog. The second
 * compares the seeded account with an employee account made through ContactsTestData, ending the
 * first session before the second sign-in.
 */
package com.drabera.doudou.bimworks.module.mine;

import android.app.Dialog;
import android.widget.TextView;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.contact.ContactsTestData;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Accounts;
import standin.server.StartupRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** M1: the Me tab shows who is signed in, the cloud space used, and its entries. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @After
    public void close() {
        AppRunner.close();
    }

    @Test
    public void showsProfileCloudSpaceAndQrCode() throws Exception {
        HomeActivity home = MineScreens.openMe();
        // The first argument is the failure message, so a failed check lists every text visible on
        // the screen.
        assertTrue(MineScreens.texts(home), MineScreens.shows(home, Accounts.SEEDED_NAME));
        assertTrue(MineScreens.shows(home, "账号：" + AppRunner.ACCOUNT));
        // A freshly seeded account is expected to show nothing used of its 1GB, read as 0KB/1GB.
        assertEquals("0KB/1GB", ((TextView) home.findViewById(R.id.cloud_file_size_tv)).getText().toString());

        AppRunner.click(home, R.id.mine_qr);
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());
        // Checked again after the dialog opens, so the profile must still be on screen behind it.
        assertTrue(MineScreens.texts(home), MineScreens.shows(home, Accounts.SEEDED_NAME));
    }

    @Test
    public void companyRowsOnlyForEmployees() throws Exception {
        HomeActivity home = MineScreens.openMe();
        assertFalse(home.findViewById(R.id.mine_community).isShown());
        assertFalse(home.findViewById(R.id.mine_sentiment).isShown());
        // Ends the seeded account's session so the employee signs in to a new home screen; the
        // teardown closes the second session.
        AppRunner.close();

        Accounts.User employee = ContactsTestData.adUser("zhangsan", "张三", "13900000001");
        employee.stuffNo = "1001";
        // Called before the employee signs in; with it, the sentiment row is expected to show for
        // that account.
        StartupRoutes.release("sentiment", "*");
        home = MineScreens.openMe(ContactsTestData.signInAs(employee));
        // The employee number set on the record just above shows with its label.
        assertTrue(MineScreens.shows(home, "工号：1001"));
        assertTrue(home.findViewById(R.id.mine_community).isShown());
        assertTrue(home.findViewById(R.id.mine_sentiment).isShown());
    }
}
