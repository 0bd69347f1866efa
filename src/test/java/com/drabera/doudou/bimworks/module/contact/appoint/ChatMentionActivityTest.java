/*
 * Robolectric tests for the mention picker that opens when "@" is typed in a group chat. One
 * helper builds a server group with the seeded account's id and two registered users, and another
 * makes one member post so that the group's session reaches home, opens that chat, types "@", and
 * waits for the members to load. The tests check that the signed-in user is not offered, that a
 * single pick is inserted into the chat input, and that the select-all row returns every other
 * member.
 */
package com.drabera.doudou.bimworks.module.contact.appoint;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.Connector;
import com.drabera.doudou.bimworks.im.ImServer;
import com.drabera.doudou.bimworks.im.chat.ChatActivity;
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
import standin.server.ImRoutes;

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
        // Releases the shared IM Connector instance along with the server-side routes, so each
        // test's sign-in starts a fresh connection.
        Connector.getInstance().release();
        ImRoutes.reset();
    }

    public static Groups.Group group() throws Exception {
        Accounts.User me = ContactsTestData.seeded();
        // The group is created with the seeded account's id, and the two users are then added to
        // its members.
        Groups.Group group = Groups.add(false, me.id);
        group.name = "项目群";
        group.members.add(ContactsTestData.user("13900000021", "王五").id);
        group.members.add(ContactsTestData.user("13900000022", "陈六").id);
        return group;
    }

    /** Signs in, opens this group's chat (王五 a member) from 王五's message and types "@" in its input: the picker it opens. */
    public static ChatMentionActivity openForGroup(Groups.Group group) throws Exception {
        // A message from one member creates the group session. Home shows it as the preview
        // "sender: text".
        ImServer.sendToGroup(Accounts.find("13900000021"), group, "开会");
        HomeActivity home = AppRunner.signIn();
        ImServer.waitForText(home, "王五: 开会");
        ((RecyclerView) home.findViewById(R.id.rv_session)).getChildAt(0).performClick();
        // The first session row is expected to be this group, the only conversation seeded.
        ChatActivity chat = AppRunner.waitFor(ChatActivity.class, 5000);
        ImServer.waitForText(chat, "开会");
        AppRunner.settle(1500);
        // Typing "@" in the chat input is what opens the picker.
        AppRunner.type(chat, R.id.et_chat_input, "@");
        ChatMentionActivity mention = AppRunner.waitFor(ChatMentionActivity.class, 3000);
        // the members come from the database or, when it has none yet, from the server
        ImServer.waitForText(mention, "陈六");
        return mention;
    }

    @Test
    public void anAtInTheGroupChatPicksOneMemberAndNotTheUser() throws Exception {
        ChatMentionActivity mention = openForGroup(group());
        List<String> texts = AppRunner.visibleTexts(mention);
        assertTrue(texts.toString(), texts.contains("王五") && texts.contains("陈六"));
        // The signed-in user's own name is left out of the choices.
        assertFalse(texts.contains(Accounts.SEEDED_NAME));
        ContactsTestData.tapRow(mention, R.id.appoint_rv, "陈六");

        ChatActivity chat = AppRunner.waitFor(ChatActivity.class, 3000);
        AppRunner.settle(500);
        // The pick is written into the chat input as "@" plus the name plus a trailing space.
        assertEquals("@陈六 ", ((EditText) chat.findViewById(R.id.et_chat_input)).getText().toString());
    }

    @Test
    public void everyoneIsPickedAtOnce() throws Exception {
        ChatMentionActivity mention = openForGroup(group());
        // The all_person row picks everyone at once and closes the picker with a result.
        ContactsTestData.tapRow(mention, R.id.appoint_rv, mention.getString(R.string.all_person));

        Intent result = shadowOf(mention).getResultIntent();
        assertTrue(ChatMentionActivity.isSelectAll(result));
        // Two users: the group's two other members. The seeded account is not included.
        assertEquals(2, ChatMentionActivity.getSelectedUsers(result).size());
    }
}
