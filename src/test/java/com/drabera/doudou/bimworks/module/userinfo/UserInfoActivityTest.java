/*
 * Opens a contact's card from the contacts tab and checks that it shows the contact's company,
 * title and phone number. Tapping the phone row should start a dial intent for that number, and
 * the message button should open a chat that shows the contact's name. The test runs with an 800dp
 * height qualifier.
 */
package com.drabera.doudou.bimworks.module.userinfo;

import android.content.Intent;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.ChatActivity;
import com.drabera.doudou.bimworks.module.contact.ContactsTestData;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.module.mine.MineScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.Accounts;
import standin.server.ContactRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M6: a contact's card shows their details; from it the user dials them or writes to them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class UserInfoActivityTest {

    @After
    public void close() {
        AppRunner.close();
        ContactRoutes.reset();
    }

    @Test
    public void contactCardDialsAndOpensTheChat() throws Exception {
        Accounts.User lei = ContactsTestData.user("13900000021", "李雷");
        // Company and title are set before the user is added as a contact, so the card has these
        // fields to show.
        lei.company = "示例公司";
        lei.title = "工程师";
        ContactsTestData.contact(ContactsTestData.seeded(), lei);
        // A second contact means tapRow must find the right row by name.
        ContactsTestData.contact(ContactsTestData.seeded(), ContactsTestData.user("13900000022", "韩梅梅"));
        HomeActivity home = AppRunner.signIn();
        ContactsTestData.openContactsTab(home);
        ContactsTestData.tapRow(home, R.id.contacts_rc, "李雷");

        UserInfoActivity card = AppRunner.waitFor(UserInfoActivity.class, 5000);
        AppRunner.settle(1500);
        // All of the card's texts are passed as the failure message.
        assertTrue(MineScreens.texts(card), MineScreens.shows(card, "示例公司"));
        assertTrue(MineScreens.shows(card, "工程师"));
        assertTrue(MineScreens.shows(card, "13900000021"));

        // Robolectric records the dial intent instead of launching it, so getNextStartedActivity
        // returns it for inspection.
        card.findViewById(R.id.phone_rl).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number goes into the intent as a tel: URI, unchanged from the one shown on the card.
        assertEquals("tel:13900000021", dial.getDataString());

        AppRunner.click(card, R.id.send_message);
        ChatActivity chat = AppRunner.waitFor(ChatActivity.class, 5000);
        AppRunner.settle(1000);
        assertTrue(MineScreens.texts(chat), MineScreens.shows(chat, "李雷"));
    }
}
