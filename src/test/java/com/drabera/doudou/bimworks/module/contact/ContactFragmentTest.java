/*
 * Robolectric tests for home's contacts tab. Contacts added on the server through ContactRoutes
 * must appear below the tab's entry rows, and a long-press delete must remove a contact both from
 * the screen and from the server. Each test signs in as the seeded phone account and opens the tab
 * through ContactsTestData.
 */
package com.drabera.doudou.bimworks.module.contact;

import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.friend.SearchFriendActivity;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.Accounts;
import standin.server.ContactRoutes;

import static com.drabera.doudou.bimworks.module.contact.ContactsTestData.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** C1: the contacts tab lists the signed-in user's contacts under its entry rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class ContactFragmentTest {

    @After
    public void close() {
        // Closes the app and resets ContactRoutes, so contacts added here do not appear in later
        // tests.
        AppRunner.close();
        ContactRoutes.reset();
    }

    @Test
    public void contactsAreListedUnderTheEntryRows() throws Exception {
        Accounts.User me = ContactsTestData.seeded();
        ContactsTestData.contact(me, ContactsTestData.user("13900000011", "王小二"));
        ContactsTestData.contact(me, ContactsTestData.user("13900000012", "陈大文"));

        HomeActivity home = AppRunner.signIn();
        ContactsTestData.openContactsTab(home);

        List<String> texts = AppRunner.visibleTexts(home);
        assertTrue(texts.toString(), texts.contains("王小二") && texts.contains("陈大文"));
        // The second contact added is listed before the first, so the list has its own order and
        // not the order contacts were added in.
        assertTrue(texts.toString(), texts.indexOf("陈大文") < texts.indexOf("王小二"));
        // The my_team entry row is shown above the contacts.
        assertTrue(texts.toString(), texts.contains(home.getString(R.string.my_team)));
        // a phone account has no colleague directory
        assertFalse(texts.toString(), texts.contains(home.getString(R.string.my_colleague)));

        // The toolbar's right button opens friend search.
        AppRunner.click(home, R.id.tv_toolbar_right);
        AppRunner.waitFor(SearchFriendActivity.class, 3000);
    }

    @Test
    public void aDeletedContactLeavesTheListAndTheServer() throws Exception {
        Accounts.User me = ContactsTestData.seeded();
        Accounts.User gone = ContactsTestData.user("13900000011", "王小二");
        ContactsTestData.contact(me, gone);
        ContactsTestData.contact(me, ContactsTestData.user("13900000012", "陈大文"));
        HomeActivity home = AppRunner.signIn();
        ContactsTestData.openContactsTab(home);

        RecyclerView rows = home.findViewById(R.id.contacts_rc);
        // Checks only the rows laid out now and long-presses each one that shows the name. With
        // two contacts, both rows fit on screen.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains("王小二")) {
                rows.getChildAt(i).performLongClick();
            }
        }
        // The delete confirmation is expected to be a MaterialDialog, and its positive button
        // confirms.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        AppRunner.settle(1500);

        // The success toast shows only after the server call returns, hence the settle of 1500.
        assertEquals(home.getString(R.string.remove_contact_success), ShadowToast.getTextOfLatestToast());
        assertFalse(AppRunner.visibleTexts(home).contains("王小二"));
        assertFalse(ContactRoutes.contactsOf(me.id).contains(gone.id));
        // On the server, only the contact that was deleted is gone, and the other one remains.
        assertEquals(1, ContactRoutes.contactsOf(me.id).size());
    }
}
