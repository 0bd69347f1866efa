/*
 * Builds a group owned by Bob and posts one message before the seeded account becomes a member and
 * one after. It then signs in and opens the group chat. The earlier message must be loaded, and
 * must still show after going back and reopening the chat.
 */
package com.drabera.doudou.bimworks.im.chat;

import android.support.v7.widget.RecyclerView;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.ImServer;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.server.Accounts;
import standin.server.Groups;

import static org.junit.Assert.assertTrue;

/** I10: a group chat opened for the first time loads what was said before from the server, and keeps it. */
@RunWith(RobolectricTestRunner.class)
public class ChatPresenterTest {

    @After
    public void close() {
        ImServer.close();
        // Groups keeps state apart from the IM routes, so it is reset as well.
        Groups.reset();
    }

    @Test
    public void aNewcomerSeesTheGroupsEarlierMessages() throws Exception {
        AppRunner.startServer();
        Accounts.User bob = ImServer.addAccount("13900000001", "Bob");
        Groups.Group group = Groups.add(false, bob.id);
        group.name = "Lunch";
        ImServer.sendToGroup(bob, group, "before you came");
        // Added between the two sends, so "before you came" was posted before this account
        // belonged to the group.
        group.members.add(ImServer.me().id);
        ImServer.sendToGroup(bob, group, "welcome");

        HomeActivity home = AppRunner.signIn();
        ImServer.waitForText(home, "Bob: welcome");
        RecyclerView list = home.findViewById(R.id.rv_session);
        list.getChildAt(0).performClick();
        ChatActivity chat = AppRunner.waitFor(ChatActivity.class, 5000);

        List<String> texts = ImServer.waitForText(chat, "before you came");
        assertTrue(texts.contains("welcome"));

        // Goes back to the list and reopens its first row; the reopened chat must show the early
        // message again.
        chat.onBackPressed();
        AppRunner.settle(500);
        list.getChildAt(0).performClick();
        ImServer.waitForText(AppRunner.waitFor(ChatActivity.class, 5000), "before you came");
    }
}
