/*
 * Tests the forward screen. One test picks a frequent contact and sends the message with an added
 * note. Another unpicks a contact and then taps an avatar in the strip. A third tries to send with
 * nobody picked, and a fourth opens a team's discussions in the group picker. forward opens the
 * screen straight from a built text message, while forwardFromChat goes through a chat and
 * long-presses the user's own sent message. The teardown resets the runner and the contact and IM
 * routes, and releases the Connector instance.
 */
package com.drabera.doudou.bimworks.module.contact.forwardchoosmember;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.Connector;
import com.drabera.doudou.bimworks.im.ImServer;
import com.drabera.doudou.bimworks.im.chat.ChatActivity;
import com.drabera.doudou.bimworks.im.utils.MessageBuilder;
import com.drabera.doudou.bimworks.module.contact.ContactsTestData;
import com.drabera.doudou.bimworks.module.contact.frequentcontact.FrequentContactSelectActivity;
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
import standin.server.Groups;
import standin.server.ImRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** C6 and C7: forwarding a chat message to a contact picked among the frequent contacts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class ForwardChooseMemberActivityTest {

    @After
    public void close() {
        AppRunner.close();
        ContactRoutes.reset();
        ImRoutes.reset();
        Connector.getInstance().release();
    }

    /**
     * Signs in and lets the home screen settle for 1500 ms. It then opens the forward screen for a
     * plain text message without going through any chat.
     */
    private static ForwardChooseMemberActivity forward(String text) throws Exception {
        HomeActivity home = AppRunner.signIn();
        AppRunner.settle(1500);
        ForwardChooseMemberActivity.startWithMessage(home, MessageBuilder.buildSimpleTextMessage(text));
        ForwardChooseMemberActivity screen = AppRunner.waitFor(ForwardChooseMemberActivity.class, 3000);
        AppRunner.settle(1000);
        return screen;
    }

    /** From a chat with Wang: the user's own message, long-pressed and forwarded (the menu's second entry). */
    private static ForwardChooseMemberActivity forwardFromChat(Accounts.User wang, String text) throws Exception {
        // 王五 sends hello first so that a session row exists. The home list is waited on until it
        // shows 王五: hello, and then its first row is opened.
        ImServer.sendText(wang, ImServer.me().initializeId, "hello");
        HomeActivity home = AppRunner.signIn();
        ImServer.waitForText(home, "王五: hello");
        ((RecyclerView) home.findViewById(R.id.rv_session)).getChildAt(0).performClick();
        ChatActivity chat = AppRunner.waitFor(ChatActivity.class, 5000);
        AppRunner.type(chat, R.id.et_chat_input, text);
        AppRunner.click(chat, R.id.view_chat_send);
        ImServer.waitForText(chat, text);
        MaterialDialog menu = null;
        // The menu offers forward only once the send has succeeded, so a slow send is waited for.
        for (int tries = 0; tries < 20 && (menu == null || menu.getItems().size() < 5); tries++) {
            AppRunner.settle(500);
            RecyclerView rows = chat.findViewById(R.id.rv_chat_list);
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView row = rows.getChildAt(i).findViewById(R.id.tv_item_chat_text);
                if (row != null && text.equals(row.getText().toString())) {
                    row.performLongClick();
                }
            }
            AppRunner.settle(300);
            menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        }
        // Calls onItemSelected directly with position 1 and that item's text, standing in for a
        // tap on the entry.
        menu.onItemSelected(menu, new View(chat), 1, menu.getItems().get(1), false);
        ForwardChooseMemberActivity screen = AppRunner.waitFor(ForwardChooseMemberActivity.class, 3000);
        AppRunner.settle(1000);
        return screen;
    }

    @Test
    public void aMessageReachesTheContactPickedAmongFrequentContacts() throws Exception {
        Accounts.User me = ContactsTestData.seeded();
        Accounts.User wang = ContactsTestData.user("13900000021", "王五");
        Accounts.User chen = ContactsTestData.user("13900000022", "陈六");
        ContactsTestData.contact(me, wang);
        ContactsTestData.contact(me, chen);

        ForwardChooseMemberActivity screen = forwardFromChat(wang, "周五开会");
        // The last_contact row leads to the list of frequent contacts.
        ContactsTestData.tapRow(screen, R.id.forward_choose_member_rc, screen.getString(R.string.last_contact));
        FrequentContactSelectActivity frequent = AppRunner.waitFor(FrequentContactSelectActivity.class, 3000);
        AppRunner.settle(1000);
        ContactsTestData.tapRow(frequent, R.id.contacts_rc, "陈六");
        AppRunner.click(frequent, R.id.tv_toolbar_right);
        // Confirming in the frequent list returns to the forward screen, which must then show a
        // dialog for the send.
        AppRunner.waitFor(ForwardChooseMemberActivity.class, 3000);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog shows the forwarded text. A note typed into forward_et is sent along with it.
        assertTrue(ContactsTestData.texts(dialog.getWindow().getDecorView()).contains("周五开会"));
        ((EditText) dialog.findViewById(R.id.forward_et)).setText("请准时");
        dialog.findViewById(R.id.forward_send).performClick();
        AppRunner.settle(2000);

        assertEquals(screen.getString(R.string.forwarding_success), ShadowToast.getTextOfLatestToast());
        List<String> received = ImServer.textsOf(chen.initializeId);
        // 陈六 must receive both texts, the forwarded message and the note, and a success toast must
        // appear.
        assertTrue(received.toString(), received.contains("周五开会") && received.contains("请准时"));
    }

    @Test
    public void anAvatarTappedAfterAnEarlierContactIsUnpickedRemovesItsOwnContact() throws Exception {
        Accounts.User me = ContactsTestData.seeded();
        Accounts.User chen = ContactsTestData.user("13900000022", "陈六");
        ContactsTestData.contact(me, ContactsTestData.user("13900000021", "王五"));
        ContactsTestData.contact(me, chen);
        ContactsTestData.contact(me, ContactsTestData.user("13900000023", "赵七"));

        ForwardChooseMemberActivity screen = forward("周五开会");
        ContactsTestData.tapRow(screen, R.id.forward_choose_member_rc, screen.getString(R.string.last_contact));
        FrequentContactSelectActivity frequent = AppRunner.waitFor(FrequentContactSelectActivity.class, 3000);
        AppRunner.settle(1000);
        // 王五 is tapped a second time, which unpicks it, the earlier contact of the test's name,
        // and leaves the later picks selected.
        for (String name : new String[] {"王五", "陈六", "赵七", "王五"}) {
            ContactsTestData.tapRow(frequent, R.id.contacts_rc, name);
        }
        RecyclerView strip = frequent.findViewById(R.id.select_member);
        // The avatar at strip position 1 is tapped after that unpick. The send must still reach 陈六
        // afterwards.
        strip.getLayoutManager().findViewByPosition(1).performClick();
        AppRunner.settle(600);
        AppRunner.click(frequent, R.id.tv_toolbar_right);
        AppRunner.waitFor(ForwardChooseMemberActivity.class, 3000);
        ShadowDialog.getLatestDialog().findViewById(R.id.forward_send).performClick();
        AppRunner.settle(2000);

        List<String> received = ImServer.textsOf(chen.initializeId);
        assertTrue(received.toString(), received.contains("周五开会"));
    }

    @Test
    public void sendingWithNobodyPickedIsRefused() throws Exception {
        ForwardChooseMemberActivity screen = forward("周五开会");
        // The confirm is tapped twice with a 600 ms settle in between. The second tap must still
        // give the need_forward_person toast.
        AppRunner.click(screen, R.id.tv_toolbar_right);
        AppRunner.settle(600);
        AppRunner.click(screen, R.id.tv_toolbar_right);

        assertEquals(screen.getString(R.string.need_forward_person), ShadowToast.getTextOfLatestToast());
        // The check passes when no dialog was ever created, or when the latest dialog is not
        // showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aTeamTappedInTheGroupPickerShowsItsDiscussions() throws Exception {
        Accounts.User me = ContactsTestData.seeded();
        Groups.Group team = Groups.add(true, me.id);
        team.name = "研发团队";
        // The second group is linked to the first through teamId, with type 1. It must appear only
        // after its team is tapped.
        Groups.Group discussion = Groups.add(false, me.id);
        discussion.type = "1";
        discussion.teamId = team.id;
        discussion.name = "周会讨论";

        ForwardChooseMemberActivity screen = forward("周五开会");
        ContactsTestData.tapRow(screen, R.id.forward_choose_member_rc, screen.getString(R.string.select_one_group));
        TeamDiscussionActivity groups = AppRunner.waitFor(TeamDiscussionActivity.class, 3000);
        AppRunner.settle(1000);
        // Before the tap the discussion is not listed; afterwards it is, so the picker shows a
        // team's discussions only on demand.
        assertFalse(AppRunner.visibleTexts(groups).contains("周会讨论"));
        ContactsTestData.tapRow(groups, R.id.team_member_rc, "研发团队");

        assertTrue(AppRunner.visibleTexts(groups).toString(), AppRunner.visibleTexts(groups).contains("周会讨论"));
    }
}
