package com.drabera.doudou.bimworks.module.team;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TabWidget;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.contact.ContactsTestData;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.module.meet.MeetTestSupport;
import com.drabera.doudou.bimworks.module.team.ui.TeamActivity;

import java.util.Arrays;

import standin.server.Accounts;
import standin.server.Groups;

/**
 * The teams part's way through the app for its tests: sign in, the contacts tab, "my teams"; groups
 * made on the stand-in server as another member's requests would make them; clicks on shown texts.
 */
public final class TeamScreens {

    private TeamScreens() {
    }

    /** A second account (a phone account unless type says otherwise), one of my contacts. */
    public static Accounts.User user(String phone, String name, String type) {
        Accounts.User user = Accounts.add(phone, name, phone, Accounts.digest("pass1234"));
        user.type = type;
        ContactsTestData.contact(me(), user);
        return user;
    }

    /** A team on the server made by creator with these other members. */
    public static Groups.Group team(String name, Accounts.User creator, Accounts.User... others) {
        Groups.Group team = Groups.add(true, creator.id);
        team.name = name;
        team.description = name + " 简介";
        team.tagIds.add("tag1");
        for (Accounts.User other : others) {
            team.members.add(other.id);
        }
        return team;
    }

    /** A room of a team (a discussion) made by creator with these other members. */
    public static Groups.Group room(Groups.Group team, String name, Accounts.User creator, Accounts.User... others) {
        Groups.Group room = Groups.add(false, creator.id);
        room.teamId = team.id;
        room.type = "1";
        room.name = name;
        room.members.addAll(Arrays.asList(ids(others)));
        return room;
    }

    public static Accounts.User me() {
        return Accounts.find(AppRunner.ACCOUNT);
    }

    /** Signed in with the seeded account, from home's contacts tab to the team list. */
    public static TeamMainActivity openTeams() throws Exception {
        return openTeams(AppRunner.signIn());
    }

    public static TeamMainActivity openTeams(HomeActivity home) {
        TabWidget tabs = home.findViewById(android.R.id.tabs);
        tabs.getChildTabViewAt(1).performClick();
        AppRunner.settle(1000);
        AppRunner.clickText(home, home.getString(R.string.my_team));
        TeamMainActivity teams = AppRunner.waitFor(TeamMainActivity.class, 5000);
        AppRunner.settle(1500);
        return teams;
    }

    /** Signed in, from the team list through the team's chats to its detail screen. */
    public static TeamActivity openTeamDetail(String teamName) throws Exception {
        return openTeamDetail(AppRunner.signIn(), teamName);
    }

    public static TeamActivity openTeamDetail(HomeActivity home, String teamName) {
        TeamMainActivity teams = openTeams(home);
        AppRunner.clickText(teams, teamName);
        TeamActivity chats = AppRunner.waitFor(TeamActivity.class, 5000);
        AppRunner.click(chats, R.id.tv_toolbar_title);
        AppRunner.settle(500);
        return opened(chats);
    }

    /** The TeamActivity (one fragment screen) opened on top of this screen. */
    public static TeamActivity opened(Activity below) {
        long end = System.currentTimeMillis() + 5000;
        while (AppRunner.current() == below && System.currentTimeMillis() < end) {
            AppRunner.settle(100);
        }
        TeamActivity top = AppRunner.waitFor(TeamActivity.class, 1000);
        AppRunner.settle(1500);
        return top;
    }

    /** The screen below this finished one, back on top with its result (and what that result started done). */
    public static Activity closed(Activity finished) {
        long end = System.currentTimeMillis() + 5000;
        while (AppRunner.current() == finished && System.currentTimeMillis() < end) {
            AppRunner.settle(100);
        }
        AppRunner.settle(1500);
        return AppRunner.current();
    }

    /** The member grid's last cell ("+") opens the member picker, where these contacts are ticked. */
    public static void pickMembers(Activity screen, int gridId, Accounts.User... users) {
        RecyclerView grid = screen.findViewById(gridId);
        clickItem(grid, grid.getAdapter().getItemCount() - 1);
        MeetTestSupport.pick(users);
        AppRunner.settle(1500);
    }

    /** Clicks the item at this adapter position of a list. */
    public static void clickItem(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppRunner.settle(1000);
    }

    private static String[] ids(Accounts.User... users) {
        String[] ids = new String[users.length];
        for (int i = 0; i < users.length; i++) {
            ids[i] = users[i].id;
        }
        return ids;
    }
}
