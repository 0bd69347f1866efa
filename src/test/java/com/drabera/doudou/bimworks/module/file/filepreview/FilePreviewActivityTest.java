/*
 * Tests the file preview in Robolectric. The first test signs in, puts the device on Wi-Fi, serves
 * a file, opens the preview for a chat message and checks the downloaded bytes on disk. It then
 * saves the file to the drive twice, expecting a success toast and then the already-exists hint,
 * and finds the file on the drive. The second test sets the quota to the size of one saved file
 * and expects the no-space dialog when the drive opens. AppRunner and FileRoutes are static, so
 * close resets both after each test.
 */
package com.drabera.doudou.bimworks.module.file.filepreview;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.module.file.FilesTestData;
import com.drabera.doudou.bimworks.module.file.util.FileUtil;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.server.FileRoutes;
import standin.server.StartupRoutes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F8: a chat file is previewed, downloaded and saved to the drive; a full drive shows the no-space dialog. */
@RunWith(RobolectricTestRunner.class)
public class FilePreviewActivityTest {

    /**
     * Both served and expected content. Its length goes into the message as the file size, so the
     * preview sees a matching size and the bytes on disk can be compared exactly.
     */
    private static final byte[] MINUTES = "minutes of the weekly meeting".getBytes(StandardCharsets.UTF_8);

    @After
    public void close() {
        // Runs after every test, pass or fail, so the app and the static routes, whose quota the
        // second test sets, are reset before the next test.
        AppRunner.close();
        FileRoutes.reset();
    }

    @Test
    public void aChatFileIsDownloadedAndSavedToTheDriveOnce() throws Exception {
        HomeActivity home = AppRunner.signIn();
        // Wi-Fi must be active before the preview opens, since small files download without asking
        // only there; without it the bytes check below would find no file.
        onWifi();
        StartupRoutes.putFile("minutes.txt", MINUTES);
        Message message = FilesTestData.fileMessage("minutes.txt", "http://files.example/minutes.txt", MINUTES.length);

        FilePreviewActivity.startWithMessage(home, message);
        Activity preview = AppRunner.waitFor(FilePreviewActivity.class, 5000);
        // Gives the download time to finish before the local file is read.
        AppRunner.settle(1500);
        assertTrue(AppRunner.visibleTexts(preview).contains(preview.getString(R.string.file_show_to_click)));
        // FileUtil derives the local path from the same URL the message carries, so reading it
        // shows the download wrote exactly the served bytes.
        String path = FileUtil.getLocalPath(preview, "http://files.example/minutes.txt");
        assertArrayEquals(MINUTES, Files.readAllBytes(new File(path).toPath()));

        // The right toolbar icon opens a dialog whose collect item saves the file to the drive;
        // the first save must toast success.
        AppRunner.click(preview, R.id.iv_toolbar_right);
        AppRunner.clickInDialog(R.id.collect);
        AppRunner.settle(800);
        assertEquals(preview.getString(R.string.file_save_cloud_succ), ShadowToast.getTextOfLatestToast());
        // The same action on the same file must give the exists hint, so a file is saved to the
        // drive only once.
        AppRunner.click(preview, R.id.iv_toolbar_right);
        AppRunner.clickInDialog(R.id.collect);
        AppRunner.settle(800);
        assertEquals(preview.getString(R.string.file_exist_hint), ShadowToast.getTextOfLatestToast());

        AppRunner.click(preview, R.id.iv_toolbar_back);
        assertTrue(FilesTestData.tabTexts(FilesTestData.openDrive(home)).contains("minutes.txt"));
    }

    @Test
    public void aFullDriveShowsTheNoSpaceDialog() throws Exception {
        HomeActivity home = AppRunner.signIn();
        // The quota equals the 1000-byte size of the file saved next, so the drive is full before
        // it opens.
        FileRoutes.quota = 1000;
        FilesTestData.saveToDrive(FilesTestData.fileMessage("big.zip", "http://im-server.example:8888/files/big.zip", 1000));

        FilesTestData.openDrive(home);
        assertTrue(FilesTestData.dialogTexts().toString().contains("已超过个人云盘容量最大限制"));
    }

    /** The device on Wi-Fi, where small files download without asking. */
    public static void onWifi() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Through the shadow, the active network becomes a connected Wi-Fi network, so code that
        // reads the network type sees Wi-Fi. It is public static so other test classes can use it.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }
}
