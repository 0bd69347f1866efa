/*
 * Drives the app's Uploader singleton end to end. Each test signs in, hands it a file and
 * subscribes to the result. The upload helper lets the app run until one of the two callbacks
 * fills the shared outcome slot. The first test then saves the served URL to the drive, opens it
 * and compares the downloaded bytes with what was written. The second test expects a file that was
 * never created to fail with an IllegalArgumentException.
 */
package com.drabera.doudou.bimworks.http.api;

import android.app.Activity;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.http.payload.UploadResponse;
import com.drabera.doudou.bimworks.module.file.FileActivity;
import com.drabera.doudou.bimworks.module.file.FilesTestData;
import com.drabera.doudou.bimworks.module.file.filepreview.FilePreviewActivityTest;
import com.drabera.doudou.bimworks.module.file.util.FileUtil;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** F9: a file uploaded through Qiniu's SDK is served, listed in the drive once saved there, and previewed. */
@RunWith(RobolectricTestRunner.class)
public class UploaderTest {

    /**
     * One-element array so the subscribe lambdas can write to it. It holds either the response or
     * the Throwable, and stays null until one arrives, which is what the polling loop watches.
     */
    private final Object[] outcome = new Object[1];

    @After
    public void close() {
        AppRunner.close();
    }

    @Test
    public void anUploadedFileIsListedPreviewedAndDownloaded() throws Exception {
        HomeActivity home = AppRunner.signIn();
        FilePreviewActivityTest.onWifi();
        byte[] content = "plan for the next quarter".getBytes(StandardCharsets.UTF_8);
        // Written to the app's cache directory so the Uploader reads a real file; "plan for the
        // next quarter" is 25 UTF-8 bytes, the size checked below.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plan.txt");
        Files.write(file.toPath(), content);

        UploadResponse uploaded = (UploadResponse) upload(file);
        // Only the prefix, ending in the base name and an underscore, is fixed; the rest of the
        // served URL is not checked.
        assertTrue(uploaded.getDownloadUrl().startsWith("http://files.example/plan_"));
        assertEquals(content.length, uploaded.getFileSize());

        // The drive lists the file after this file message, carrying the served URL and the
        // 25-byte size, is saved there.
        FilesTestData.saveToDrive(FilesTestData.fileMessage("plan.txt", uploaded.getDownloadUrl(), content.length));
        FileActivity drive = FilesTestData.openDrive(home);
        assertTrue(FilesTestData.tabTexts(drive).contains("plan.txt"));
        FilesTestData.row(drive, R.id.listView, 0, false);
        Activity preview = AppRunner.settle(1500);
        assertNotSame(drive, preview);
        // The preview downloads into a local path derived from the URL, so reading that path must
        // give back the uploaded bytes.
        String path = FileUtil.getLocalPath(preview, uploaded.getDownloadUrl());
        assertArrayEquals(content, Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void aMissingFileIsRefusedBeforeAnyRequest() throws Exception {
        AppRunner.signIn();
        // The file is never written, so the Uploader has nothing to read.
        Object error = upload(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.txt"));
        assertTrue(error instanceof IllegalArgumentException);
        assertEquals("Input file does not exists!", ((Throwable) error).getMessage());
    }

    private Object upload(File file) {
        // Both callbacks write the same slot, so callers get either a response or a Throwable and
        // must check or cast its type.
        Uploader.getInstance().upload(file).subscribe(r -> outcome[0] = r, e -> outcome[0] = e);
        // Up to 100 rounds of 100 ms of app time before giving up; a null return then means
        // neither callback ran.
        for (int i = 0; i < 100 && outcome[0] == null; i++) {
            AppRunner.settle(100);
        }
        return outcome[0];
    }
}
