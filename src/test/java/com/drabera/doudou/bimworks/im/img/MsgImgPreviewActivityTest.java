/*
 * Checks that tapping an image in a chat opens a swipeable preview of all the chat's images,
 * starting at the one tapped. Two images are queued on the server before sign-in. The test polls
 * the chat list until two image views are present, taps the second, and checks the preview pager's
 * count and position.
 */
package com.drabera.doudou.bimworks.im.img;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.ImServer;
import com.drabera.doudou.bimworks.im.chat.ChatActivity;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import standin.server.Accounts;

import static org.junit.Assert.assertEquals;

/** I7: tapping an image of a chat opens the chat's images, at the one tapped. */
@RunWith(RobolectricTestRunner.class)
public class MsgImgPreviewActivityTest {

    /**
     * The same bytes serve for both images; only their count and order matter here.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");

    @After
    public void close() {
        ImServer.close();
    }

    @Test
    public void theGalleryOpensAtTheTappedImage() throws Exception {
        AppRunner.startServer();
        Accounts.User bob = ImServer.addAccount("13900000001", "Bob");
        ImServer.sendImage(bob, ImServer.me().initializeId, "one.png", PNG);
        ImServer.sendImage(bob, ImServer.me().initializeId, "two.png", PNG);
        HomeActivity home = AppRunner.signIn();
        // Waits for the session preview of an image message, so the images have synced before the
        // chat opens.
        ImServer.waitForText(home, "Bob: [图片]");
        ((RecyclerView) home.findViewById(R.id.rv_session)).getChildAt(0).performClick();
        ChatActivity chat = AppRunner.waitFor(ChatActivity.class, 5000);
        RecyclerView rows = chat.findViewById(R.id.rv_chat_list);
        List<View> images = new ArrayList<>();
        // Polls for up to 10 s, clearing and rebuilding the list on each pass, because rows can
        // appear or be rebound as images load. It stops as soon as two are found.
        for (long end = System.currentTimeMillis() + 10000; images.size() < 2 && System.currentTimeMillis() < end; ) {
            AppRunner.settle(500);
            images.clear();
            for (int i = 0; i < rows.getChildCount(); i++) {
                View image = rows.getChildAt(i).findViewById(R.id.iv_item_chat_image);
                if (image != null) {
                    images.add(image);
                }
            }
        }
        assertEquals(2, images.size());
        // Index 1 is the second image, so the pager is expected to hold 2 pages and open on page
        // 1.
        images.get(1).performClick();

        MsgImgPreviewActivity preview = AppRunner.waitFor(MsgImgPreviewActivity.class, 5000);
        AppRunner.settle(1000);
        ViewPager pager = preview.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }
}
