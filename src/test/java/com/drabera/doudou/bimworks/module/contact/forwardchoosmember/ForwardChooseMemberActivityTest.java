package com.drabera.doudou.bimworks.module.contact.forwardchoosmember;

import android.app.Dialog;
import android.widget.EditText;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.ImServer;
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
import standin.server.ImRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** C6 and C7: forwarding a message to a contact picked among the frequent contacts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class ForwardChooseMemberActivityTest {

    @After
    public void close() {
        AppRunner.close();
        ContactRoutes.reset();
        ImRoutes.reset();
    }

    private static ForwardChooseMemberActivity forward(String text) throws Exception {
        HomeActivity home = AppRunner.signIn();
        AppRunner.settle(1500);
        ForwardChooseMemberActivity.startWithMessage(home, MessageBuilder.buildSimpleTextMessage(text));
        ForwardChooseMemberActivity screen = AppRunner.waitFor(ForwardChooseMemberActivity.class, 3000);
        AppRunner.settle(1000);
        return screen;
    }

    @Test
    public void aMessageReachesTheContactPickedAmongFrequentContacts() throws Exception {
        Accounts.User me = ContactsTestData.seeded();
        Accounts.User wang = ContactsTestData.user("13900000021", "王五");
        ContactsTestData.contact(me, wang);
        ContactsTestData.contact(me, ContactsTestData.user("13900000022", "陈六"));

        ForwardChooseMemberActivity screen = forward("周五开会");
        ContactsTestData.tapRow(screen, R.id.forward_choose_member_rc, screen.getString(R.string.last_contact));
        FrequentContactSelectActivity frequent = AppRunner.waitFor(FrequentContactSelectActivity.class, 3000);
        AppRunner.settle(1000);
        ContactsTestData.tapRow(frequent, R.id.contacts_rc, "王五");
        AppRunner.click(frequent, R.id.tv_toolbar_right);
        AppRunner.waitFor(ForwardChooseMemberActivity.class, 3000);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(ContactsTestData.texts(dialog.getWindow().getDecorView()).contains("周五开会"));
        ((EditText) dialog.findViewById(R.id.forward_et)).setText("请准时");
        dialog.findViewById(R.id.forward_send).performClick();
        AppRunner.settle(2000);

        assertEquals(screen.getString(R.string.forwarding_success), ShadowToast.getTextOfLatestToast());
        List<String> received = ImServer.textsOf(wang.initializeId);
        assertTrue(received.toString(), received.contains("周五开会") && received.contains("请准时"));
    }

    @Test
    public void sendingWithNobodyPickedIsRefused() throws Exception {
        ForwardChooseMemberActivity screen = forward("周五开会");
        AppRunner.click(screen, R.id.tv_toolbar_right);
        AppRunner.settle(600);
        AppRunner.click(screen, R.id.tv_toolbar_right);

        assertEquals(screen.getString(R.string.need_forward_person), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }
}
