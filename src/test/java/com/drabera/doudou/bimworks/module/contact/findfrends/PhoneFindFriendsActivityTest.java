/*
 * Tests the phone-book friend finder reached from the add-friend screen, with the phone book set
 * up before every test. In the first test, a registered number is marked registered and added to
 * the user's contacts on the server, while an unknown number gets an invite whose SMS intent
 * carries that number and the inviter's account. In the second, a provider that throws on every
 * query must lead to the failure view. In the third, the phone book grows to 17 numbers before a
 * second visit, and a number past the first fifteen must still be matched. openHub and
 * openPhoneBook give the shared path, and row reads the text of one list row.
 */
package com.drabera.doudou.bimworks.module.contact.findfrends;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.contact.ContactsTestData;
import com.drabera.doudou.bimworks.module.contact.PhoneBook;
import com.drabera.doudou.bimworks.module.friend.SearchFriendActivity;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.Accounts;
import standin.server.ContactRoutes;

import static com.drabera.doudou.bimworks.module.contact.ContactsTestData.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C3: friends from the phone book: registered numbers are matched, the others invited by SMS. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class PhoneFindFriendsActivityTest {

    @Before
    public void phoneBook() {
        // Runs before each test, so the phone book is in place before any test adds numbers to it.
        PhoneBook.install();
    }

    @After
    public void close() {
        AppRunner.close();
        ContactRoutes.reset();
    }

    /** From the add-friend screen's phone book row (the first time through the sync switch). */
    private static PhoneFindFriendsActivity openPhoneBook(SearchFriendActivity hub) {
        // The sync switch screen may come up first. If it is the current screen after 600 ms, its
        // switch is tapped; otherwise the list opens directly.
        AppRunner.click(hub, R.id.rl_find_friend_layout);
        AppRunner.settle(600);
        if (AppRunner.current() instanceof PhoneContractSwithActivity) {
            AppRunner.click(AppRunner.current(), R.id.phone_contract_swith_tv);
        }
        PhoneFindFriendsActivity list = AppRunner.waitFor(PhoneFindFriendsActivity.class, 3000);
        // A longer settle of 1500 ms gives the list time to read and match the numbers before any
        // row is checked.
        AppRunner.settle(1500);
        return list;
    }

    private static SearchFriendActivity openHub() throws Exception {
        HomeActivity home = AppRunner.signIn();
        ContactsTestData.openContactsTab(home);
        AppRunner.click(home, R.id.tv_toolbar_right);
        return AppRunner.waitFor(SearchFriendActivity.class, 3000);
    }

    /**
     * Returns the joined text of the first child row that contains name, or fails with all visible
     * texts when no row has it. Only rows that are laid out count, which the tall h1200dp screen
     * of this class makes room for.
     */
    private static String row(Activity screen, String name) {
        RecyclerView rows = screen.findViewById(R.id.contacts_rc);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(name)) {
                return texts(rows.getChildAt(i));
            }
        }
        throw new AssertionError("no row " + name + " in " + AppRunner.visibleTexts(screen));
    }

    @Test
    public void registeredNumbersAreMatchedAndTheOthersInvited() throws Exception {
        Accounts.User me = ContactsTestData.seeded();
        Accounts.User wang = ContactsTestData.user("13900000011", "王小二");
        // The number is stored with spaces, yet 王小二 must still show as registered, so the matching
        // has to see past that formatting.
        PhoneBook.add("王小二", "139 0000 0011");
        PhoneBook.add("赵大", "15000000001");

        PhoneFindFriendsActivity list = openPhoneBook(openHub());

        assertTrue(row(list, "王小二").contains(list.getString(R.string.registered)));
        assertTrue(row(list, "赵大").contains(list.getString(R.string.invite)));
        // Besides the row label, the match has to add 王小二 to the user's contacts on the server
        // side.
        assertTrue(ContactRoutes.contactsOf(me.id).contains(wang.id));

        // SEND_SMS is granted before the invite is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.SEND_SMS");
        RecyclerView rows = list.findViewById(R.id.contacts_rc);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains("赵大")) {
                rows.getChildAt(i).findViewById(R.id.contact_invite).performClick();
            }
        }
        // The invite must start an SENDTO intent to the bare number, smsto:15000000001, with a
        // body that names the signed-in account as the inviter.
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:15000000001", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("inviter=" + AppRunner.ACCOUNT));
    }

    /** A device whose contacts provider fails on every query. */
    public static class FailingPhoneBook extends PhoneBook {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            throw new IllegalStateException("contacts provider failed");
        }
    }

    @Test
    public void aFailingPhoneBookShowsTheFailureView() throws Exception {
        ContactsTestData.seeded();
        SearchFriendActivity hub = openHub();
        // The failing provider is registered under the contacts authority after the hub is open
        // but before the list is, so the list's very first read fails.
        Robolectric.setupContentProvider(FailingPhoneBook.class, ContactsContract.AUTHORITY);

        PhoneFindFriendsActivity list = openPhoneBook(hub);

        assertEquals(View.VISIBLE, list.findViewById(R.id.contact_fail).getVisibility());
    }

    @Test
    public void numbersPastTheFirstFifteenAreMatchedOnALaterVisit() throws Exception {
        ContactsTestData.seeded();
        ContactsTestData.user("13900000011", "王小二");
        PhoneBook.add("王小二", "13900000011");
        SearchFriendActivity hub = openHub();
        // The first visit, with only 王小二 in the phone book, is closed, and the second visit starts
        // again from the same hub.
        openPhoneBook(hub).finish();
        AppRunner.settle(500);

        // the second visit knows 王小二 already; the phone book has grown to 17 numbers
        ContactsTestData.user("13900000099", "何十六");
        // The count works out to 17: 王小二 is number 1, 朋友1 to 朋友14 are numbers 2 to 15, 何十六 is
        // number 16 and 末尾 is number 17. So 何十六 falls just past the first fifteen.
        for (int i = 1; i <= 14; i++) {
            PhoneBook.add("朋友" + i, String.valueOf(15000000000L + i));
        }
        PhoneBook.add("何十六", "13900000099");
        PhoneBook.add("末尾", "15000000099");
        PhoneFindFriendsActivity list = openPhoneBook(hub);

        assertTrue(row(list, "何十六").contains(list.getString(R.string.registered)));
    }
}
