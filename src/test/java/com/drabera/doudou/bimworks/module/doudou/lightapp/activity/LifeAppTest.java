/*
 * Signs in with the domain account, switches home to tab 3, taps the community entry and reads the
 * visible texts of the ACT_LifeApp screen that opens: the life kind and two of its apps must show,
 * the expense app must not. The @After hook closes the runner so each test starts from a fresh
 * sign-in.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.activity;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.LightAppsRunner;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** L8: the "services" grid lists the life apps by kind; an account that is not a domain account gets none. */
@RunWith(RobolectricTestRunner.class)
public class LifeAppTest {

    @After
    public void close() {
        LightAppsRunner.close();
    }

    @Test
    public void servicesGridListsTheLifeApps() throws Exception {
        HomeActivity home = LightAppsRunner.signInAd();
        LightAppsRunner.tab(home, 3);
        AppRunner.click(home, R.id.mine_community);
        ACT_LifeApp services = AppRunner.waitFor(ACT_LifeApp.class, 3000);
        // The 2000 ms settle lets pending work run before the grid's texts are read.
        AppRunner.settle(2000);
        List<String> texts = AppRunner.visibleTexts(services);
        // Passing texts.toString() as the message prints every visible text when the check fails.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("生活", "班车查询", "食堂菜单")));
        assertFalse(texts.contains("费用报销"));
    }
}
