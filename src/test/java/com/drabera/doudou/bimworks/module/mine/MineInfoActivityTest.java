/*
 * Drives the profile screen opened from the Me tab and checks each result against the account
 * record in Accounts, which me() reads fresh after every save. Each field opens
 * MineInfoEditActivity, and a save returns to MineInfoActivity, so the tests wait for that screen
 * and settle before checking both the record and the shown texts. The avatar test answers the
 * picker's content request with a PNG written by image(), then follows the stored URL to the
 * preview screen.
 */
package com.drabera.doudou.bimworks.module.mine;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.module.mine.editinfo.MineInfoEditActivity;
import com.drabera.doudou.bimworks.module.mine.preview.AvaterPreviewActivity;
import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import standin.server.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M2: my profile, each field edited on its own screen, the avatar changed and previewed. */
@RunWith(RobolectricTestRunner.class)
public class MineInfoActivityTest {

    @After
    public void close() {
        AppRunner.close();
    }

    @Test
    public void editedNameShowsOnTheMeTab() throws Exception {
        HomeActivity home = MineScreens.openMe();
        MineInfoActivity info = MineScreens.open(home, R.id.ll_user_account_layout, MineInfoActivity.class);
        MineInfoEditActivity edit = MineScreens.open(info, R.id.name_rl, MineInfoEditActivity.class);
        AppRunner.type(edit, R.id.edit_info_et, "韩梅梅");
        // The toolbar's right button saves; the test then waits until the edit screen has handed
        // back to the profile screen.
        AppRunner.click(edit, R.id.tv_toolbar_right);
        AppRunner.waitFor(MineInfoActivity.class, 5000);
        AppRunner.settle(1000);
        assertEquals("韩梅梅", me().name);
        assertTrue(MineScreens.texts(info), MineScreens.shows(info, "韩梅梅"));

        // The sex choice has no save button: tapping the row is expected to store it and return at
        // once, with the record holding 1 and the profile showing the matching label.
        MineInfoEditActivity sex = MineScreens.open(info, R.id.sex_rl, MineInfoEditActivity.class);
        AppRunner.click(sex, R.id.sex_man_rl);
        AppRunner.waitFor(MineInfoActivity.class, 5000);
        AppRunner.settle(1000);
        assertEquals("1", me().sex);
        assertTrue(MineScreens.shows(info, "男"));

        // Back on the Me tab the new name must also show, so the tab picks up a change made on
        // another screen.
        MineScreens.back(info);
        assertTrue(MineScreens.texts(home), MineScreens.shows(home, "韩梅梅"));
    }

    @Test
    public void pastedLineBreaksAreDroppedFromTheName() throws Exception {
        MineInfoActivity info = MineScreens.open(MineScreens.openMe(), R.id.ll_user_account_layout, MineInfoActivity.class);
        MineInfoEditActivity edit = MineScreens.open(info, R.id.name_rl, MineInfoEditActivity.class);
        // Two trailing newlines, as a paste might add, must be stripped before the name reaches
        // the record.
        AppRunner.type(edit, R.id.edit_info_et, "韩梅梅\n\n");
        AppRunner.click(edit, R.id.tv_toolbar_right);
        AppRunner.waitFor(MineInfoActivity.class, 5000);
        AppRunner.settle(1000);
        assertEquals("韩梅梅", me().name);
    }

    @Test
    public void typedTextStaysAfterLeavingTheAppBriefly() throws Exception {
        MineInfoActivity info = MineScreens.open(MineScreens.openMe(), R.id.ll_user_account_layout, MineInfoActivity.class);
        MineInfoEditActivity edit = MineScreens.open(info, R.id.company_rl, MineInfoEditActivity.class);
        AppRunner.type(edit, R.id.edit_info_et, "新公司");
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Runs pause, stop, restart, start and resume in the order Android uses when an app goes
        // to the background and returns, on the same activity instance without recreating it; the
        // typed text must still be in the field afterwards.
        instrumentation.callActivityOnPause(edit);
        instrumentation.callActivityOnStop(edit);
        instrumentation.callActivityOnRestart(edit);
        instrumentation.callActivityOnStart(edit);
        instrumentation.callActivityOnResume(edit);
        AppRunner.settle(500);
        assertEquals("新公司", ((EditText) edit.findViewById(R.id.edit_info_et)).getText().toString());
    }

    @Test
    public void emptyNameAndBadEmailAreNotSent() throws Exception {
        MineInfoActivity info = MineScreens.open(MineScreens.openMe(), R.id.ll_user_account_layout, MineInfoActivity.class);
        MineInfoEditActivity edit = MineScreens.open(info, R.id.name_rl, MineInfoEditActivity.class);
        // Three spaces count as an empty name: a toast is shown and the record keeps the seeded
        // name.
        AppRunner.type(edit, R.id.edit_info_et, "   ");
        AppRunner.click(edit, R.id.tv_toolbar_right);
        assertEquals(edit.getString(R.string.name_not_null), ShadowToast.getTextOfLatestToast());
        assertEquals(Accounts.SEEDED_NAME, me().name);
        MineScreens.back(edit);

        edit = MineScreens.open(info, R.id.email_rl, MineInfoEditActivity.class);
        // A value with no @ is refused: the toast appears, the record keeps its earlier address
        // and the edit screen stays on top.
        AppRunner.type(edit, R.id.edit_info_et, "demo.example.com");
        AppRunner.click(edit, R.id.tv_toolbar_right);
        AppRunner.settle(500);
        assertEquals(edit.getString(R.string.valid_email), ShadowToast.getTextOfLatestToast());
        assertEquals("demo@example.com", me().email);
        assertTrue(AppRunner.current() == edit);
    }

    @Test
    public void pickedAvatarIsUploadedAndPreviewed() throws Exception {
        HomeActivity home = MineScreens.openMe();
        MineInfoActivity info = MineScreens.open(home, R.id.ll_user_account_layout, MineInfoActivity.class);
        ((android.view.View) info.findViewById(R.id.person_img).getParent()).performClick();
        PictureSelectorActivity picker = AppRunner.waitFor(PictureSelectorActivity.class, 3000);
        // The picker asks for an image with ACTION_GET_CONTENT; the test answers that request
        // itself through the activity shadow, with a file URI for the generated image.
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image())));
        AppRunner.waitFor(MineInfoActivity.class, 3000);
        // The longer settle leaves time for the upload before the record's avatar URL is checked.
        AppRunner.settle(3000);
        assertNotNull(me().avatarUrl);

        MineScreens.back(info);
        AppRunner.click(home, R.id.person_image);
        AvaterPreviewActivity preview = AppRunner.waitFor(AvaterPreviewActivity.class, 3000);
        // The preview screen gets the avatar URL as an intent extra, and it must equal the URL
        // stored on the record.
        assertEquals(me().avatarUrl, preview.getIntent().getStringExtra("com.pactera.hnabim.module.mine.preview.AVATER"));
    }

    /**
     * Looks up the signed-in account's record on every call, so each check sees the latest saved
     * values.
     */
    private static Accounts.User me() {
        return Accounts.find(AppRunner.ACCOUNT);
    }

    /**
     * Writes a 64 by 48 image filled with one colour to face.png in the app cache and returns that
     * file. PNG is lossless, so the quality argument of 100 has no effect, and the stream is
     * closed before the file is returned.
     */
    private static File image() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF1E88E5);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
