/*
 * Tests the add-friend flow end to end: a signed-in user goes from the contacts tab to the friend
 * hub and on to the user search, where a phone prefix lists every match and a full number narrows
 * the list to one. Opening that user's card and sending a chat message makes them a contact on the
 * server. The hub's own-account line shows the user's account and opens a QR dialog, and a number
 * with no match shows the empty-state text. The shared contact routes on the server are reset
 * after each test, so friendships made in one test do not carry into the next.
 */
package com.drabera.doudou.bimworks.module.friend;

import android.app.Activity;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.ChatActivity;
import com.drabera.doudou.bimworks.module.contact.ContactsTestData;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.module.userinfo.UserInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import com.drabera.doudou.bimworks.widget.CommonQRDialog;

import java.util.List;

import standin.server.Accounts;
import standin.server.ContactRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** C2 and C11: finding a user by name or phone from the add-friend screen, and making them a friend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class SearchFriendActivityTest {

    /**
     * Runs after each test: closes the app, then clears the contacts the server recorded, so the
     * next test's contact count starts from nothing.
     */
    @After
    public void close() {
        AppRunner.close();
        ContactRoutes.reset();
    }

    /**
     * Follows the same taps a user would make: home, the contacts tab, the toolbar's right button
     * (the friend hub), then the hub's search field, which opens the separate search screen that
     * is returned.
     */
    private static Activity openUserSearch() throws Exception {
        HomeActivity home = AppRunner.signIn();
        ContactsTestData.openContactsTab(home);
        AppRunner.click(home, R.id.tv_toolbar_right);
        SearchFriendActivity hub = AppRunner.waitFor(SearchFriendActivity.class, 3000);
        AppRunner.click(hub, R.id.et_search_input);
        return AppRunner.waitFor(SearchContactActivity.class, 3000);
    }

    @Test
    public void searchingByPhoneAndWritingToTheUserMakesThemAFriend() throws Exception {
        Accounts.User me = ContactsTestData.seeded();
        // Both users share the prefix 139000000, so a search for that prefix should list both and
        // the full number only one.
        Accounts.User wang = ContactsTestData.user("13900000011", "王小二");
        ContactsTestData.user("13900000012", "陈大文");

        Activity search = openUserSearch();
        ContactsTestData.search(search, R.id.et_search_input, "139000000");
        List<String> found = AppRunner.visibleTexts(search);
        assertTrue(found.toString(), found.contains("王小二") && found.contains("陈大文"));

        // With the full number, the second user no longer matches and must drop out of the list.
        ContactsTestData.search(search, R.id.et_search_input, "13900000011");
        assertFalse(AppRunner.visibleTexts(search).contains("陈大文"));
        ContactsTestData.tapRow(search, R.id.rc_friend_recycler_view, "王小二");
        UserInfoActivity card = AppRunner.waitFor(UserInfoActivity.class, 3000);
        // the card's "send message" button (its layout belongs to the profile part)
        AppRunner.click(card, card.getResources().getIdentifier("send_message", "id", card.getPackageName()));
        ChatActivity chat = AppRunner.waitFor(ChatActivity.class, 3000);
        AppRunner.type(chat, R.id.et_chat_input, "你好");
        AppRunner.click(chat, R.id.view_chat_send);
        // Waits for the send to reach the server, which records the friendship before the contact
        // count is read.
        AppRunner.settle(2000);

        // Exactly one contact: messaging the first user adds only them, not the other user found
        // by the prefix search.
        assertEquals(1, ContactRoutes.contactsOf(me.id).size());
        assertTrue(ContactRoutes.contactsOf(me.id).contains(wang.id));
    }

    @Test
    public void theOwnAccountLineShowsTheUsersInviteCode() throws Exception {
        HomeActivity home = AppRunner.signIn();
        ContactsTestData.openContactsTab(home);
        AppRunner.click(home, R.id.tv_toolbar_right);
        SearchFriendActivity hub = AppRunner.waitFor(SearchFriendActivity.class, 3000);
        // The hub's label is the localised "my account" string followed directly by the account,
        // with no separator.
        assertTrue(AppRunner.visibleTexts(hub).contains(hub.getString(R.string.my_account) + AppRunner.ACCOUNT));

        AppRunner.click(hub, R.id.tv_mine_account);

        // Tapping the account line shows a QR dialog, and the account stays visible as its own
        // text.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonQRDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppRunner.visibleTexts(hub).contains(AppRunner.ACCOUNT));
    }

    @Test
    public void aSearchWithoutMatchShowsTheEmptyState() throws Exception {
        ContactsTestData.user("13900000011", "王小二");

        Activity search = openUserSearch();
        // The query shares no prefix with the only user's number, so nothing can match.
        ContactsTestData.search(search, R.id.et_search_input, "15055555555");

        List<String> texts = AppRunner.visibleTexts(search);
        assertTrue(texts.toString(), texts.contains(search.getString(R.string.search_no_result_plain)));
        assertFalse(texts.contains("王小二"));
    }
}
