/*
 * Tests the colleague picker as reached from the member picker's my-colleague row. One test picks
 * a colleague by browsing and another by searching, confirms, and reads the users back out of the
 * member picker's result intent in the order they were picked. The other test opens the picker
 * from the quick-create reminder path, where one person is the limit, and checks that a second
 * pick is refused with a toast. openFrom holds the step that both tests share, from member picker
 * to colleague picker.
 */
package com.drabera.doudou.bimworks.module.contact.colleague.pick;

import android.widget.TabWidget;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.calendar.matter.MatterActivity;
import com.drabera.doudou.bimworks.module.contact.ContactsTestData;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingContactActivity;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.ContactRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C5: the colleague picker, reached from the member picker as the team and meeting screens open it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class ColleagueNewPickActivityTest {

    @After
    public void close() {
        AppRunner.close();
        ContactRoutes.reset();
    }

    private static HomeActivity signIn() throws Exception {
        return ContactsTestData.signInAs(ContactsTestData.adUser("zhangsan", "张三", "13900000001"));
    }

    /**
     * Settles the member picker first so its rows exist, taps its my-colleague row, and then waits
     * up to 3000 ms and settles 1000 ms more for the colleague list.
     */
    private static ColleagueNewPickActivity openFrom(MeetingContactActivity picker) {
        AppRunner.settle(1000);
        ContactsTestData.tapRow(picker, R.id.meeting_contact_rc, picker.getString(R.string.my_colleague));
        ColleagueNewPickActivity colleagues = AppRunner.waitFor(ColleagueNewPickActivity.class, 3000);
        AppRunner.settle(1000);
        return colleagues;
    }

    @Test
    public void colleaguesPickedByBrowsingAndSearchingReturnToTheMemberPicker() throws Exception {
        ColleagueNewPickActivity colleagues = openFrom(ContactsTestData.openBookingsPicker(signIn()));
        ContactsTestData.tapRow(colleagues, R.id.colleague_contact_rv, "李四");
        // 李四 is picked from the plain list, then a search for 王 narrows the list and 王五 is picked.
        // The count of 2 shows that a pick made before the search is kept.
        ContactsTestData.search(colleagues, R.id.et_colleague_search, "王");
        ContactsTestData.tapRow(colleagues, R.id.colleague_contact_rv, "王五");
        // The confirm label carries the count in parentheses, here (2) for the two picks.
        assertTrue(AppRunner.visibleTexts(colleagues).contains(colleagues.getString(R.string.sure) + "(2)"));

        AppRunner.click(colleagues, R.id.tv_pick_confirm);
        MeetingContactActivity picker = AppRunner.waitFor(MeetingContactActivity.class, 3000);
        // Back in the member picker, both picks are counted in its own confirm label, the
        // file_okay_count text filled with 2.
        assertTrue(AppRunner.visibleTexts(picker).contains(picker.getString(R.string.file_okay_count, "2")));
        AppRunner.click(picker, R.id.tv_toolbar_right);
        List<String> names = new ArrayList<>();
        // The toolbar's right view finishes the picker with a result intent, which
        // getSelectedUsers turns back into the picked users.
        for (User user : MeetingContactActivity.getSelectedUsers(shadowOf(picker).getResultIntent())) {
            names.add(user.getName());
        }
        assertEquals(2, names.size());
        // Order is checked too: 李四 was picked before 王五. startsWith still passes when text follows
        // the name.
        assertTrue(names.toString(), names.get(0).startsWith("李四") && names.get(1).startsWith("王五"));
    }

    @Test
    public void noMoreThanTheLimitCanBePicked() throws Exception {
        // a new reminder (workbench, quick create) shares it with one person at most
        HomeActivity home = signIn();
        ((TabWidget) home.findViewById(android.R.id.tabs)).getChildTabViewAt(2).performClick();
        AppRunner.settle(1000);
        AppRunner.click(home, R.id.iv_switcher);
        AppRunner.click(home, R.id.tv_remind);
        // The member choice of the reminder screen opens the same member picker, from which
        // openFrom goes on to the colleague picker.
        AppRunner.click(AppRunner.waitFor(MatterActivity.class, 3000), R.id.tv_choose_member);
        ColleagueNewPickActivity colleagues = openFrom(AppRunner.waitFor(MeetingContactActivity.class, 3000));
        ContactsTestData.tapRow(colleagues, R.id.colleague_contact_rv, "李四");
        AppRunner.settle(600);
        // 张三 is the second pick; with a limit of one person it must be refused.
        ContactsTestData.tapRow(colleagues, R.id.colleague_contact_rv, "张三");

        // The toast fills the max_person format with 1. The count stays at (1) and never shows
        // (2), so the refused pick was not added.
        assertEquals(String.format(colleagues.getString(R.string.max_person), "1"), ShadowToast.getTextOfLatestToast());
        assertTrue(AppRunner.visibleTexts(colleagues).contains(colleagues.getString(R.string.sure) + "(1)"));
        assertFalse(AppRunner.visibleTexts(colleagues).contains(colleagues.getString(R.string.sure) + "(2)"));
    }
}
