/*
 * Tests picking drive files to send in a chat. Files are saved to the drive, the picker is opened,
 * rows are tapped, and the right toolbar action finishes the screen with RESULT_OK and an intent
 * holding a Parcels-wrapped FileModel list. The limit test taps ten rows and expects a refusal
 * toast and nine returned files. The AllFileActivity test passes in an already-chosen file and
 * expects it back next to the picked one. names and sorted reduce results and expectations to
 * sorted name lists, so selection order does not matter.
 */
package com.drabera.doudou.bimworks.module.file.filesend;

import android.app.Activity;
import android.content.Intent;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.file.FileActivity;
import com.drabera.doudou.bimworks.module.file.FilesTestData;
import com.drabera.doudou.bimworks.module.file.all.AllFileActivity;
import com.drabera.doudou.bimworks.module.file.bean.FileModel;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** F7: picking drive files to send in a chat (at most 9), and the all-files picker. */
@RunWith(RobolectricTestRunner.class)
public class FileSelectFragmentTest {

    /**
     * Base URL for every saved file; only the file name is appended.
     */
    private static final String URL = "http://im-server.example:8888/files/";

    @After
    public void close() {
        AppRunner.close();
    }

    @Test
    public void pickedFilesGoBackToTheChat() throws Exception {
        HomeActivity home = AppRunner.signIn();
        FilesTestData.saveToDrive(FilesTestData.fileMessage("a.pdf", URL + "a.pdf", 100));
        FilesTestData.saveToDrive(FilesTestData.fileMessage("b.pdf", URL + "b.pdf", 200));
        FilesTestData.saveToDrive(FilesTestData.fileMessage("c.pdf", URL + "c.pdf", 300));

        FileActivity.startFileSelect(home, 6);
        Activity picker = AppRunner.waitFor(FileActivity.class, 5000);
        AppRunner.settle(1000);
        // Rows 0 and 2 must be a.pdf and c.pdf, so the test relies on the list showing files in
        // the order they were saved.
        FilesTestData.row(picker, R.id.listView, 0, false);
        FilesTestData.row(picker, R.id.listView, 2, false);
        AppRunner.click(picker, R.id.tv_toolbar_right);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The extra key is the result key FileActivity writes; the wrapped list is compared as
        // sorted names.
        assertEquals(names(shadowOf(picker).getResultIntent(), "com.pactera.hnabim.module.team.ui.fileselect.files"), sorted("a.pdf", "c.pdf"));
    }

    @Test
    public void aTenthFileIsRefused() throws Exception {
        HomeActivity home = AppRunner.signIn();
        // Ten files, one more than the limit of nine the class comment states.
        for (int i = 0; i < 10; i++) {
            FilesTestData.saveToDrive(FilesTestData.fileMessage("f" + i + ".txt", URL + "f" + i + ".txt", 10));
        }
        FileActivity.startFileSelect(home, 6);
        Activity picker = AppRunner.waitFor(FileActivity.class, 5000);
        AppRunner.settle(1000);
        // All ten rows are tapped; the tenth is refused with the count-limit toast, so nine stay
        // selected.
        for (int i = 0; i < 10; i++) {
            FilesTestData.row(picker, R.id.listView, i, false);
        }
        assertEquals(picker.getString(R.string.file_send_count_limit), ShadowToast.getTextOfLatestToast());
        AppRunner.click(picker, R.id.tv_toolbar_right);
        assertEquals(9, names(shadowOf(picker).getResultIntent(), "com.pactera.hnabim.module.team.ui.fileselect.files").size());
    }

    @Test
    public void allFilesPickerKeepsWhatWasPassedAndAddsThePicked() throws Exception {
        HomeActivity home = AppRunner.signIn();
        FilesTestData.saveToDrive(FilesTestData.fileMessage("a.pdf", URL + "a.pdf", 100));
        FilesTestData.saveToDrive(FilesTestData.fileMessage("b.pdf", URL + "b.pdf", 200));
        // An id and name not on the drive, so this model can only come back if the picker keeps
        // the list it was given.
        FileModel passed = new FileModel();
        passed.set_id("kept-elsewhere");
        passed.setName("kept.pdf");

        AllFileActivity.startForResult(home, 1, new ArrayList<>(Collections.singletonList(passed)));
        AllFileActivity picker = AppRunner.waitFor(AllFileActivity.class, 5000);
        AppRunner.settle(1000);
        // Row 1 is b.pdf; a.pdf at row 0 is left unpicked, so the result must be the passed file
        // plus b.pdf.
        FilesTestData.row(picker, R.id.rv_all_file_recycler_view, 1, false);
        AppRunner.click(picker, R.id.tv_toolbar_right);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // AllFileActivity uses its own extra key, not the one FileActivity returns.
        assertEquals(sorted("b.pdf", "kept.pdf"), names(shadowOf(picker).getResultIntent(), "com.drabera.doudou.bimworks.module.file.all.FILE_MODEL_LIST"));
    }

    private static List<String> names(Intent result, String extra) {
        // Unwraps the Parceler wrapper in the extra back into the FileModel list the screen put
        // there.
        List<FileModel> files = Parcels.unwrap(result.getParcelableExtra(extra));
        List<String> names = new ArrayList<>();
        for (FileModel file : files) {
            names.add(file.getName());
        }
        // Sorted so the comparison does not depend on the order rows were tapped or merged.
        Collections.sort(names);
        return names;
    }

    /**
     * Sorts the expected names the same way as names(), so assertEquals compares like with like;
     * for example, ("b.pdf", "kept.pdf") stays in that order.
     */
    private static List<String> sorted(String... names) {
        List<String> list = new ArrayList<>();
        Collections.addAll(list, names);
        Collections.sort(list);
        return list;
    }
}
