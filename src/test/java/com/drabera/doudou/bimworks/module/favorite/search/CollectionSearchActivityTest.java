package com.drabera.doudou.bimworks.module.favorite.search;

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

import java.util.List;

import standin.server.Accounts;

import static org.junit.Assert.assertEquals;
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
        Accounts.find(AppRunner.ACCOUNT).type = "ad";
        HomeActivity home = AppRunner.signIn();
        for (int i = 1; i <= 4; i++) {
            FilesTestData.favourite(FilesTestData.textMessage("travel plan " + i));
        }
        FilesTestData.favourite(FilesTestData.textMessage("lunch menu"));
        FilesTestData.collectFile("Travel rules", "f-9", 4, "hr");

        CollectionSearchActivity search = openSearch(home, "travel");
        List<String> texts = AppRunner.visibleTexts(search);
        assertTrue(texts.contains(search.getString(R.string.log_message)));
        assertTrue(texts.contains(search.getString(R.string.file_notice)));
        assertTrue(texts.contains("Travel rules"));
        assertTrue(!texts.contains("lunch menu"));
        // 4 messages: 3 shown under a "more" title, with the file group below
        assertEquals(1 + 3 + 1 + 1 + 1 + 1, FilesTestData.list(search, R.id.search_new_rv).getItemCount());

        FilesTestData.row(search, R.id.search_new_rv, 0, false);
        CollectionActivitySearchInSearch all = AppRunner.waitFor(CollectionActivitySearchInSearch.class, 5000);
        AppRunner.settle(800);
        assertEquals(4, FilesTestData.list(all, R.id.search_new_rv).getItemCount());
    }

    @Test
    public void noMatchShowsTheEmptyHint() throws Exception {
        HomeActivity home = AppRunner.signIn();
        FilesTestData.favourite(FilesTestData.textMessage("lunch menu"));

        CollectionSearchActivity search = openSearch(home, "zzz");
        assertTrue(AppRunner.visibleTexts(search).contains(search.getString(R.string.search_empty_hint)));
    }

    private static CollectionSearchActivity openSearch(HomeActivity home, String keyword) {
        FilesTestData.openMineRow(home, R.id.collection_rl);
        AppRunner.click(AppRunner.current(), R.id.ll_ss_text);
        CollectionSearchActivity search = AppRunner.waitFor(CollectionSearchActivity.class, 5000);
        EditText box = search.findViewById(R.id.et_search_new_input);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRunner.settle(1000);
        return search;
    }
}
