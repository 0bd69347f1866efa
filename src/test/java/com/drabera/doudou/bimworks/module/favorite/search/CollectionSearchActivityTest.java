/*
 * Checks searching favourites, starting from the favourites screen. openSearch goes Mine →
 * favourites → search, types a keyword and fires the keyboard's search action. The results list
 * groups matching messages and files, and tapping the message group opens
 * CollectionActivitySearchInSearch with every match. There, scrolling to the end loads the next
 * page. An AD account is set up in the tests that collect or page through items.
 */
package com.drabera.doudou.bimworks.module.favorite.search;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.favorite.search.searchinsearch.CollectionActivitySearchInSearch;
import com.drabera.doudou.bimworks.module.file.FilesTestData;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** F3: searching the favourites from the favourites screen, by message text and by file title. */
@RunWith(RobolectricTestRunner.class)
public class CollectionSearchActivityTest {

    @After
    public void close() {
        AppRunner.close();
    }

    @Test
    public void resultsAreGroupedAndMoreListsThemAll() throws Exception {
        FilesTestData.adAccount();
        HomeActivity home = AppRunner.signIn();
        // Four matching messages, one non-matching message and one matching file give both result
        // groups.
        for (int i = 1; i <= 4; i++) {
            FilesTestData.favourite(FilesTestData.textMessage("travel plan " + i));
        }
        FilesTestData.favourite(FilesTestData.textMessage("lunch menu"));
        FilesTestData.collectFile("Travel rules", "f-9", 4, "hr");

        CollectionSearchActivity search = openSearch(home, "travel");
        // 4 messages: 3 shown under a title with "more"; then the file group
        assertEquals(1 + 3 + 1 + 1 + 1 + 1, FilesTestData.list(search, R.id.search_new_rv).getItemCount());
        List<String> texts = AppRunner.visibleTexts(search);
        // texts.toString() is the failure message, so a failed check shows what was visible.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(search.getString(R.string.log_message), "travel plan 4")));
        assertFalse(texts.contains("lunch menu"));
        ((RecyclerView) search.findViewById(R.id.search_new_rv)).scrollToPosition(7);
        // Position 7 is the last of the 8 rows, which brings the file group into view for the
        // checks below.
        AppRunner.settle(300);
        texts = AppRunner.visibleTexts(search);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(search.getString(R.string.file_notice), "Travel rules")));
        ((RecyclerView) search.findViewById(R.id.search_new_rv)).scrollToPosition(0);
        AppRunner.settle(300);

        // Tapping the first row of the message group opens the full list, which has all 4 matches
        // instead of the 3 shown.
        FilesTestData.row(search, R.id.search_new_rv, 0, false);
        CollectionActivitySearchInSearch all = AppRunner.waitFor(CollectionActivitySearchInSearch.class, 5000);
        AppRunner.settle(800);
        assertEquals(4, FilesTestData.list(all, R.id.search_new_rv).getItemCount());
    }

    @Test
    public void theWholeGroupLoadsItsNextPageWhenScrolledToTheEnd() throws Exception {
        FilesTestData.adAccount();
        HomeActivity home = AppRunner.signIn();
        // 25 matching messages are more than one page.
        for (int i = 1; i <= 25; i++) {
            FilesTestData.favourite(FilesTestData.textMessage("travel plan " + i));
        }

        CollectionSearchActivity search = openSearch(home, "travel");
        FilesTestData.row(search, R.id.search_new_rv, 0, false);
        CollectionActivitySearchInSearch all = AppRunner.waitFor(CollectionActivitySearchInSearch.class, 5000);
        AppRunner.settle(800);
        // The first load shows 20 of the 25.
        assertEquals(20, FilesTestData.list(all, R.id.search_new_rv).getItemCount());
        ((RecyclerView) all.findViewById(R.id.search_new_rv)).scrollBy(0, 100000);
        AppRunner.settle(1000);
        // Scrolling far past the end triggers the next load, which adds the remaining 5 for a
        // total of 25.
        assertEquals(25, FilesTestData.list(all, R.id.search_new_rv).getItemCount());
    }

    @Test
    public void noMatchShowsTheEmptyHint() throws Exception {
        HomeActivity home = AppRunner.signIn();
        FilesTestData.favourite(FilesTestData.textMessage("lunch menu"));

        // "zzz" matches none of the stored text, so only the empty hint is expected.
        CollectionSearchActivity search = openSearch(home, "zzz");
        assertTrue(AppRunner.visibleTexts(search).contains(search.getString(R.string.search_empty_hint)));
    }

    private static CollectionSearchActivity openSearch(HomeActivity home, String keyword) {
        FilesTestData.openMineRow(home, R.id.collection_rl);
        // The search bar is clicked on whatever activity is current, which after openMineRow is
        // the favourites screen.
        AppRunner.click(AppRunner.current(), R.id.ll_ss_text);
        CollectionSearchActivity search = AppRunner.waitFor(CollectionSearchActivity.class, 5000);
        EditText box = search.findViewById(R.id.et_search_new_input);
        box.setText(keyword);
        // Firing IME_ACTION_SEARCH runs the search the way the keyboard's search key does; setText
        // alone is not assumed to start it.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRunner.settle(1000);
        return search;
    }
}
