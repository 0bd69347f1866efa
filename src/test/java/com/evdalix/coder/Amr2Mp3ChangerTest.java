package com.evdalix.coder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * X3: AMR to MP3. The conversion itself is done by the native codec libpv_amr_nb (EvdalixCodec), which is
 * not in the tree and cannot be had: past the file checks the conversion stops there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Amr2Mp3ChangerTest {

    @Test
    public void convertsOnlyWhatExistsAndNeedsTheNativeCodec() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File amr = new File(dir, "voice.amr");
        File wav = new File(dir, "voice.wav");
        File mp3 = new File(dir, "voice.mp3");

        assertFalse(Amr2Mp3Changer.getInstance().amrToWav(amr.getPath(), wav.getPath()));
        assertFalse(Amr2Mp3Changer.getInstance().wavToMp3(wav.getPath(), mp3.getPath()));

        FileOutputStream out = new FileOutputStream(amr);
        out.write("#!AMR\n".getBytes("US-ASCII"));
        out.close();
        try {
            Amr2Mp3Changer.getInstance().amrToWav(amr.getPath(), wav.getPath());
            fail("converted without the native codec");
        } catch (UnsatisfiedLinkError expected) {
            // libpv_amr_nb is not there
        }
    }
}
