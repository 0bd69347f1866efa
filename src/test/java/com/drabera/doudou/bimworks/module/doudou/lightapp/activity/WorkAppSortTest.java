/*
 * Opens the workbench tab and its sort screen, reads the app names there, then moves the first app
 * onto the second by calling the screen's private ItemTouchHelper callback as a drag would. After
 * the toolbar's right button returns home, the workbench must list the names in the swapped order.
 * apps cuts a screen's visible texts between two labels, so one helper reads both the sort screen
 * and the home tab.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.LightAppsRunner;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** L8: the workbench apps are put in the order the user drags them to. */
@RunWith(RobolectricTestRunner.class)
public class WorkAppSortTest {

    @After
    public void close() {
        LightAppsRunner.close();
    }

    @Test
    public void draggedAppKeepsItsPlaceOnTheWorkbench() throws Exception {
        HomeActivity home = LightAppsRunner.signInAd();
        LightAppsRunner.tab(home, 2);
        AppRunner.settle(2000);
        AppRunner.clickText(home, "排序");
        ACT_WorkAppSort sort = AppRunner.waitFor(ACT_WorkAppSort.class, 3000);
        AppRunner.settle(1000);
        // On the sort screen the names follow the done label and run to the end of the visible
        // texts.
        List<String> apps = apps(sort, "完成", null);
        assertTrue(apps.toString(), apps.containsAll(Arrays.asList("公文流转", "公文查阅")));

        // the user drags the first app onto the second
        RecyclerView grid = sort.findViewById(R.id.act_workapp_recycler);
        // touchCallBack is private, so it is reached by reflection; renaming that field makes
        // getDeclaredField throw NoSuchFieldException.
        Field drag = ACT_WorkAppSort.class.getDeclaredField("touchCallBack");
        drag.setAccessible(true);
        ((ItemTouchHelper.Callback) drag.get(sort)).onMove(grid,
            grid.findViewHolderForAdapterPosition(0), grid.findViewHolderForAdapterPosition(1));
        AppRunner.click(sort, R.id.tv_toolbar_right);
        AppRunner.waitFor(HomeActivity.class, 3000);
        AppRunner.settle(1000);
        // Swapping the first two names read before the move gives the order the workbench must now
        // show.
        Collections.swap(apps, 0, 1);
        // On home the names sit between the office-apps label and the sort label.
        assertEquals(apps, apps(home, "办公应用", "排序"));
    }

    /** The app names shown between two labels (the second one or the end may close them). */
    private static List<String> apps(Activity screen, String after, String before) {
        List<String> texts = AppRunner.visibleTexts(screen);
        // from is the index just after the label; a missing label gives indexOf -1, so from
        // becomes 0.
        int from = texts.indexOf(after) + 1;
        // A "更多" entry right after the label is skipped so it is not taken for an app name.
        if ("更多".equals(texts.get(from))) {
            from++;
        }
        // Example: texts [A, 完成, X, Y] with before null gives [X, Y]; copying the subList into an
        // ArrayList lets the caller swap entries without changing the list it was cut from.
        return new ArrayList<>(texts.subList(from, before == null ? texts.size() : texts.indexOf(before)));
    }
}
