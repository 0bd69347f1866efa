/*
 * Tests searching the drive by name. search() opens the drive, taps the search bar, types a
 * keyword, fires the keyboard's search action and waits for results. The first test checks that
 * "REP" finds only report.pdf, so matching ignores case. It then deletes that file, which the user
 * sent, through a long-press menu and confirm dialog, and expects the list to empty. The second
 * test checks that a keyword with no match swaps the result list for the no-file view.
 */
package com.drabera.doudou.bimworks.module.file.findFiles;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.file.FileActivity;
import com.drabera.doudou.bimworks.module.file.FilesTestData;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** F5: searching the drive by file name, and deleting a file of one's own found there. */
@RunWith(RobolectricTestRunner.class)
public class FilesFindActivityTest {

    @After
    public void close() {
        AppRunner.close();
    }

    @Test
    public void filesAreFoundByNameAndDeleted() throws Exception {
        HomeActivity home = AppRunner.signIn();
        // sentFileMessage makes the user the sender, which is the own-file case where delete is
        // offered.
        FilesTestData.saveToDrive(FilesTestData.sentFileMessage("report.pdf", "http://im-server.example:8888/files/report.pdf", 2048));
        FilesTestData.saveToDrive(FilesTestData.fileMessage("notes.txt", "http://im-server.example:8888/files/notes.txt", 300));

        // The keyword is upper case and the name lower case, so this match only passes if search
        // ignores case.
        FilesFindActivity find = search(home, "REP");
        assertEquals(1, FilesTestData.list(find, R.id.file_search_list).getItemCount());
        assertTrue(AppRunner.visibleTexts(find).contains("report.pdf"));
        assertFalse(AppRunner.visibleTexts(find).contains("notes.txt"));

        // The true flag makes this a long press, opening the menu from which delete is picked.
        FilesTestData.row(find, R.id.file_search_list, 0, true);
        FilesTestData.pick(find.getString(R.string.file_delete));
        // Confirms the delete dialog with its positive button.
        FilesTestData.answer(null, DialogAction.POSITIVE);
        assertEquals(find.getString(R.string.file_delete_succ), ShadowToast.getTextOfLatestToast());
        // The row disappears from the result list without a new search.
        assertEquals(0, FilesTestData.list(find, R.id.file_search_list).getItemCount());
    }

    @Test
    public void noMatchShowsTheNoFileView() throws Exception {
        HomeActivity home = AppRunner.signIn();
        FilesTestData.saveToDrive(FilesTestData.fileMessage("notes.txt", "http://im-server.example:8888/files/notes.txt", 300));

        FilesFindActivity find = search(home, "zzz");
        assertEquals(View.VISIBLE, find.findViewById(R.id.no_file).getVisibility());
        assertEquals(View.GONE, find.findViewById(R.id.files).getVisibility());
    }

    private static FilesFindActivity search(HomeActivity home, String keyword) {
        FileActivity drive = FilesTestData.openDrive(home);
        AppRunner.click(drive, R.id.ll_ss_text);
        FilesFindActivity find = AppRunner.waitFor(FilesFindActivity.class, 5000);
        EditText box = find.findViewById(R.id.search);
        box.setText(keyword);
        // setText alone does not search; the IME search action runs the same path as the
        // keyboard's search key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRunner.settle(1000);
        return find;
    }
}
