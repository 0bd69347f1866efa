/*
 * Checks that a burn-after-reading message keeps its text out of the chat list and shows it only
 * on its own screen. After that screen is left, the message is removed from the list and from
 * storage. The message is queued on the server before sign-in. The test clicks the row that holds
 * the snapchat view and waits for the text on the opened screen. It then presses back and checks
 * that both the row and the stored message are gone.
 */
package com.drabera.doudou.bimworks.im.chat.snapchat;

import android.support.v7.widget.RecyclerView;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.ImServer;
import com.drabera.doudou.bimworks.im.chat.ChatActivity;
import com.drabera.doudou.bimworks.im.storage.MessageStorage;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.Accounts;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** I8: a burn-after-reading message shows its text once, then is gone. */
@RunWith(RobolectricTestRunner.class)
public class SnapchatActivityTest {

    @After
    public void close() {
        ImServer.close();
    }

    @Test
    public void readOnceThenBurnt() throws Exception {
        AppRunner.startServer();
        Accounts.User bob = ImServer.addAccount("13900000001", "Bob");
        ImServer.sendSnapchat(bob, ImServer.me().initializeId, "the code is 4711");
        HomeActivity home = AppRunner.signIn();
        ImServer.waitForText(home, "Bob");
        ((RecyclerView) home.findViewById(R.id.rv_session)).getChildAt(0).performClick();
        ChatActivity chat = AppRunner.waitFor(ChatActivity.class, 5000);
        // Waits for the chat to load, so that the absence of the text is checked on a filled list
        // and not an empty one.
        AppRunner.settle(1000);
        assertFalse(AppRunner.visibleTexts(chat).contains("the code is 4711"));

        RecyclerView rows = chat.findViewById(R.id.rv_chat_list);
        // Clicks every visible row that holds the snapchat view; with one such message that is one
        // click.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).findViewById(R.id.vg_row_snapchat) != null) {
                rows.getChildAt(i).performClick();
            }
        }
        SnapchatActivity snapchat = AppRunner.waitFor(SnapchatActivity.class, 5000);
        ImServer.waitForText(snapchat, "the code is 4711");
        // Leaving the reading screen is the step expected to burn the message.
        snapchat.onBackPressed();
        AppRunner.waitFor(ChatActivity.class, 5000);
        AppRunner.settle(1000);

        assertNull(chat.findViewById(R.id.vg_row_snapchat));
        // A null last message means nothing is left in storage for that peer, not just that the
        // row is hidden.
        assertTrue(new MessageStorage().getLastMessage(bob.initializeId) == null);
    }
}
