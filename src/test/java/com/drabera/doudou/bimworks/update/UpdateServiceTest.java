/*
 * Signs in, publishes version 2.0 through StartupRoutes and starts the app again, then reads the
 * update dialog's texts. The two tests differ only in the fourth argument of publishVersion. With
 * true, the put-off button 下次再说 is absent. With false it is shown, and pressing the dialog's
 * neutral action keeps the same version from being offered on the next start.
 */
package com.drabera.doudou.bimworks.update;

import android.app.Activity;
import android.app.Dialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.drabera.doudou.bimworks.AppRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.server.StartupRoutes;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** S11: a newer version is offered at the start; a forced one cannot be put off, an ignored one is not offered again. */
@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

    @After
    public void close() {
        AppRunner.close();
    }

    @Test
    public void forcedVersionCannotBePutOff() throws Exception {
        AppRunner.signIn();
        StartupRoutes.publishVersion(2, "2.0", "新功能", true, new byte[] { 1 });

        List<String> texts = AppRunner.visibleTexts(start());
        assertTrue(texts.contains("发现新版本 2.0"));
        assertTrue(texts.contains("立即更新"));
        assertFalse(texts.contains("下次再说"));
    }

    @Test
    public void ignoredVersionIsNotOfferedAgain() throws Exception {
        AppRunner.signIn();
        StartupRoutes.publishVersion(2, "2.0", "新功能", false, new byte[] { 1 });

        assertTrue(AppRunner.visibleTexts(start()).contains("下次再说"));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEUTRAL).performClick();
        AppRunner.settle(300);

        assertFalse(AppRunner.visibleTexts(start()).contains("发现新版本 2.0"));
    }

    /**
     * Launches the app again and returns the activity that AppRunner.settle gives after 1000 ms,
     * whose texts the tests read.
     */
    private static Activity start() throws Exception {
        AppRunner.launch();
        return AppRunner.settle(1000);
    }
}
