/*
 * Tests password recovery. From the phone tab, a code is sent to the seeded number and a wrong
 * entry is refused. The right code opens the reset screen, where two unequal passwords are refused
 * and equal ones sign the user in. Signing in again with the old password then fails, which shows
 * the password really changed. On the account tab, the forgot-password link first shows a dialog
 * whose button opens the code screen.
 */
package com.drabera.doudou.bimworks.module.login;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** S7: forgot password: a code to the phone, a new password, signed in with it. */
@RunWith(RobolectricTestRunner.class)
public class VerifyCodeActivityTest {

    @After
    public void close() {
        AppRunner.close();
    }

    @Test
    public void phoneResetsItsPasswordWithACode() throws Exception {
        LoginActivity login = AppRunner.openSignIn();
        // On the phone tab the number typed in sign-in is what the code screen uses.
        AppRunner.click(login, R.id.layout_login_phone);
        AppRunner.type(login, R.id.et_user_name, AppRunner.ACCOUNT);
        AppRunner.click(login, R.id.tv_forget_password);
        VerifyCodeActivity verify = AppRunner.waitFor(VerifyCodeActivity.class, 3000);

        AppRunner.click(verify, R.id.wcb_validate_button);
        AppRunner.settle(1500);
        String code = Accounts.lastCode(AppRunner.ACCOUNT);
        // Chooses a code unequal to the issued one, so the server must answer with the code error.
        AppRunner.type(verify, R.id.et_verify_code, code.equals("000000") ? "111111" : "000000");
        AppRunner.click(verify, R.id.bt_next);
        AppRunner.settle(1500);
        assertEquals(verify.getString(R.string.code_error), ShadowToast.getTextOfLatestToast());

        AppRunner.type(verify, R.id.et_verify_code, code);
        AppRunner.click(verify, R.id.bt_next);
        ResetPasswordActivity reset = AppRunner.waitFor(ResetPasswordActivity.class, 5000);
        AppRunner.type(reset, R.id.et_user_new_password, "newpass2");
        // The repeat differs from the new password and is refused at once, without a wait.
        AppRunner.type(reset, R.id.et_user_new_password_repeat, "newpass3");
        AppRunner.click(reset, R.id.bt_next);
        assertEquals(reset.getString(R.string.make_sure_password_consistent_twice), ShadowToast.getTextOfLatestToast());
        AppRunner.type(reset, R.id.et_user_new_password_repeat, "newpass2");
        AppRunner.click(reset, R.id.bt_next);
        AppRunner.waitFor(HomeActivity.class, 10000);

        // Logs out and retries with the old password, which must now be refused.
        AppManager.getInstance().logout();
        login = AppRunner.openSignIn();
        AppRunner.type(login, R.id.et_user_name, AppRunner.ACCOUNT);
        AppRunner.type(login, R.id.et_user_password, AppRunner.PASSWORD);
        AppRunner.click(login, R.id.btn_sign_in);
        AppRunner.settle(1500);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountTabOffersTheFindPasswordScreen() throws Exception {
        LoginActivity login = AppRunner.openSignIn();
        // From the account tab the link first shows a dialog; its button leads to the code screen
        // and closes the dialog.
        AppRunner.click(login, R.id.tv_forget_password);
        AppRunner.clickInDialog(R.id.tv_goto);
        AppRunner.waitFor(VerifyCodeActivity.class, 3000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
