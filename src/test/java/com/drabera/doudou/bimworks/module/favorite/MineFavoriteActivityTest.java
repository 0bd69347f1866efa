/*
 * Checks file and notice favourites end to end. A FileNoticeCollectPresenter, wired to a recording
 * view, collects two files. The test then opens the favourites screen from Mine, switches to the
 * second tab and deletes one row there. Finally it asks the presenter which files are still
 * collected. Every view callback is appended to reported, so the last assertion checks both the
 * order and the values of what the document screen would be told.
 */
package com.drabera.doudou.bimworks.module.favorite;

import android.support.v4.app.FragmentTabHost;

import com.afollestad.materialdialogs.DialogAction;
import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.favorite.filenotice.FileNoticeCollectContract;
import com.drabera.doudou.bimworks.module.favorite.filenotice.FileNoticeCollectPresenter;
import com.drabera.doudou.bimworks.module.file.FilesTestData;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** F2: file and notice favourites, collected from a document, listed in their tab and removed. */
@RunWith(RobolectricTestRunner.class)
public class MineFavoriteActivityTest {

    /**
     * Holds the view callbacks in the order they arrive: strings for collect and cancel events,
     * booleans for check results.
     */
    private final List<Object> reported = new ArrayList<>();

    @After
    public void close() {
        AppRunner.close();
    }

    @Test
    public void fileFavouritesAreListedAndRemoved() throws Exception {
        FilesTestData.adAccount();
        HomeActivity home = AppRunner.signIn();
        // Each addCollect is followed by a settle, so the first request finishes before the second
        // one starts.
        FileNoticeCollectPresenter collect = new FileNoticeCollectPresenter(view());
        collect.addCollect("Budget 2024", "f-1", 1, "finance");
        AppRunner.settle(500);
        collect.addCollect("Holiday notice", "f-2", 2, "office");
        AppRunner.settle(500);

        FilesTestData.openMineRow(home, R.id.collection_rl);
        MineFavoriteActivity screen = AppRunner.waitFor(MineFavoriteActivity.class, 5000);
        FragmentTabHost tabs = screen.findViewById(R.id.tab_host);
        // Tab index 1 is the one expected to list the two collected items.
        tabs.setCurrentTab(1);
        AppRunner.settle(1000);
        assertEquals(2, FilesTestData.list(screen, R.id.rv_favorites).getItemCount());
        assertTrue(AppRunner.visibleTexts(screen).containsAll(Arrays.asList("Holiday notice", "Budget 2024")));

        // The long press offers the delete confirmation that answer then accepts.
        FilesTestData.row(screen, R.id.rv_favorites, 0, true);
        FilesTestData.answer(null, DialogAction.POSITIVE);
        AppRunner.settle(800);
        assertEquals(1, FilesTestData.list(screen, R.id.rv_favorites).getItemCount());

        // The check for f-2 must report false and the check for f-1 true. This shows that the
        // removed row 0 was "Holiday notice", the later item.
        collect.checkCollect(new String[] { "f-2" });
        AppRunner.settle(500);
        collect.checkCollect(new String[] { "f-1" });
        AppRunner.settle(500);
        // Two "collected" entries from the collects, then false for f-2 and true for f-1. There is
        // no "cancel" entry because the deletion went through the screen, not this presenter.
        assertEquals(Arrays.asList("collected", "collected", false, true), reported);
    }

    /** What the document screen is told: each collect, then each checked state. */
    private FileNoticeCollectContract.View view() {
        return new FileNoticeCollectContract.View() {
            @Override public void onCollectStatusChecked(boolean collected) { reported.add(collected); }
            @Override public void onCancelCollectSuccess(String id) { reported.add("cancel " + id); }
            @Override public void onCollectSuccess(String id) { reported.add("collected"); }
            @Override public void hideLoading() { }
            @Override public void refresh() { }
        };
    }
}
