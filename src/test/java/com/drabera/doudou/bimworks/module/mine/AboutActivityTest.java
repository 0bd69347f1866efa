/*
 * Tests screens under the Me tab through MineScreens. It checks the hidden switch in About that
 * six quick taps on the icon turn on, along with the settings item that then appears. It also
 * walks the help centre to a teaching video and follows the support hotline to a phone call.
 */
package com.drabera.doudou.bimworks.module.mine;

import android.content.Intent;
import android.view.View;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.module.mine.video.TeachingVideoActivity;
import com.drabera.doudou.bimworks.module.mine.video.VideoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M5: about (the hidden debug switch), the help centre's teaching videos and the support hotline. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @After
    public void close() {
        AppRunner.close();
    }

    @Test
    public void sixQuickTapsOnTheIconSwitchDebugMode() throws Exception {
        MineSettingActivity settings = MineScreens.open(MineScreens.openMe(), R.id.setting_rl, MineSettingActivity.class);
        // The debug item starts hidden, so seeing it later shows that the taps changed it.
        assertFalse(settings.findViewById(R.id.debug_item_layout).isShown());
        AboutActivity about = MineScreens.open(settings, R.id.setting_about_item, AboutActivity.class);
        View icon = about.findViewById(R.id.about_icon_image_view);

        // five taps, a pause, then one more: that tap only ends the streak
        tap(icon, 5);
        AppRunner.settle(1500);
        tap(icon, 1);
        // The lone tap after the pause must not bring up the debug toast.
        assertFalse(ShadowToast.showedToast(about.getString(R.string.enter_debug_mode)));

        tap(icon, 6);
        // Six taps in a row bring up the debug-mode toast.
        assertEquals(about.getString(R.string.enter_debug_mode), ShadowToast.getTextOfLatestToast());
        MineScreens.back(about);
        // Back on settings, the debug item now shows, so the switch outlasts the About screen.
        assertTrue(settings.findViewById(R.id.debug_item_layout).isShown());
    }

    @Test
    public void teachingVideoAndHotline() throws Exception {
        HomeActivity home = MineScreens.openMe();
        HelpCenterActivity help = MineScreens.open(home, R.id.help_center_rl, HelpCenterActivity.class);
        TeachingVideoActivity videos = MineScreens.open(help, R.id.video_rl, TeachingVideoActivity.class);
        VideoActivity video = MineScreens.open(videos, R.id.teaching_video_cloud_file, VideoActivity.class);
        assertTrue(MineScreens.shows(video, video.getString(R.string.vedio_file_help)));
        MineScreens.back(video);
        MineScreens.back(videos);

        // CALL_PHONE is granted before the call is placed, since the call goes out as an
        // ACTION_CALL intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CALL_PHONE");
        AppRunner.click(help, R.id.hotline_rl);
        AppRunner.clickInDialog(R.id.dialog_hotline_sure_button);
        // Confirming the hotline dialog opens a second dialog that shows the number.
        assertTrue(MineScreens.shows(help, "5550100"));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_call_sure_button).performClick();
        // Its confirm button starts a call to that number, which Robolectric records as the next
        // started activity.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550100", call.getDataString());
    }

    /** Taps in quick succession (well within a second of each other). */
    private static void tap(View view, int times) {
        // Each click is made straight away with no settle in between, so all the taps fall well
        // within a second of each other.
        for (int i = 0; i < times; i++) {
            view.performClick();
        }
    }
}
