/*
 * Edits a team's business description and project list through screens opened from the team detail
 * TeamActivity, and checks what reaches the server's Group. Business entries arrive as a list of
 * strings and projects as a list of maps keyed by "name". A description of only spaces must leave
 * the business list empty. The last test seeds two projects straight into the Group, deletes one
 * on the project screen, and checks the server's list both right after the delete and after the
 * screen is left.
 */
package com.drabera.doudou.bimworks.module.team.teamBusiness;

import android.widget.EditText;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.team.TeamScreens;
import com.drabera.doudou.bimworks.module.team.ui.TeamActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import standin.server.Groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** T4: the team's business entries and projects are edited and saved. */
@RunWith(RobolectricTestRunner.class)
public class TeamBusinessFragmentTest {

    @After
    public void close() {
        AppRunner.close();
        Groups.reset();
    }

    @Test
    public void businessAndProjectAreSaved() throws Exception {
        AppRunner.startServer();
        Groups.Group team = TeamScreens.team("Alpha 集团", TeamScreens.me());
        TeamActivity detail = TeamScreens.openTeamDetail("Alpha 集团");

        AppRunner.click(detail, R.id.tx_business);
        TeamActivity business = TeamScreens.opened(detail);
        // Typing and then tapping the toolbar text saves the entry and closes the screen, which
        // TeamScreens.closed waits for.
        AppRunner.type(business, R.id.et_business, "咨询服务");
        AppRunner.click(business, R.id.tv_toolbar_right);
        TeamScreens.closed(business);
        assertEquals(Arrays.asList("咨询服务"), team.business);

        AppRunner.click(detail, R.id.tx_project);
        TeamActivity projects = TeamScreens.opened(detail);
        AppRunner.type(projects, R.id.project_name, "项目一");
        AppRunner.type(projects, R.id.project_introduce, "第一个项目");
        AppRunner.click(projects, R.id.tv_toolbar_right);
        TeamScreens.closed(projects);
        assertEquals(1, team.projects.size());
        // Projects are untyped maps on the server side, so the element is cast before its "name"
        // is read.
        assertEquals("项目一", ((Map<?, ?>) team.projects.get(0)).get("name"));
    }

    @Test
    public void blankEntriesAreNotSaved() throws Exception {
        AppRunner.startServer();
        Groups.Group team = TeamScreens.team("Alpha 集团", TeamScreens.me());
        TeamActivity detail = TeamScreens.openTeamDetail("Alpha 集团");

        AppRunner.click(detail, R.id.tx_business);
        TeamActivity business = TeamScreens.opened(detail);
        // The hint is read before anything is typed, while the field is still empty.
        assertEquals("请输入业务描述", ((EditText) business.findViewById(R.id.et_business)).getHint().toString());
        // Three spaces still close the screen on save, yet nothing is added to the business list.
        AppRunner.type(business, R.id.et_business, "   ");
        AppRunner.click(business, R.id.tv_toolbar_right);
        TeamScreens.closed(business);
        assertTrue(team.business.isEmpty());
    }

    @Test
    public void deletedProjectLeavesTheServer() throws Exception {
        AppRunner.startServer();
        Groups.Group team = TeamScreens.team("Alpha 集团", TeamScreens.me());
        // Seeded projects carry only a name and no "_id" key.
        for (String name : new String[]{"项目一", "项目二"}) {
            Map<String, Object> project = new HashMap<>();
            project.put("name", name);
            team.projects.add(project);
        }
        TeamActivity detail = TeamScreens.openTeamDetail("Alpha 集团");

        AppRunner.click(detail, R.id.tx_project);
        TeamActivity projects = TeamScreens.opened(detail);
        // The delete control found by id belongs to the first project, as the assertion that the
        // second project remains shows.
        AppRunner.click(projects, R.id.delete);
        AppRunner.clickInDialog(R.id.md_buttonDefaultPositive);
        AppRunner.settle(1500);
        assertEquals(1, team.projects.size());
        assertEquals("项目二", ((Map<?, ?>) team.projects.get(0)).get("name"));

        // Leaving after the delete must not bring the removed project back, and the remaining
        // entry must still have no "_id" key.
        projects.onBackPressed();
        TeamScreens.closed(projects);
        assertEquals(1, team.projects.size());
        assertNull(((Map<?, ?>) team.projects.get(0)).get("_id"));
    }
}
