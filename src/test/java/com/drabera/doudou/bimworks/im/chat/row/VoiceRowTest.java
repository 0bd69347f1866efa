/*
 * Checks, under Robolectric, that an incoming voice message is saved to a local file, shows its
 * length in the chat, and loses its unread dot both on screen and in storage after one tap. The
 * server side queues the message before sign-in, so it arrives when the app syncs. The test then
 * opens the first session and waits for the length label. It compares the file size on disk with
 * the bytes sent, then taps the voice bubble and checks the row and the stored flag.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.ImServer;
import com.drabera.doudou.bimworks.im.chat.ChatActivity;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.extra.VoiceExtra;
import com.drabera.doudou.bimworks.im.storage.MessageStorage;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import standin.server.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** I6: a voice message is fetched, shows its length, and once played loses its unread mark for good. */
@RunWith(RobolectricTestRunner.class)
public class VoiceRowTest {

    @After
    public void close() {
        // Runs after every test so server state set up by one test does not carry into the next.
        ImServer.close();
    }

    @Test
    public void aVoiceMessageIsFetchedShownAndMarkedPlayed() throws Exception {
        AppRunner.startServer();
        Accounts.User bob = ImServer.addAccount("13900000001", "Bob");
        // The payload is 6 + 3 * 1600 = 4806 bytes. Later the same 4806 must be on disk, and a
        // 3-second label must be shown.
        ImServer.sendVoice(bob, ImServer.me().initializeId, "hi.amr", new byte[6 + 3 * 1600]);
        HomeActivity home = AppRunner.signIn();
        ImServer.waitForText(home, "Bob");
        ((RecyclerView) home.findViewById(R.id.rv_session)).getChildAt(0).performClick();
        ChatActivity chat = AppRunner.waitFor(ChatActivity.class, 5000);
        ImServer.waitForText(chat, "3\"");

        VoiceExtra voice = (VoiceExtra) new MessageStorage().getLastMessage(bob.initializeId).getExtraBody();
        // An exact length match shows the whole payload was written, not a partial file.
        assertEquals(6 + 3 * 1600, new File(voice.getLocalPath()).length());

        View row = ((RecyclerView) chat.findViewById(R.id.rv_chat_list)).getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.image_chat_sound_unread).getVisibility());
        // The row view fetched before the click is checked again afterwards, so the dot must
        // change on the same view.
        row.findViewById(R.id.layout_voice).performClick();
        AppRunner.settle(1000);

        assertEquals(View.GONE, row.findViewById(R.id.image_chat_sound_unread).getVisibility());
        // Reading the message again from storage shows the played flag was saved, not just drawn.
        Message stored = new MessageStorage().getLastMessage(bob.initializeId);
        assertTrue(((VoiceExtra) stored.getExtraBody()).isPlay());
    }
}
