/*
 * Opens a chat with Bob from the home list. While the chat is open, Bob sends a second text and
 * then recalls the first one by the message id the server returned. The recalled text must leave
 * the chat within ten seconds.
 */
package com.drabera.doudou.bimworks.im;

import android.support.v7.widget.RecyclerView;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.ChatActivity;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.Accounts;

import static org.junit.Assert.assertFalse;

/** I4: messages arrive in an open chat at once, and a message its sender takes back disappears. */
@RunWith(RobolectricTestRunner.class)
public class MessageReceiveListenerTest {

    @After
    public void close() {
        ImServer.close();
    }

    @Test
    public void liveMessagesShowAndRecalledOnesGo() throws Exception {
        AppRunner.startServer();
        Accounts.User bob = ImServer.addAccount("13900000001", "Bob");
        // The id returned by the server is kept because recall needs it later.
        String oops = ImServer.sendText(bob, ImServer.me().initializeId, "oops");
        HomeActivity home = AppRunner.signIn();
        ImServer.waitForText(home, "Bob: oops");
        ((RecyclerView) home.findViewById(R.id.rv_session)).getChildAt(0).performClick();
        ChatActivity chat = AppRunner.waitFor(ChatActivity.class, 5000);
        ImServer.waitForText(chat, "oops");

        // Sent while the chat is already open, so it has to arrive through the live listener.
        ImServer.sendText(bob, ImServer.me().initializeId, "sorry, wrong chat");
        ImServer.waitForText(chat, "sorry, wrong chat");
        ImServer.recall(bob, oops);
        // The recall reaches the app asynchronously, so the test polls in 200 ms steps for up to
        // ten seconds; the assertion after the loop reports a timeout.
        long end = System.currentTimeMillis() + 10000;
        while (AppRunner.visibleTexts(chat).contains("oops") && System.currentTimeMillis() < end) {
            AppRunner.settle(200);
        }
        assertFalse(AppRunner.visibleTexts(chat).contains("oops"));
    }
}
