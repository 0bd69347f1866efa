/*
 * Checks the cloud drive reached from Mine and the file list of a group room. Files get into the
 * drive or a room through FilesTestData, which calls the app's repositories and then settles.
 * Folder dialogs are driven with answer and pick, and tabTexts reads only the pager's current tab,
 * because the pager keeps its neighbouring tabs laid out. Results are checked through toasts and
 * through which texts are shown.
 */
package com.drabera.doudou.bimworks.module.file.fileMe;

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

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** F4: the cloud drive from Mine: files listed, folders made, opened, renamed and deleted; a room's files. */
@RunWith(RobolectricTestRunner.class)
public class FileGroupFragmentTest {

    /**
     * Base of the file URLs; each file's name is appended to it.
     */
    private static final String URL = "http://im-server.example:8888/files/";

    @After
    public void close() {
        AppRunner.close();
    }

    @Test
    public void foldersAreMadeOpenedRenamedAndDeleted() throws Exception {
        HomeActivity home = AppRunner.signIn();
        // The file is saved before the drive opens, so the first load already lists it.
        FilesTestData.saveToDrive(FilesTestData.fileMessage("report.pdf", URL + "report.pdf", 2048));
        FileActivity drive = FilesTestData.openDrive(home);
        assertTrue(AppRunner.visibleTexts(drive).contains(drive.getString(R.string.file_in_me)));
        assertTrue(FilesTestData.tabTexts(drive).contains("report.pdf"));

        AppRunner.click(drive, R.id.iv_toolbar_right1);
        // The toolbar's first right icon opens the new-folder dialog, and "Plans" is confirmed.
        FilesTestData.answer("Plans", DialogAction.POSITIVE);
        assertTrue(FilesTestData.tabTexts(drive).contains("Plans"));

        // Row 0 is the new folder. Opening it leaves report.pdf out of view until back returns to
        // the top level.
        FilesTestData.row(drive, R.id.listView, 0, false);
        AppRunner.settle(800);
        assertFalse(FilesTestData.tabTexts(drive).contains("report.pdf"));
        AppRunner.click(drive, R.id.iv_toolbar_back);
        AppRunner.settle(800);
        assertTrue(FilesTestData.tabTexts(drive).contains("report.pdf"));

        // A long press shows the list dialog that pick chooses Rename from, and answer then enters
        // the new name.
        FilesTestData.row(drive, R.id.listView, 0, true);
        FilesTestData.pick(drive.getString(R.string.file_rename));
        FilesTestData.answer("Plans 2024", DialogAction.POSITIVE);
        assertEquals(drive.getString(R.string.file_folder_name_change_succ), ShadowToast.getTextOfLatestToast());
        assertTrue(FilesTestData.tabTexts(drive).contains("Plans 2024"));

        FilesTestData.row(drive, R.id.listView, 0, true);
        FilesTestData.pick(drive.getString(R.string.file_delete));
        FilesTestData.answer(null, DialogAction.POSITIVE);
        assertEquals(drive.getString(R.string.file_folder_delete_succ), ShadowToast.getTextOfLatestToast());
        assertFalse(FilesTestData.tabTexts(drive).contains("Plans 2024"));
        // Deleting the folder leaves the file that sat beside it.
        assertTrue(FilesTestData.tabTexts(drive).contains("report.pdf"));
    }

    @Test
    public void blankOrTakenFolderNamesAreRefused() throws Exception {
        FileActivity drive = FilesTestData.openDrive(AppRunner.signIn());
        AppRunner.click(drive, R.id.iv_toolbar_right1);
        // A name of only spaces is refused with the empty-name hint. The dialog stays open,
        // because the next answer needs a showing dialog or it throws.
        FilesTestData.answer("   ", DialogAction.POSITIVE);
        assertEquals(drive.getString(R.string.file_folder_name_null_hint), ShadowToast.getTextOfLatestToast());
        FilesTestData.answer("Plans", DialogAction.POSITIVE);

        AppRunner.click(drive, R.id.iv_toolbar_right1);
        // A second folder named "Plans" is refused with the create-failure toast.
        FilesTestData.answer("Plans", DialogAction.POSITIVE);
        assertEquals(drive.getString(R.string.file_folder_create_fail), ShadowToast.getTextOfLatestToast());

        AppRunner.click(drive, R.id.iv_toolbar_right1);
        FilesTestData.answer("Notes", DialogAction.POSITIVE);
        FilesTestData.row(drive, R.id.listView, 1, true);
        FilesTestData.pick(drive.getString(R.string.file_rename));
        // Renaming the second row to the name that is already taken shows folder_exist_hint as
        // visible text rather than as a toast.
        FilesTestData.answer("Plans", DialogAction.POSITIVE);
        assertTrue(AppRunner.visibleTexts(drive).contains(drive.getString(R.string.folder_exist_hint)));
    }

    @Test
    public void aRoomListsTheFilesSentToIt() throws Exception {
        HomeActivity home = AppRunner.signIn();
        // Files go to two rooms, so the list for g100 must leave out the file sent to g200.
        FilesTestData.sendToRoom("g100", "minutes.docx", URL + "minutes.docx", 4096);
        FilesTestData.sendToRoom("g200", "other.docx", URL + "other.docx", 4096);

        FileActivity.startFileList(home, "g100");
        FileActivity room = AppRunner.waitFor(FileActivity.class, 5000);
        AppRunner.settle(1000);
        // The room list's title is file_in_discuss, not the drive's file_in_me.
        assertTrue(AppRunner.visibleTexts(room).contains(room.getString(R.string.file_in_discuss)));
        List<String> texts = FilesTestData.tabTexts(room);
        assertTrue(texts.contains("minutes.docx"));
        assertFalse(texts.contains("other.docx"));
    }
}
