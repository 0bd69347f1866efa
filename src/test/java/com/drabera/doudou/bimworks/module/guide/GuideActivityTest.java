/*
 * Tests the first-run guide: its pager has four pages, and the enter button appears only on the
 * last. Tapping that button opens sign-in, and a second launch goes straight to sign-in.
 */
package com.drabera.doudou.bimworks.module.guide;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.login.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** S2: a first run shows the guide's pages; the last page's button goes on to sign-in. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @After
    public void close() {
        AppRunner.close();
    }

    @Test
    public void firstRunPagesThroughTheGuideToSignIn() throws Exception {
        GuideActivity guide = (GuideActivity) AppRunner.launch();
        ViewPager pager = guide.findViewById(R.id.pager);
        View enter = guide.findViewById(R.id.tv_guide);
        assertEquals(4, pager.getAdapter().getCount());

        // Pages are numbered 0 to 3, so index 3 is the last of the four; each move is given 300 ms
        // to settle before the button is checked.
        pager.setCurrentItem(3);
        AppRunner.settle(300);
        assertEquals(View.VISIBLE, enter.getVisibility());
        pager.setCurrentItem(2);
        AppRunner.settle(300);
        // Moving back one page hides the enter button again, so it is tied to the current page and
        // not set only once.
        assertEquals(View.GONE, enter.getVisibility());

        pager.setCurrentItem(3);
        AppRunner.click(guide, R.id.tv_guide);
        assertTrue(AppRunner.waitFor(LoginActivity.class, 5000) != null);
        // the guide shows once
        assertTrue(AppRunner.launch() instanceof LoginActivity);
    }
}
