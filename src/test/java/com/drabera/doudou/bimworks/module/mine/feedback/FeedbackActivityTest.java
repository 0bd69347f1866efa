/*
 * Sends feedback through the help centre form as the seeded account, then signs in as READER, an
 * account that gets a feedback list under settings, and checks the entries and one detail.
 * Feedback is kept in MineRoutes, which the teardown resets after the app closes, so entries do
 * not carry into another test. The second test covers the blank-issue check and that the seeded
 * account gets no feedback entry in settings.
 */
package com.drabera.doudou.bimworks.module.mine.feedback;

import android.support.v7.widget.RecyclerView;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.module.mine.HelpCenterActivity;
import com.drabera.doudou.bimworks.module.mine.MineScreens;
import com.drabera.doudou.bimworks.module.mine.MineSettingActivity;
import com.drabera.doudou.bimworks.module.mine.feedback.feedbacklist.FeedBackDetailActivity;
import com.drabera.doudou.bimworks.module.mine.feedback.feedbacklist.FeedbackSuggetsionAcitivy;
import com.drabera.doudou.bimworks.module.team.TeamScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.Accounts;
import standin.server.MineRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** M4: feedback sent from the help centre is listed, with its detail, for the accounts that may read it. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /**
     * Used as both the account and the phone number of the reading account.
     */
    private static final String READER = "13800000001";

    @After
    public void close() {
        AppRunner.close();
        // Clears the stored feedback so the count of two in the list test comes only from its own
        // two sends.
        MineRoutes.reset();
    }

    @Test
    public void sentFeedbackIsListed() throws Exception {
        HomeActivity sender = MineScreens.openMe();
        send(sender, "会议无法加入", "希望增加提醒");
        // The suggestion is left empty: only the issue is required, and this entry must still be
        // listed.
        send(sender, "文件打不开", "");
        // Ends the sender's app and resets the accounts before the reader is added, so the list is
        // opened from a new sign-in while the feedback stays in MineRoutes.
        AppRunner.endApp();
        Accounts.reset();

        Accounts.add(READER, "Reader", READER, Accounts.digest("pass1234"));
        HomeActivity home = MineScreens.openMe(AppRunner.signIn(READER, "pass1234"));
        MineSettingActivity settings = MineScreens.open(home, R.id.setting_rl, MineSettingActivity.class);
        FeedbackSuggetsionAcitivy list = MineScreens.open(settings, R.id.feedback_rl, FeedbackSuggetsionAcitivy.class);
        RecyclerView rows = list.findViewById(R.id.rv_issue_suggest);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(MineScreens.texts(list), MineScreens.shows(list, "文件打不开"));
        assertTrue(MineScreens.shows(list, "会议无法加入"));

        AppRunner.clickText(list, "会议无法加入");
        FeedBackDetailActivity detail = AppRunner.waitFor(FeedBackDetailActivity.class, 3000);
        assertTrue(MineScreens.texts(detail), MineScreens.shows(detail, "问题：会议无法加入"));
        // The detail names the sender, the seeded account.
        assertTrue(MineScreens.shows(detail, Accounts.SEEDED_NAME));
    }

    @Test
    public void emptyFeedbackIsNotSentAndOthersSeeNoList() throws Exception {
        HomeActivity home = MineScreens.openMe();
        HelpCenterActivity help = MineScreens.open(home, R.id.help_center_rl, HelpCenterActivity.class);
        FeedbackActivity form = MineScreens.open(help, R.id.feedback_rl, FeedbackActivity.class);
        // Two spaces count as an empty issue: a toast appears and the form stays on top.
        AppRunner.type(form, R.id.feedback_issue_edit_text_view, "  ");
        AppRunner.click(form, R.id.feedback_submit_button);
        assertEquals(form.getString(R.string.feedback_content_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(AppRunner.current() == form);

        MineScreens.back(form);
        MineScreens.back(help);
        MineSettingActivity settings = MineScreens.open(home, R.id.setting_rl, MineSettingActivity.class);
        // The seeded account gets no feedback entry in settings.
        assertFalse(settings.findViewById(R.id.feedback_rl).isShown());
    }

    /**
     * Sends one feedback through help centre, form, both fields and submit, then closes the
     * success screen and the help centre so the Me tab is on top for the next send.
     */
    private static void send(HomeActivity home, String issue, String suggestion) {
        HelpCenterActivity help = MineScreens.open(home, R.id.help_center_rl, HelpCenterActivity.class);
        FeedbackActivity form = MineScreens.open(help, R.id.feedback_rl, FeedbackActivity.class);
        AppRunner.type(form, R.id.feedback_issue_edit_text_view, issue);
        AppRunner.type(form, R.id.feedback_suggest_edit_text_view, suggestion);
        AppRunner.click(form, R.id.feedback_submit_button);
        FeedbackSuccessActvity done = AppRunner.waitFor(FeedbackSuccessActvity.class, 5000);
        AppRunner.click(done, R.id.feedback_success_close_button);
        MineScreens.back(help);
    }
}
