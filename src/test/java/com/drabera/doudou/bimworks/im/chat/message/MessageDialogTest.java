/*
 * Tests the long-press menu on chat rows and the read-receipt screen. longPressAndChoose finds the
 * visible row with the given text, long-presses it and picks a menu item by index from the latest
 * MaterialDialog. The translate test uses index 1 and the delete test index 4. The read test
 * starts from a group mention, sends the text found in the input, has one member read it on the
 * server, then opens the read list and checks the pager pages through the tabs.
 */
package com.drabera.doudou.bimworks.im.chat.message;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.ImServer;
import com.drabera.doudou.bimworks.im.chat.ChatActivity;
import com.drabera.doudou.bimworks.im.chat.read.MessageReadActivity;
import com.drabera.doudou.bimworks.im.storage.MessageStorage;
import com.drabera.doudou.bimworks.module.contact.ContactsTestData;
import com.drabera.doudou.bimworks.module.contact.appoint.ChatMentionActivity;
import com.drabera.doudou.bimworks.module.contact.appoint.ChatMentionActivityTest;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Accounts;
import standin.server.Groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** I5: a message's long-press actions: translate a received one, delete a sent one; who read a sent group message. */
@RunWith(RobolectricTestRunner.class)
public class MessageDialogTest {

    @After
    public void close() {
        ImServer.close();
        Groups.reset();
    }

    private static void longPressAndChoose(ChatActivity chat, String text, int action) {
        RecyclerView rows = chat.findViewById(R.id.rv_chat_list);
        // Only rows that are laid out are searched, so the message must be on screen; each
        // matching row is long-pressed and the latest dialog is taken.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View text_view = rows.getChildAt(i).findViewById(R.id.tv_item_chat_text);
            if (text_view != null && text.equals(((android.widget.TextView) text_view).getText().toString())) {
                text_view.performLongClick();
            }
        }
        AppRunner.settle(300);
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Calls the dialog's selection handler directly with a throwaway view, the index and that
        // item's text, as tapping the item would.
        menu.onItemSelected(menu, new View(chat), action, menu.getItems().get(action), false);
        AppRunner.settle(1000);
    }

    @Test
    public void translateShowsAndKeepsTheTranslation() throws Exception {
        AppRunner.startServer();
        Accounts.User bob = ImServer.addAccount("13900000001", "Bob");
        ImServer.sendText(bob, ImServer.me().initializeId, "hello");
        HomeActivity home = AppRunner.signIn();
        ImServer.waitForText(home, "Bob: hello");
        ((RecyclerView) home.findViewById(R.id.rv_session)).getChildAt(0).performClick();
        ChatActivity chat = AppRunner.waitFor(ChatActivity.class, 5000);
        ImServer.waitForText(chat, "hello");

        longPressAndChoose(chat, "hello", 1);

        ImServer.waitForText(chat, "[译] hello");
        // The translation is stored on the message itself, which is the last one in Bob's
        // conversation.
        assertEquals("[译] hello", new MessageStorage().getLastMessage(bob.initializeId).getTranslation());
    }

    @Test
    public void deleteRemovesASentMessageForGood() throws Exception {
        AppRunner.startServer();
        Accounts.User bob = ImServer.addAccount("13900000001", "Bob");
        ImServer.sendText(bob, ImServer.me().initializeId, "hello");
        HomeActivity home = AppRunner.signIn();
        ImServer.waitForText(home, "Bob: hello");
        ((RecyclerView) home.findViewById(R.id.rv_session)).getChildAt(0).performClick();
        ChatActivity chat = AppRunner.waitFor(ChatActivity.class, 5000);
        AppRunner.type(chat, R.id.et_chat_input, "typo");
        AppRunner.click(chat, R.id.view_chat_send);
        ImServer.waitForText(chat, "typo");
        // Lets the send finish, so the delete acts on a message that was already sent.
        AppRunner.settle(1500);

        longPressAndChoose(chat, "typo", 4);

        assertFalse(AppRunner.visibleTexts(chat).contains("typo"));
        // Bob's "hello" is the last stored message again, so "typo" is gone from storage as well
        // as from the screen.
        assertEquals("hello", new MessageStorage().getLastMessage(bob.initializeId).getBody());
        assertTrue(AppRunner.visibleTexts(chat).contains("hello"));
    }

    /** The texts of the pager's current page (its neighbours are laid out beside it). */
    private static String shownPage(ViewPager pages) {
        // ViewPager lays neighbouring pages beside the current one, so the shown page is the child
        // whose left edge equals the current index times the width; for example, index 1 with
        // width 480 selects the child at left 480.
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getCurrentItem() * pages.getWidth()) {
                return ContactsTestData.texts(pages.getChildAt(i));
            }
        }
        throw new AssertionError("no page shown");
    }

    @Test
    public void whoReadASentGroupMessageIsListed() throws Exception {
        // Picking the all-members row in the mention screen returns to the chat with text already
        // in the input.
        ChatMentionActivity mention = ChatMentionActivityTest.openForGroup(ChatMentionActivityTest.group());
        // The group member who will read the message, looked up by account.
        Accounts.User wang = Accounts.find("13900000021");
        ContactsTestData.tapRow(mention, R.id.appoint_rv, mention.getString(R.string.all_person));
        ChatActivity chat = AppRunner.waitFor(ChatActivity.class, 3000);
        String text = ((EditText) chat.findViewById(R.id.et_chat_input)).getText().toString();
        AppRunner.click(chat, R.id.view_chat_send);
        AppRunner.settle(1500);
        // That member's app finds the last received message with this text and reports it as read.
        ImServer.read(wang, text);

        RecyclerView rows = chat.findViewById(R.id.rv_chat_list);
        // The newest row is the last child; its read label must be visible once a member has read
        // the message.
        View label = rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.tv_item_chat_read);
        assertEquals(View.VISIBLE, label.getVisibility());
        label.performClick();
        MessageReadActivity read = AppRunner.waitFor(MessageReadActivity.class, 3000);
        AppRunner.settle(1500);

        ViewPager pages = read.findViewById(R.id.pager_message_read);
        // After one read, the first page must list 王五 alone.
        assertEquals("王五", shownPage(pages).trim());
        ((ViewGroup) ((TabLayout) read.findViewById(R.id.tab_message_read)).getChildAt(0)).getChildAt(1).performClick();
        AppRunner.settle(1000);
        // Reached by clicking the second tab view inside the TabLayout's first child, its tab
        // strip; this page must list 陈六.
        assertEquals("陈六", shownPage(pages).trim());
    }
}
