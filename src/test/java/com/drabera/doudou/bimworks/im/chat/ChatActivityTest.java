/*
 * Exercises the one-to-one chat with Bob. Each test has Bob send "hello" first so the home list
 * has a conversation, then opens it through openChatWith. A sent reply is checked on the screen,
 * on the server through ImServer.textsOf, and in MessageStorage. Blank text and text over 1000
 * characters must raise a toast and leave the server with Bob's one message. tapFirstEmoji uses
 * findGrid to reach the emoji grid nested inside the panel.
 */
package com.drabera.doudou.bimworks.im.chat;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.ImServer;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.storage.MessageStorage;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.util.EmojiUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** I3: the chat screen, reached from the conversation list. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @After
    public void close() {
        ImServer.close();
    }

    /**
     * Clicks the first row once the peer's name shows, so the peer's conversation is assumed to be
     * listed first.
     */
    private ChatActivity openChatWith(Accounts.User peer) throws Exception {
        HomeActivity home = AppRunner.signIn();
        ImServer.waitForText(home, peer.name);
        RecyclerView list = home.findViewById(R.id.rv_session);
        list.getChildAt(0).performClick();
        return AppRunner.waitFor(ChatActivity.class, 5000);
    }

    @Test
    public void aReplyReachesThePeerAndIsListedAndStored() throws Exception {
        AppRunner.startServer();
        Accounts.User bob = ImServer.addAccount("13900000001", "Bob");
        ImServer.sendText(bob, ImServer.me().initializeId, "hello");
        ChatActivity chat = openChatWith(bob);
        ImServer.waitForText(chat, "hello");

        AppRunner.type(chat, R.id.et_chat_input, "hi Bob");
        AppRunner.click(chat, R.id.view_chat_send);

        ImServer.waitForText(chat, "hi Bob");
        // Lets the send finish and be stored before the server and the local store are read.
        AppRunner.settle(1500);
        // textsOf lists what Bob sent or received, so the reply appearing there shows that it
        // reached him.
        assertTrue(ImServer.textsOf(bob.initializeId).contains("hi Bob"));
        Message stored = new MessageStorage().getLastMessage(bob.initializeId);
        assertEquals("hi Bob", stored.getBody());
        // The stored copy must also be marked as sent successfully.
        assertEquals(Message.SendStatus.SUCCESS, stored.getSendStatus());
    }

    /** Opens the emoji panel with the chat's emoji button and taps the panel's first emoji; returns it. */
    public static String tapFirstEmoji(Activity chat) {
        // Opening the panel through its button and asserting that it is shown guards the grid
        // search below.
        AppRunner.click(chat, R.id.ib_chat_emoji_keyboard);
        View panel = chat.findViewById(R.id.fragment_emojicons);
        assertTrue(panel.isShown());
        // Assumes the grid exists and has at least one child laid out; a null or empty grid fails
        // here.
        GridView grid = findGrid(panel);
        View first = grid.getChildAt(0);
        String emoji = ((TextView) first).getText().toString();
        // Goes through the grid's item-click path with position 0 and its id, as a tap would.
        grid.performItemClick(first, 0, grid.getItemIdAtPosition(0));
        AppRunner.settle(300);
        return emoji;
    }

    /**
     * Depth-first search that checks a view before its children, in order, and returns the first
     * GridView met or null. The instanceof test in the loop condition ends the loop at once for
     * views that are not groups.
     */
    private static GridView findGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridView grid = findGrid(((ViewGroup) view).getChildAt(i));
            if (grid != null) {
                return grid;
            }
        }
        return null;
    }

    @Test
    public void anEmojiTappedInThePanelIsSent() throws Exception {
        AppRunner.startServer();
        Accounts.User bob = ImServer.addAccount("13900000001", "Bob");
        ImServer.sendText(bob, ImServer.me().initializeId, "hello");
        ChatActivity chat = openChatWith(bob);

        String emoji = tapFirstEmoji(chat);
        // Tapping the emoji only fills the input; sending takes a separate click.
        assertEquals(emoji, ((EditText) chat.findViewById(R.id.et_chat_input)).getText().toString());
        AppRunner.click(chat, R.id.view_chat_send);

        ImServer.waitForText(chat, emoji);
        AppRunner.settle(1500);
        List<String> sent = ImServer.textsOf(bob.initializeId);
        // The server's last text is passed through EmojiUtil.toDisplayText before comparing, so
        // the form sent may differ from what the panel showed.
        assertEquals(emoji, EmojiUtil.toDisplayText(sent.get(sent.size() - 1)));
    }

    @Test
    public void blankTextIsNotSent() throws Exception {
        AppRunner.startServer();
        Accounts.User bob = ImServer.addAccount("13900000001", "Bob");
        ImServer.sendText(bob, ImServer.me().initializeId, "hello");
        ChatActivity chat = openChatWith(bob);

        // Three spaces: not empty but blank, and must be refused like empty text.
        AppRunner.type(chat, R.id.et_chat_input, "   ");
        AppRunner.click(chat, R.id.view_chat_send);

        assertEquals(chat.getString(R.string.send_content_not_allow_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(ImServer.textsOf(bob.initializeId).contains("   "));
        // A count of one means only Bob's "hello" is on the server.
        assertEquals(1, ImServer.textsOf(bob.initializeId).size());
    }

    @Test
    public void textOverAThousandCharactersIsRefused() throws Exception {
        AppRunner.startServer();
        Accounts.User bob = ImServer.addAccount("13900000001", "Bob");
        ImServer.sendText(bob, ImServer.me().initializeId, "hello");
        ChatActivity chat = openChatWith(bob);
        StringBuilder text = new StringBuilder();
        // 1001 characters, one over the 1000 limit named in the toast.
        for (int i = 0; i < 1001; i++) {
            text.append('x');
        }

        AppRunner.type(chat, R.id.et_chat_input, text.toString());
        AppRunner.click(chat, R.id.view_chat_send);
        // Gives any send time to reach the server, so the count below shows that nothing was sent.
        AppRunner.settle(1000);

        assertEquals("文本过长，请不要超过1000字", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ImServer.textsOf(bob.initializeId).size());
    }
}
