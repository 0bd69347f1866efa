/*
 * Tests moving drive files into folders. driveWithReport saves report.pdf and opens the drive.
 * moveReport long-presses the file, picks edit, taps move and returns the move screen. folder()
 * creates folders through FileRepo so a nested tree exists before the drive opens. The tests check
 * that a moved file ends up in the chosen folder, that a folder in the selection is not moved, and
 * that backing out of a nested folder makes its parent the target. The root lists its folder
 * first, so report.pdf is row 1.
 */
package com.drabera.doudou.bimworks.module.file.moveFile;

import android.app.Activity;

import com.afollestad.materialdialogs.DialogAction;
import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.http.api.FileRepo;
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
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** F6: files of the drive are selected and moved into a folder. */
@RunWith(RobolectricTestRunner.class)
public class FolderFragmentTest {

    @After
    public void close() {
        AppRunner.close();
    }

    @Test
    public void aSelectedFileMovesIntoTheChosenFolder() throws Exception {
        FileActivity drive = driveWithReport(AppRunner.signIn());
        // This toolbar icon opens the new-folder dialog; answer types Archive and confirms, so the
        // root holds one folder.
        AppRunner.click(drive, R.id.iv_toolbar_right1);
        FilesTestData.answer("Archive", DialogAction.POSITIVE);

        Activity mover = moveReport(drive);
        assertTrue(AppRunner.visibleTexts(mover).contains("Archive"));

        // Tapping row 0 enters Archive in the move screen; the right toolbar action then moves the
        // file there.
        FilesTestData.row(mover, R.id.listView, 0, false);
        AppRunner.click(mover, R.id.tv_toolbar_right);
        assertEquals(drive.getString(R.string.file_move_succ), ShadowToast.getTextOfLatestToast());
        // settle returns the activity on top; getting the drive back means the move screen has
        // finished.
        assertEquals(drive, AppRunner.settle(1000));
        assertTrue(AppRunner.visibleTexts(drive).contains("Archive"));
        assertTrue(FilesTestData.tabTexts(drive).contains("report.pdf"));
    }

    @Test
    public void foldersAmongTheSelectionStayWhereTheyAre() throws Exception {
        FileActivity drive = driveWithReport(AppRunner.signIn());
        AppRunner.click(drive, R.id.iv_toolbar_right1);
        FilesTestData.answer("Archive", DialogAction.POSITIVE);

        // The right toolbar icon starts selection on the drive; move stays disabled until
        // something is selected.
        AppRunner.click(drive, R.id.iv_toolbar_right);
        assertFalse(drive.findViewById(R.id.move).isEnabled());
        // Rows 0 and 1 are Archive and report.pdf, so the selection includes a folder.
        FilesTestData.row(drive, R.id.listView, 0, false);
        FilesTestData.row(drive, R.id.listView, 1, false);
        AppRunner.click(drive, R.id.move);
        assertEquals(drive.getString(R.string.file_not_remove_folder_hint), ShadowToast.getTextOfLatestToast());
        // After the hint a screen other than the drive is on top, so the move goes on with the
        // remaining file.
        assertNotSame(drive, AppRunner.settle(1000));
    }

    @Test
    public void backFromANestedFolderShowsAndMovesIntoItsParent() throws Exception {
        HomeActivity home = AppRunner.signIn();
        // Archive is made at the root (null parent), and the nested folder inside it with
        // Archive's returned id, both before the drive opens.
        folder("2024", folder("Archive", null));
        FileActivity drive = driveWithReport(home);
        Activity mover = moveReport(drive);

        // The first tap enters Archive and the second enters its only folder, row 0 again.
        FilesTestData.row(mover, R.id.listView, 0, false);
        FilesTestData.row(mover, R.id.listView, 0, false);
        // Back goes up one level inside the move screen instead of closing it, so Archive is shown
        // again.
        AppRunner.click(mover, R.id.iv_toolbar_back);
        AppRunner.settle(800);
        assertTrue(AppRunner.visibleTexts(mover).contains("Archive"));
        // Confirming now moves the file into Archive, the parent, and the drive returns to the
        // top.
        AppRunner.click(mover, R.id.tv_toolbar_right);
        assertEquals(drive, AppRunner.settle(1000));
        assertTrue(AppRunner.visibleTexts(drive).contains("Archive"));
    }

    /** The signed-in user's drive, holding report.pdf. */
    private static FileActivity driveWithReport(HomeActivity home) {
        FilesTestData.saveToDrive(FilesTestData.fileMessage("report.pdf", "http://im-server.example:8888/files/report.pdf", 2048));
        return FilesTestData.openDrive(home);
    }

    /** Selects report.pdf, listed after the root's one folder, and opens the move screen. */
    private static Activity moveReport(FileActivity drive) {
        // Long press on row 1, which is report.pdf after the one root folder.
        FilesTestData.row(drive, R.id.listView, 1, true);
        FilesTestData.pick(drive.getString(R.string.file_edit));
        AppRunner.click(drive, R.id.move);
        Activity mover = AppRunner.settle(1000);
        assertNotSame(drive, mover);
        return mover;
    }

    /** A folder made through the app's repository, as a folder made on another device; its id. */
    private static String folder(String name, String parentId) {
        // One-element array because the lambda cannot assign a local; it receives the created
        // folder's id.
        String[] id = new String[1];
        // On error the trace is printed and the id stays null.
        FileRepo.getInstance().createFolder(name, parentId).subscribe(r -> id[0] = r.getData().get_id(), Throwable::printStackTrace);
        // Lets the call deliver before the id is read; if nothing arrives, null is returned.
        AppRunner.settle(500);
        return id[0];
    }
}
