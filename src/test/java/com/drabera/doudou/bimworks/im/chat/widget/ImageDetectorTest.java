/*
 * Checks that the chat's menu offers the photo most recently added to the gallery, and that
 * tapping the offer sends it. A small image file is written to the app's files directory. A
 * content provider registered under the MediaStore authority answers every query with that file's
 * path and a date-added of now. After sign-in and opening the chat, the test clicks the menu
 * button and takes the latest popup window shown. It taps that popup's image view and checks that
 * the server received text naming the file.
 */
package com.drabera.doudou.bimworks.im.chat.widget;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.ImServer;
import com.drabera.doudou.bimworks.im.chat.ChatActivity;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

import standin.server.Accounts;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** I12: the photo just taken is offered when the chat's menu opens, and a tap sends it. */
@RunWith(RobolectricTestRunner.class)
public class ImageDetectorTest {

    /** The phone's gallery, holding one photo taken just now. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric builds the provider itself. The test sets this path before
         * the provider is created, and query reads it on each call.
         */
        static String photo;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only these two columns are returned, and exactly one row, whatever the uri,
            // projection, selection or sort order asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATA});
            // DATE_ADDED is in seconds, so the current time in milliseconds is divided by 1000 to
            // make the photo count as added just now.
            cursor.addRow(new Object[]{System.currentTimeMillis() / 1000, photo});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining overrides are fixed stubs: no type, and inserts, deletes and updates
            // change nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @After
    public void close() {
        ImServer.close();
    }

    @Test
    public void theNewPhotoIsOfferedAndSent() throws Exception {
        // The file must exist on disk because the gallery hands out its path, which the app then
        // reads to send it.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "IMG_0001.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC"));
        }
        // Must be set before the provider is created and queried.
        Gallery.photo = photo.getAbsolutePath();
        // Registered before the chat opens, so the query the menu makes reaches Gallery through
        // the content resolver.
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
        AppRunner.startServer();
        Accounts.User bob = ImServer.addAccount("13900000001", "Bob");
        ImServer.sendText(bob, ImServer.me().initializeId, "send me the photo");
        HomeActivity home = AppRunner.signIn();
        // The session preview joins sender and text, so seeing it confirms the message has synced
        // before the session is opened.
        ImServer.waitForText(home, "Bob: send me the photo");
        ((RecyclerView) home.findViewById(R.id.rv_session)).getChildAt(0).performClick();
        ChatActivity chat = AppRunner.waitFor(ChatActivity.class, 5000);

        AppRunner.click(chat, R.id.imgbtn_chat_menu);
        AppRunner.settle(500);
        // Takes whichever popup was shown last, so it relies on the menu click being the step that
        // showed the offer.
        PopupWindow offer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        offer.getContentView().findViewById(R.id.popup_image_view).performClick();
        // The longer wait gives the upload time to reach the server before the check.
        AppRunner.settle(2000);

        assertTrue(ImServer.textsOf(bob.initializeId).contains("IMG_0001.png"));
    }
}
