/*
 * Checks the settings screen opened from the Me tab: the cache size and its clearing, then the
 * earpiece, ringtone and vibration switches against the values held by MessageSetManager and
 * NotificationSetManager. The switch test reads each value before clicking, so it holds whatever
 * the starting values are.
 */
package com.drabera.doudou.bimworks.module.mine;

import android.widget.Switch;
import android.widget.TextView;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.manager.MessageSetManager;
import com.drabera.doudou.bimworks.im.manager.NotificationSetManager;
import com.drabera.doudou.bimworks.module.mine.message.MessageSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** M3: settings clear the cache and keep the sound, vibration and earpiece choices. */
@RunWith(RobolectricTestRunner.class)
public class MineSettingActivityTest {

    @After
    public void close() {
        AppRunner.close();
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        // Written before settings opens so the file is counted in the size shown. At 1024 bytes to
        // the KB, 3000 bytes is about 2.93 KB, expected on screen as 2.9KB.
        File cached = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "old.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3000]);
        }
        MineSettingActivity settings = MineScreens.open(MineScreens.openMe(), R.id.setting_rl, MineSettingActivity.class);
        TextView size = settings.findViewById(R.id.tv_cache_size);
        assertEquals("2.9KB", size.getText().toString());

        AppRunner.click(settings, R.id.rl_clean_test);
        AppRunner.settle(1000);
        // Clearing deletes the file itself, and the label then reads 0K, a different format from
        // the one used for a non-empty cache.
        assertFalse(cached.exists());
        assertEquals("0K", size.getText().toString());
    }

    @Test
    public void soundVibrationAndEarpieceChoicesAreKept() throws Exception {
        MineSettingActivity settings = MineScreens.open(MineScreens.openMe(), R.id.setting_rl, MineSettingActivity.class);
        boolean earpiece = MessageSetManager.getInstance().isMediaHeadphone();
        AppRunner.click(settings, R.id.voice_switch);
        // The voice switch is expected to flip the earpiece setting held by MessageSetManager.
        assertNotEquals(earpiece, MessageSetManager.getInstance().isMediaHeadphone());

        MessageSettingActivity messages = MineScreens.open(settings, R.id.message_setting_layout, MessageSettingActivity.class);
        boolean ringtone = NotificationSetManager.getInstance().isRingtone();
        boolean vibrate = NotificationSetManager.getInstance().isVibrate();
        AppRunner.click(messages, R.id.ringtone_switch);
        assertEquals(!ringtone, NotificationSetManager.getInstance().isRingtone());
        // Toggling the ringtone must leave vibration as it was.
        assertEquals(vibrate, NotificationSetManager.getInstance().isVibrate());

        MineScreens.back(messages);
        // A new message settings screen is opened after going back, so its switches must be set
        // from the stored values rather than carried over from the screen just closed.
        messages = MineScreens.open(settings, R.id.message_setting_layout, MessageSettingActivity.class);
        assertEquals(!ringtone, ((Switch) messages.findViewById(R.id.ringtone_switch)).isChecked());
        assertTrue(((Switch) messages.findViewById(R.id.vibrate_switch)).isChecked() == vibrate);
    }
}
