/*
 * Checks the "my teams" list and its search screen. Teams are made on the server, and the list is
 * opened from home's contacts tab. Search runs by typing into the search box and firing the
 * keyboard's search action.
 */
package com.drabera.doudou.bimworks.module.team;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.team.teamSearch.TeamSearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.server.Accounts;
import standin.server.Groups;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** T1: my teams are listed and searched by name. */
@RunWith(RobolectricTestRunner.class)
public class TeamMainActivityTest {

    @After
    public void close() {
        AppRunner.close();
        Groups.reset();
    }

    @Test
    public void myTeamsAreListedAndFoundByName() throws Exception {
        AppRunner.startServer();
        Accounts.User bob = TeamScreens.user("13900000001", "Bob", "phone");
        // The signed-in account created Alpha and is a member of Beta. Gamma holds only Bob, so it
        // must be missing from my list.
        TeamScreens.team("Alpha 集团", TeamScreens.me(), bob);
        TeamScreens.team("Beta 集团", bob, TeamScreens.me());
        TeamScreens.team("Gamma 集团", bob);

        TeamMainActivity teams = TeamScreens.openTeams();
        List<String> texts = AppRunner.visibleTexts(teams);
        assertTrue(texts.toString(), texts.contains("Alpha 集团") && texts.contains("Beta 集团"));
        assertFalse(texts.contains("Gamma 集团"));

        AppRunner.click(teams, R.id.team_mine_search_bar);
        TeamSearchActivity search = AppRunner.waitFor(TeamSearchActivity.class, 3000);
        // A keyword matching part of one name finds that team alone.
        search(search, "Beta");
        texts = AppRunner.visibleTexts(search);
        assertTrue(texts.toString(), texts.contains("Beta 集团") && !texts.contains("Alpha 集团"));

        search(search, "Delta");
        // A keyword matching no team shows the empty-result text instead of a list.
        assertTrue(AppRunner.visibleTexts(search).contains("没有搜索到相关结果"));
    }

    /**
     * Sets the text, focuses the box and sends IME_ACTION_SEARCH as the keyboard's search key
     * would, then waits a second for the results to show.
     */
    private static void search(TeamSearchActivity screen, String keyword) {
        EditText box = screen.findViewById(R.id.search);
        box.setText(keyword);
        box.requestFocus();
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRunner.settle(1000);
    }
}
