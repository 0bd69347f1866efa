package com.drabera.doudou.bimworks.module.contact;

import android.app.Activity;
import android.widget.TabWidget;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.friend.SearchFriendActivity;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.server.Accounts;
import standin.server.ContactRoutes;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** C1: the contacts tab lists the signed-in user's contacts under its entry rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class ContactFragmentTest {

    @After
    public void close() {
        AppRunner.close();
        ContactRoutes.reset();
    }

    /** Signs in and opens home's contacts tab. */
    static HomeActivity openContactsTab() throws Exception {
        HomeActivity home = AppRunner.signIn();
        TabWidget tabs = home.findViewById(android.R.id.tabs);
        tabs.getChildTabViewAt(1).performClick();
        AppRunner.settle(1500);
        return home;
    }

    static Accounts.User contactOfSeeded(String phone, String name) throws Exception {
        AppRunner.startServer();
        Accounts.User user = Accounts.add(phone, name, phone, Accounts.digest("pass1234"));
        ContactRoutes.addContact(Accounts.find(AppRunner.ACCOUNT).id, user.id);
        return user;
    }

    @Test
    public void contactsAreListedUnderTheEntryRows() throws Exception {
        contactOfSeeded("13900000011", "王小二");
        contactOfSeeded("13900000012", "陈大文");

        HomeActivity home = openContactsTab();

        List<String> texts = AppRunner.visibleTexts(home);
        assertTrue(texts.toString(), texts.contains("王小二"));
        assertTrue(texts.toString(), texts.contains("陈大文"));
        assertTrue(texts.toString(), texts.contains(home.getString(R.string.my_team)));
        assertFalse(texts.toString(), texts.contains(home.getString(R.string.my_colleague)));

        AppRunner.click(home, R.id.tv_toolbar_right);
        Activity screen = AppRunner.waitFor(SearchFriendActivity.class, 3000);
        assertTrue(screen instanceof SearchFriendActivity);
    }
}
