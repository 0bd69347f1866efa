/*
 * Checks the message favourites list opened from Mine. twoNotes favourites two text messages and
 * opens the list. The first test opens a row's detail, removes it there, returns, and then deletes
 * the last row from the list. The second taps a row view that was held from before a deletion. The
 * third turns off the network before opening the list.
 */
package com.drabera.doudou.bimworks.module.favorite.message;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.file.FilesTestData;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F1: message favourites are listed from Mine, opened, and deleted there or from the detail. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    @After
    public void close() {
        AppRunner.close();
    }

    @Test
    public void favouritesAreListedOpenedAndDeleted() throws Exception {
        FavoriteActivity list = twoNotes();
        assertEquals(2, FilesTestData.list(list, R.id.rv_favorites).getItemCount());
        assertTrue(AppRunner.visibleTexts(list).containsAll(java.util.Arrays.asList("second note", "first note")));

        // Row 0 opens a detail showing "second note", so the favourite added later is listed
        // first.
        FilesTestData.row(list, R.id.rv_favorites, 0, false);
        FavoriteInfoActivity info = AppRunner.waitFor(FavoriteInfoActivity.class, 5000);
        assertTrue(AppRunner.visibleTexts(info).contains("second note"));
        // The toolbar's right icon cancels the favourite, which is confirmed by the toast.
        AppRunner.click(info, R.id.iv_toolbar_right);
        AppRunner.settle(1000);
        assertEquals(info.getString(R.string.cancel_collect_success), ShadowToast.getTextOfLatestToast());
        AppRunner.click(info, R.id.iv_toolbar_back);
        AppRunner.waitFor(FavoriteActivity.class, 5000);
        // The list activity held from before shows one row, so the count reflects the removal made
        // in the detail.
        assertEquals(1, FilesTestData.list(list, R.id.rv_favorites).getItemCount());

        FilesTestData.row(list, R.id.rv_favorites, 0, true);
        FilesTestData.answer(null, com.afollestad.materialdialogs.DialogAction.POSITIVE);
        AppRunner.settle(1000);
        assertEquals(0, FilesTestData.list(list, R.id.rv_favorites).getItemCount());
        // With no rows left, the list shows its empty text.
        assertTrue(AppRunner.visibleTexts(list).contains(list.getString(R.string.files_favorite_empty)));
    }

    @Test
    public void aRowTappedWhileItIsBeingDeletedOpensNothing() throws Exception {
        FavoriteActivity list = twoNotes();
        // Keeps the row view from before the deletion, so that it can be clicked after its data is
        // gone.
        View row = ((RecyclerView) list.findViewById(R.id.rv_favorites)).getChildAt(0);
        FilesTestData.row(list, R.id.rv_favorites, 0, true);
        // Presses the confirm button directly instead of through answer, so that no settle runs
        // before polling starts.
        FilesTestData.dialog().getActionButton(DialogAction.POSITIVE).performClick();
        // the deleted row is still on screen until the list lays out again
        for (int wait = 0; wait < 250 && FilesTestData.list(list, R.id.rv_favorites).getItemCount() == 2; wait++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Clicks the stale row once the adapter count has dropped from 2, which takes at most 250
        // rounds of 20 ms, about 5 seconds.
        row.performClick();
        // settle still returns the list, so the tap opened no detail screen.
        assertEquals(list, AppRunner.settle(1000));
        assertEquals(1, FilesTestData.list(list, R.id.rv_favorites).getItemCount());
    }

    @Test
    public void offlineListAsksForTheNetwork() throws Exception {
        HomeActivity home = AppRunner.signIn();
        FilesTestData.favourite(FilesTestData.textMessage("kept note"));
        // Clearing the active network info makes the app see no connection.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        FilesTestData.openMineRow(home, R.id.collection_rl);
        FavoriteActivity list = AppRunner.waitFor(FavoriteActivity.class, 5000);
        assertEquals(list.getString(R.string.network_is_error), ShadowToast.getTextOfLatestToast());
        // The stored favourite is not listed; only the network error toast appears.
        assertEquals(0, FilesTestData.list(list, R.id.rv_favorites).getItemCount());
    }

    /** Two noted messages favourited, and their list opened from Mine. */
    private static FavoriteActivity twoNotes() throws Exception {
        // Each favourite call settles 500 ms, so "first note" is stored before "second note".
        HomeActivity home = AppRunner.signIn();
        FilesTestData.favourite(FilesTestData.textMessage("first note"));
        FilesTestData.favourite(FilesTestData.textMessage("second note"));
        FilesTestData.openMineRow(home, R.id.collection_rl);
        return AppRunner.waitFor(FavoriteActivity.class, 5000);
    }
}
