/*
 * Drives the home screen's conversation list against the ImServer test server. Each test starts
 * the server and has other accounts send text to the signed-in account before sign-in, so the list
 * is built from messages already held on the server. It then reads what the list shows and what
 * SessionManager stores. chooseFromMenu long-presses a titled row and picks a menu item by index,
 * and the team detail tests reuse it to pin a chat. After each test the @After hook calls
 * ImServer.close.
 */
package com.drabera.doudou.bimworks.module.session;

import android.support.v7.widget.RecyclerView;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.Session;
import com.drabera.doudou.bimworks.im.ImServer;
import com.drabera.doudou.bimworks.im.manager.SessionManager;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.server.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** I2: the conversation list, home's first tab. */
@RunWith(RobolectricTestRunner.class)
public class SessionFragmentTest {

    /**
     * JUnit runs this after every test, even a failing one, so the server started in one test is
     * closed before the next test starts its own.
     */
    @After
    public void close() {
        ImServer.close();
    }

    @Test
    public void messagesHeldForTheUserShowWithTheirUnreadCount() throws Exception {
        // Both texts are sent before signIn, so the unread count comes from messages waiting on
        // the server rather than from ones pushed to an open screen.
        AppRunner.startServer();
        Accounts.User bob = ImServer.addAccount("13900000001", "Bob");
        ImServer.sendText(bob, ImServer.me().initializeId, "hello");
        ImServer.sendText(bob, ImServer.me().initializeId, "are you there");

        HomeActivity home = AppRunner.signIn();

        // waitForText returns the visible texts once the snippet appears. The row shows the
        // sender's name, the latest text prefixed by the sender, and an unread count of 2, one for
        // each text sent.
        List<String> texts = ImServer.waitForText(home, "Bob: are you there");
        assertTrue(texts.contains("Bob"));
        assertTrue(texts.contains("2"));
        // Bob's details are synced after his messages arrive; the stored count and snippet stay
        AppRunner.settle(1000);
        Session stored = SessionManager.getInstance().getSession(bob.initializeId);
        // The stored count is 2, one per text sent above. The snippet holds the later of the two
        // texts, so the sync that follows did not reset either value.
        assertEquals(2, stored.getUnreadCount());
        assertEquals("Bob: are you there", stored.getSnippet());
    }

    @Test
    public void deletingAConversationRemovesItForGood() throws Exception {
        AppRunner.startServer();
        Accounts.User bob = ImServer.addAccount("13900000001", "Bob");
        ImServer.sendText(bob, ImServer.me().initializeId, "hello");
        HomeActivity home = AppRunner.signIn();
        ImServer.waitForText(home, "Bob: hello");

        RecyclerView list = home.findViewById(R.id.rv_session);
        // Bob is the only sender, so his conversation is the only row at index 0. Long-pressing it
        // opens the conversation menu.
        list.getChildAt(0).performLongClick();
        AppRunner.settle(300);
        // The menu is taken from Robolectric's record of the last dialog shown, so no other dialog
        // may open between the long-press and this line.
        com.afollestad.materialdialogs.MaterialDialog menu = (com.afollestad.materialdialogs.MaterialDialog) ShadowDialog.getLatestDialog();
        // Calls the dialog's item callback directly, as a tap would, with position 2, the delete
        // item.
        menu.onItemSelected(menu, new android.view.View(home), 2, menu.getItems().get(2), false);
        AppRunner.settle(1000);

        assertFalse(AppRunner.visibleTexts(home).contains("Bob: hello"));
        // Deleting must clear the stored data as well as the row. The manager still returns a
        // Session for Bob, but it is empty.
        assertTrue(SessionManager.getInstance().getSession(bob.initializeId).isEmpty());
    }

    /** Long-presses the conversation with this title and picks this item of its menu (0 pins, 1 mutes, 2 deletes). */
    public static void chooseFromMenu(HomeActivity home, String name, int item) {
        RecyclerView list = home.findViewById(R.id.rv_session);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows are matched on the exact text of their title view, so the name must be what the
            // title shows, such as "Bob", not the snippet.
            android.widget.TextView title = list.getChildAt(i).findViewById(R.id.tv_item_session_title);
            if (name.equals(title.getText().toString())) {
                list.getChildAt(i).performLongClick();
            }
        }
        // The settle lets the dialog show before getLatestDialog reads it. The settle after the
        // choice lets the app apply it before the caller checks.
        AppRunner.settle(300);
        com.afollestad.materialdialogs.MaterialDialog menu = (com.afollestad.materialdialogs.MaterialDialog) ShadowDialog.getLatestDialog();
        menu.onItemSelected(menu, new android.view.View(home), item, menu.getItems().get(item), false);
        AppRunner.settle(500);
    }

    @Test
    public void pinnedComeFirstAndMutedAreNotCounted() throws Exception {
        AppRunner.startServer();
        Accounts.User alice = ImServer.addAccount("13900000002", "Alice");
        Accounts.User bob = ImServer.addAccount("13900000001", "Bob");
        ImServer.sendText(alice, ImServer.me().initializeId, "lunch?");
        // The short sleep gives Alice's message an earlier time than Bob's two, so Bob's newer
        // conversation is listed first until pinning changes the order.
        Thread.sleep(20);
        ImServer.sendText(bob, ImServer.me().initializeId, "call me");
        ImServer.sendText(bob, ImServer.me().initializeId, "now");
        HomeActivity home = AppRunner.signIn();
        ImServer.waitForText(home, "Alice: lunch?");
        List<String> texts = ImServer.waitForText(home, "Bob: now");
        // indexOf follows the texts in screen order. Bob's title comes before Alice's because his
        // last message is newer.
        assertTrue(texts.indexOf("Bob") < texts.indexOf("Alice"));

        // Pinning Alice, item 0, moves her row above Bob's even though Bob's message is newer.
        chooseFromMenu(home, "Alice", 0);
        texts = AppRunner.visibleTexts(home);
        assertTrue(texts.indexOf("Alice") < texts.indexOf("Bob"));

        // The home badge sums the unread counts: Alice's 1 plus Bob's 2 gives 3.
        android.widget.TextView badge = home.findViewById(R.id.unread_num);
        ImServer.waitForText(home, "3");
        assertTrue(badge.getText().toString(), "3".equals(badge.getText().toString()));
        // Muting Bob, item 1, drops his 2 from the total and leaves Alice's 1.
        chooseFromMenu(home, "Bob", 1);
        assertTrue(badge.getText().toString(), "1".equals(badge.getText().toString()));
    }
}
