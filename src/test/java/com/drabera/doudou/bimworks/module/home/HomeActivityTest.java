/*
 * Tests the home screen: each of its four tabs shows its own fragment, and an app link with an
 * invite command opens the inviter's card. The tab test finds the shown fragment through the tab
 * host's current tag.
 */
package com.drabera.doudou.bimworks.module.home;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.module.contact.ContactFragment;
import com.drabera.doudou.bimworks.module.mine.MineFragment;
import com.drabera.doudou.bimworks.module.session.SessionFragment;
import com.drabera.doudou.bimworks.module.userinfo.UserInfoActivity;
import com.drabera.doudou.bimworks.module.workbench.WorkbenchFragment;
import com.drabera.doudou.bimworks.widget.FragmentTabHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** S8: home's four tabs, and the start-up command that a link to the app carries. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @After
    public void close() {
        AppRunner.close();
    }

    @Test
    public void eachTabShowsItsScreen() throws Exception {
        HomeActivity home = AppRunner.signIn();
        FragmentTabHost host = home.findViewById(android.R.id.tabhost);
        Class<?>[] screens = { SessionFragment.class, ContactFragment.class, WorkbenchFragment.class, MineFragment.class };
        // Walks from the last tab down to the first, so each click moves away from the tab checked
        // just before it.
        for (int i = screens.length - 1; i >= 0; i--) {
            host.getTabWidget().getChildTabViewAt(i).performClick();
            AppRunner.settle(300);
            // The fragment manager holds each tab's fragment under that tab's tag, so the current
            // tag finds the fragment on show.
            Fragment shown = home.getSupportFragmentManager().findFragmentByTag(host.getCurrentTabTag());
            assertEquals(i, host.getCurrentTab());
            assertTrue(screens[i].isInstance(shown));
        }
    }

    @Test
    public void inviteLinkOpensTheInvitersCard() throws Exception {
        AppRunner.signIn();
        // The link's inviter is the seeded account itself, so the card that opens is the signed-in
        // user's own.
        AppRunner.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("doubim://invite/personal?inviter=" + AppRunner.ACCOUNT)));
        AppRunner.waitFor(UserInfoActivity.class, 5000);
    }
}
