/*
 * Tests phone sign-up with a verification code. An already registered number is refused when a
 * code is asked for. For a new number, a wrong code is refused, and the code the server issued
 * signs the user up and opens home with the phone as the account.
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
import org.robolectric.shadows.ShadowToast;

import standin.server.Accounts;

import static org.junit.Assert.assertEquals;

/** S6: sign-up by phone with a verification code. */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    private static final String PHONE = "13922223333";

    @After
    public void close() {
        AppRunner.close();
    }

    @Test
    public void newPhoneSignsUpWithItsCodeAndReachesHome() throws Exception {
        AppRunner.click(AppRunner.openSignIn(), R.id.btn_sign_up);
        SignUpActivity signUp = AppRunner.waitFor(SignUpActivity.class, 3000);

        // The seeded account is a registered number, so asking for a code for it gives the
        // "already registered" toast.
        AppRunner.type(signUp, R.id.et_user_name, AppRunner.ACCOUNT);
        AppRunner.click(signUp, R.id.vcb_verify_code);
        AppRunner.settle(1500);
        assertEquals("该手机号已经注册", ShadowToast.getTextOfLatestToast());

        AppRunner.type(signUp, R.id.et_user_name, PHONE);
        AppRunner.click(signUp, R.id.vcb_verify_code);
        AppRunner.settle(1500);
        // Reads the code the server issued for this number, as the phone would have received it.
        String code = Accounts.lastCode(PHONE);
        AppRunner.type(signUp, R.id.et_user_password, "newpass1");
        // Picks whichever of two fixed codes differs from the real one, so this entry is always
        // wrong.
        AppRunner.type(signUp, R.id.et_verify_code, code.equals("000000") ? "111111" : "000000");
        AppRunner.click(signUp, R.id.btn_sign_up);
        AppRunner.settle(1500);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        AppRunner.type(signUp, R.id.et_verify_code, code);
        AppRunner.click(signUp, R.id.btn_sign_up);
        AppRunner.waitFor(HomeActivity.class, 10000);
        assertEquals(PHONE, AppManager.getInstance().getAccount());
    }
}
