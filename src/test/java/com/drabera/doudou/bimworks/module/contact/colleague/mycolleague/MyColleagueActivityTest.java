/*
 * Covers the colleague browser opened from the contacts tab. Its first view shows the breadcrumb
 * path to the user's own department, with that department's team and people. Tapping a team
 * narrows the list, and tapping the first breadcrumb goes back up. A second test follows the
 * search bar to the search screen and checks one hit and one empty result. Both tests share
 * openMyColleagues for the sign-in path, and the teardown resets the runner and the contact routes
 * after each test.
 */
package com.drabera.doudou.bimworks.module.contact.colleague.mycolleague;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.contact.ContactsTestData;
import com.drabera.doudou.bimworks.module.contact.colleague.mycolleague.colleaguesearch.ColleagueNewSearchActivity;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.server.ContactRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** C4: a company user browses the organisation from their own department and searches colleagues. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class MyColleagueActivityTest {

    @After
    public void close() {
        AppRunner.close();
        ContactRoutes.reset();
    }

    /**
     * Signs in as zhangsan, taps the my-colleague row of the contacts tab and waits up to 3000 ms
     * for the screen. It then settles for 1000 ms so the list has loaded before a test reads it.
     */
    private static MyColleagueActivity openMyColleagues() throws Exception {
        HomeActivity home = ContactsTestData.signInAs(ContactsTestData.adUser("zhangsan", "张三", "13900000001"));
        ContactsTestData.openContactsTab(home);
        ContactsTestData.tapRow(home, R.id.contacts_rc, home.getString(R.string.my_colleague));
        MyColleagueActivity screen = AppRunner.waitFor(MyColleagueActivity.class, 3000);
        AppRunner.settle(1000);
        return screen;
    }

    @Test
    public void departmentsAndColleaguesAreBrowsedFromOnesOwnDepartment() throws Exception {
        MyColleagueActivity screen = openMyColleagues();
        List<String> texts = AppRunner.visibleTexts(screen);
        // the path to the own department, its team and its people
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("示例集团", "信息技术部", "平台组", "张三 (工程师)", "李四 (产品经理)")));

        ContactsTestData.tapRow(screen, R.id.colleague_contact_rv, "平台组");
        AppRunner.settle(800);
        texts = AppRunner.visibleTexts(screen);
        assertTrue(texts.toString(), texts.contains("赵六 (开发工程师)"));
        // 李四 is gone after entering 平台组, so the team's members replace the earlier list instead of
        // being added to it.
        assertFalse(texts.contains("李四 (产品经理)"));

        RecyclerView crumbs = screen.findViewById(R.id.crumbs_rv);
        // The first breadcrumb is tapped. Afterwards 市场部 shows, 平台组 does not, and one crumb
        // remains, so the path is cut back to that first level.
        crumbs.getChildAt(0).performClick();
        AppRunner.settle(800);
        texts = AppRunner.visibleTexts(screen);
        assertTrue(texts.toString(), texts.contains("市场部") && !texts.contains("平台组"));
        assertEquals(1, crumbs.getAdapter().getItemCount());
    }

    @Test
    public void colleaguesAreSearchedByNameAndAMissShowsTheEmptyState() throws Exception {
        MyColleagueActivity screen = openMyColleagues();
        AppRunner.click(screen, R.id.colleague_search_bar);
        Activity search = AppRunner.waitFor(ColleagueNewSearchActivity.class, 3000);

        // A single character, 王, is enough to find 王五 by part of the name.
        ContactsTestData.search(search, R.id.et_colleague_search, "王");
        assertTrue(AppRunner.visibleTexts(search).contains("王五 (市场经理)"));

        // 钱七 matches nobody, so the plain no-result text appears and the earlier hit is gone.
        ContactsTestData.search(search, R.id.et_colleague_search, "钱七");
        List<String> texts = AppRunner.visibleTexts(search);
        assertTrue(texts.toString(), texts.contains(search.getString(R.string.search_no_result_plain)));
        assertFalse(texts.contains("王五 (市场经理)"));
    }
}
