/*
 * Tests the form bot's chat and holds helpers the other form tests reuse. openFormBotChat has the
 * bot send a greeting before sign-in, so the bot's session is the first row on home. makeForm
 * chains fillForm, which types columns and a name, with sendTo, which opens the colleague picker
 * from the recipient list, picks people and saves. The first test checks that a blank column and a
 * missing recipient each stop creation with a toast, and that the form text reaches the recipient.
 * The second checks that the leader option survives an edit. The qualifiers fix the screen size
 * because the helpers find rows by child index and only laid-out rows are children.
 */
package com.drabera.doudou.bimworks.module.formbot;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.ImServer;
import com.drabera.doudou.bimworks.im.chat.ChatActivity;
import com.drabera.doudou.bimworks.module.contact.ContactsTestData;
import com.drabera.doudou.bimworks.module.contact.colleague.pick.ColleagueNewPickActivity;
import com.drabera.doudou.bimworks.module.formbot.list.FormListActivity;
import com.drabera.doudou.bimworks.module.formbot.member.FormMemberActivity;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.module.meet.MeetTestSupport;
import com.suke.widget.SwitchButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.Accounts;
import standin.server.Directory;
import standin.server.ImRoutes;
import standin.server.WorkRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** R1: a form made in the form bot's chat needs named columns and a recipient, and reaches its recipients. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class FormBotTest {

    @After
    public void close() {
        // Resets the IM and work routes so chats and forms from one test do not reach the next.
        MeetTestSupport.close();
        ImRoutes.reset();
        WorkRoutes.reset();
    }

    /** From the launch screen to the form bot's chat (the bot has greeted the user). */
    public static ChatActivity openFormBotChat() throws Exception {
        AppRunner.startServer();
        // The greeting goes to the user's id before sign-in, so the bot's session already exists
        // when home loads.
        ImServer.sendText(WorkRoutes.formBot(), ImServer.me().initializeId, "你好，我是表单机器人");
        HomeActivity home = AppRunner.signIn();
        // Once the bot's name shows, the first session row is taken to be the bot's chat.
        ImServer.waitForText(home, "表单机器人");
        ((RecyclerView) home.findViewById(R.id.rv_session)).getChildAt(0).performClick();
        ChatActivity chat = AppRunner.waitFor(ChatActivity.class, 5000);
        AppRunner.settle(1000);
        return chat;
    }

    /** Makes a form in the bot's chat with these columns, sent to these people. */
    public static void makeForm(ChatActivity chat, String name, String[] columns, Accounts.User... to) {
        AppRunner.click(fillForm(chat, name, columns), R.id.btn_formbot_create);
        sendTo(to);
    }

    /** Opens the form screen from the bot's chat and types these columns and this name. */
    private static FormBotActivity fillForm(ChatActivity chat, String name, String[] columns) {
        AppRunner.click(chat, R.id.tv_form_create);
        FormBotActivity screen = AppRunner.waitFor(FormBotActivity.class, 3000);
        RecyclerView rows = screen.findViewById(R.id.rv_formbot);
        // Each column is typed into the row at the same index; a column with no laid-out row would
        // fail on a null child.
        for (int i = 0; i < columns.length; i++) {
            ((EditText) rows.getChildAt(i)).setText(columns[i]);
        }
        AppRunner.type(screen, R.id.et_formbot_form_name, name);
        return screen;
    }

    /** On the recipients screen on top, adds these people and saves the form. */
    private static void sendTo(Accounts.User... to) {
        FormMemberActivity members = AppRunner.waitFor(FormMemberActivity.class, 3000);
        RecyclerView sendTo = members.findViewById(R.id.rv_send_to_recycler_view);
        // The last child of the recipient list is the add entry; its avatar opens the colleague
        // picker.
        sendTo.getChildAt(sendTo.getChildCount() - 1).findViewById(R.id.iv_task_member_avater).performClick();
        AppRunner.settle(500);
        pick(to);
        // Saving returns to the bot's chat, which is what the wait checks.
        AppRunner.click(members, R.id.cib_save);
        AppRunner.waitFor(ChatActivity.class, 5000);
    }

    /** In the colleague picker on top, taps these people's rows (employees of the directory) and confirms. */
    public static void pick(Accounts.User... people) {
        ColleagueNewPickActivity picker = AppRunner.waitFor(ColleagueNewPickActivity.class, 3000);
        AppRunner.settle(1000);
        for (Accounts.User person : people) {
            // Rows are found by the person's name, so each person must be in the directory.
            ContactsTestData.tapRow(picker, R.id.colleague_contact_rv, person.name);
        }
        AppRunner.click(picker, R.id.tv_pick_confirm);
        AppRunner.settle(500);
    }

    @Test
    public void aFormNeedsNamedColumnsAndARecipientAndReachesItsRecipients() throws Exception {
        AppRunner.startServer();
        Accounts.User ann = MeetTestSupport.person("Ann");
        Directory.add(ann);
        ChatActivity chat = openFormBotChat();

        AppRunner.click(chat, R.id.tv_form_create);
        FormBotActivity screen = AppRunner.waitFor(FormBotActivity.class, 3000);
        RecyclerView rows = screen.findViewById(R.id.rv_formbot);
        // The form screen starts with two column rows.
        assertEquals(2, rows.getChildCount());
        ((EditText) rows.getChildAt(0)).setText("完成");
        AppRunner.click(screen, R.id.btn_formbot_create);
        // Only the first column is filled, so creation stops with the blank-column toast.
        assertEquals("列名称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) rows.getChildAt(1)).setText("计划");
        AppRunner.type(screen, R.id.et_formbot_form_name, "日报");
        AppRunner.click(screen, R.id.btn_formbot_create);

        FormMemberActivity members = AppRunner.waitFor(FormMemberActivity.class, 3000);
        AppRunner.click(members, R.id.cib_save);
        // Saving with no recipient shows the missing-recipient toast and stays on this screen.
        assertEquals("发送对象不能为空", ShadowToast.getTextOfLatestToast());
        RecyclerView sendTo = members.findViewById(R.id.rv_send_to_recycler_view);
        sendTo.getChildAt(sendTo.getChildCount() - 1).findViewById(R.id.iv_task_member_avater).performClick();
        AppRunner.settle(500);
        pick(ann);
        AppRunner.click(members, R.id.cib_save);
        AppRunner.waitFor(ChatActivity.class, 5000);
        assertEquals("表单已创建", ShadowToast.getTextOfLatestToast());

        // The form's text must reach both the maker's chat and Ann's messages.
        ImServer.waitForText(chat, "【日报】今天的表单");
        List<String> received = ImServer.textsOf(ann.initializeId);
        assertTrue(received.toString(), received.contains("【日报】今天的表单"));
    }

    @Test
    public void editingAFormKeepsTheThemeItShows() throws Exception {
        AppRunner.startServer();
        Accounts.User ann = MeetTestSupport.person("Ann");
        Directory.add(ann);
        ChatActivity chat = openFormBotChat();
        FormBotActivity screen = fillForm(chat, "日报", new String[] {"完成", "计划"});
        ((SwitchButton) screen.findViewById(R.id.switch_formbot)).setChecked(true);
        AppRunner.click(screen, R.id.leader_check_layout);
        AppRunner.click(screen, R.id.btn_formbot_create);
        sendTo(ann);

        // the maker opens the form from the list, edits it and saves it without touching the theme
        AppRunner.click(chat, R.id.tv_formbot_list);
        FormListActivity list = AppRunner.waitFor(FormListActivity.class, 3000);
        ((TabLayout) list.findViewById(R.id.tb_form_list)).getTabAt(2).select();
        AppRunner.settle(1000);
        MeetTestSupport.clickText(list.getWindow().getDecorView(), "日报");
        FormActivity detail = AppRunner.waitFor(FormActivity.class, 3000);
        AppRunner.settle(1000);
        AppRunner.click(detail, R.id.tv_toolbar_right);
        FormBotActivity edit = AppRunner.waitFor(FormBotActivity.class, 3000);
        assertTrue(((CheckBox) edit.findViewById(R.id.leader_check_ck)).isChecked());
        AppRunner.click(edit, R.id.btn_formbot_create);
        // Saving with the kept recipients returns to the list, not the chat.
        AppRunner.click(AppRunner.waitFor(FormMemberActivity.class, 3000), R.id.cib_save);
        AppRunner.waitFor(FormListActivity.class, 5000);
        AppRunner.settle(1000);

        // The list found earlier is still the screen on top, so its views are searched again.
        MeetTestSupport.clickText(list.getWindow().getDecorView(), "日报");
        detail = AppRunner.waitFor(FormActivity.class, 3000);
        AppRunner.settle(1000);
        assertTrue(((CheckBox) detail.findViewById(R.id.leader_check_ck)).isChecked());
    }
}
