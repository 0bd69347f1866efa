/*
 * Checks the splash ad over several app starts. An ad published on the server shows on the next
 * start. It can be skipped to reach home, or tapped to open its link in a web page. Once
 * withdrawn, it stops showing. Each launch is a fresh start through AppRunner, and the test waits
 * for home between starts so the starts happen in order.
 */
package com.drabera.doudou.bimworks.module.advertisement;

import android.app.Activity;
import android.view.View;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.MainActivity;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_OpenWebUrl;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import standin.server.StartupRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** S3: a published splash ad shows at the next start, can be skipped or opened; a withdrawn one is forgotten. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisementManagerTest {

    @After
    public void close() {
        // This test also uses app-level state, so AppRunner is closed rather than only the
        // messaging server.
        AppRunner.close();
    }

    @Test
    public void publishedAdShowsAtTheNextStartUntilWithdrawn() throws Exception {
        AppRunner.startServer();
        StartupRoutes.publishAd("ad-1", "https://www.example.com/ad-1", 10, 0, "ad-1.png", image());
        // Signing in first makes the next launch a later start, one that finds the ad already
        // fetched.
        AppRunner.signIn();

        Activity launch = AppRunner.launch();
        assertTrue(launch instanceof MainActivity);
        assertEquals(View.VISIBLE, launch.findViewById(R.id.ad_layout).getVisibility());
        // Skipping must lead straight to home.
        AppRunner.click(launch, R.id.jump_finish);
        AppRunner.waitFor(HomeActivity.class, 3000);

        // The ad is still published, so a second launch shows it again. This time the ad image is
        // tapped.
        AppRunner.click(AppRunner.launch(), R.id.ad_iv);
        ACT_OpenWebUrl page = AppRunner.waitFor(ACT_OpenWebUrl.class, 3000);
        // The link reaches the web page as an intent extra under this key.
        assertEquals("https://www.example.com/ad-1", page.getIntent().getStringExtra("URL_KEY"));
        page.finish();
        AppRunner.waitFor(HomeActivity.class, 3000);

        // Withdraws the ad. The first launch after this is only awaited to reach home; only the
        // launch after it is asserted to skip the ad.
        StartupRoutes.reset();
        AppRunner.launch();
        AppRunner.waitFor(HomeActivity.class, 3000);
        launch = AppRunner.launch();
        assertTrue(launch instanceof HomeActivity);
    }

    /**
     * Reads the whole raw drawable into memory in 4 KB chunks. The loop ends when read returns -1
     * at the end of the stream.
     */
    private static byte[] image() throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.drawable.guid1)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
