/*
 * Drives the app under Robolectric from signing in as a company user, through the contacts tab,
 * the colleague browser and a colleague's card, to that colleague's department screen, and checks
 * which names it lists. Each step waits for the next activity and then settles, so that loading is
 * done before rows are tapped. The teardown resets the runner and the contact routes after every
 * test.
 */
package com.drabera.doudou.bimworks.module.contact.colleague.department;

import android.app.Activity;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.contact.ContactsTestData;
import com.drabera.doudou.bimworks.module.contact.colleague.mycolleague.MyColleagueActivity;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.module.userinfo.UserInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.server.ContactRoutes;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** C4: the colleagues of one department, from a colleague's card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class ColleagueDepartmentActivityTest {

    @After
    public void close() {
        // Runs after every test, so contact data seeded by one test is gone before the next one
        // starts.
        AppRunner.close();
        ContactRoutes.reset();
    }

    @Test
    public void aColleaguesCardListsTheirDepartment() throws Exception {
        HomeActivity home = ContactsTestData.signInAs(ContactsTestData.adUser("zhangsan", "张三", "13900000001"));
        ContactsTestData.openContactsTab(home);
        ContactsTestData.tapRow(home, R.id.contacts_rc, home.getString(R.string.my_colleague));
        MyColleagueActivity colleagues = AppRunner.waitFor(MyColleagueActivity.class, 3000);
        AppRunner.settle(1000);
        // 赵六 is tapped only after entering 平台组, the team where the colleague browser test finds
        // that person listed.
        ContactsTestData.tapRow(colleagues, R.id.colleague_contact_rv, "平台组");
        ContactsTestData.tapRow(colleagues, R.id.colleague_contact_rv, "赵六");
        Activity card = AppRunner.waitFor(UserInfoActivity.class, 3000);
        AppRunner.settle(1000);
        // the card's company row (its layout belongs to the profile part)
        AppRunner.click(card, card.getResources().getIdentifier("company_info_rl", "id", card.getPackageName()));
        // Tapping the company row of the card opens the department screen, which is waited on like
        // the other screens.
        Activity department = AppRunner.waitFor(ColleagueDepartmentActivity.class, 3000);
        AppRunner.settle(1000);

        List<String> texts = AppRunner.visibleTexts(department);
        // 赵六 must be listed and 李四 must not, so the screen shows 赵六's team and not the user's own
        // level, where 李四 appears.
        assertTrue(texts.toString(), texts.toString().contains("赵六"));
        assertFalse(texts.toString(), texts.toString().contains("李四"));
    }
}
