package com.drabera.doudou.bimworks.module.contact.appoint;

import android.content.Intent;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.contact.ContactsTestData;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.server.Accounts;
import standin.server.ContactRoutes;
import standin.server.Groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C8: picking whom to mention among a group's members, as the group chat opens the picker. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class ChatMentionActivityTest {

    @After
    public void close() {
        AppRunner.close();
        ContactRoutes.reset();
        Groups.reset();
    }

    private static ChatMentionActivity openForGroup() throws Exception {
        Accounts.User me = ContactsTestData.seeded();
        Groups.Group group = Groups.add(false, me.id);
        group.name = "项目群";
        group.members.add(ContactsTestData.user("13900000021", "王五").id);
        group.members.add(ContactsTestData.user("13900000022", "陈六").id);
        HomeActivity home = AppRunner.signIn();
        AppRunner.settle(1500);
        ChatMentionActivity.start(home, group.groupId, 3);
        ChatMentionActivity mention = AppRunner.waitFor(ChatMentionActivity.class, 3000);
        AppRunner.settle(1500);
        return mention;
    }

    @Test
    public void oneMemberIsPickedAndTheSignedInUserIsNotOffered() throws Exception {
        ChatMentionActivity mention = openForGroup();
        List<String> texts = AppRunner.visibleTexts(mention);
        assertTrue(texts.toString(), texts.contains("王五") && texts.contains("陈六"));
        assertFalse(texts.contains(Accounts.SEEDED_NAME));

        ContactsTestData.tapRow(mention, R.id.appoint_rv, "陈六");

        Intent result = shadowOf(mention).getResultIntent();
        List<User> picked = ChatMentionActivity.getSelectedUsers(result);
        assertEquals(1, picked.size());
        assertEquals("陈六", picked.get(0).getName());
        assertFalse(ChatMentionActivity.isSelectAll(result));
    }

    @Test
    public void everyoneIsPickedAtOnce() throws Exception {
        ChatMentionActivity mention = openForGroup();
        ContactsTestData.tapRow(mention, R.id.appoint_rv, mention.getString(R.string.all_person));

        Intent result = shadowOf(mention).getResultIntent();
        assertTrue(ChatMentionActivity.isSelectAll(result));
        assertEquals(2, ChatMentionActivity.getSelectedUsers(result).size());
    }
}
