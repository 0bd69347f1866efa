/*
 * Tests the bot chat screen. openTalkAi queues a greeting from the bot account before sign-in,
 * opens the first conversation and waits for the greeting that includes the seeded name. One test
 * types a question and waits for the reply that quotes it. The other shows a colleague card,
 * pushes it away with fifteen plain texts, then sends a colleague reply with an empty list and
 * checks that the old name is gone.
 */
package com.drabera.doudou.bimworks.im.chat;

import android.support.v7.widget.RecyclerView;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.ImServer;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.Accounts;
import standin.server.BotRoutes;

import static org.junit.Assert.assertFalse;

/** I9: the bot chat greets the user and answers a question. */
@RunWith(RobolectricTestRunner.class)
public class BimbotChatActivityTest {

    @After
    public void close() {
        ImServer.close();
    }

    @Test
    public void theBotGreetsAndAnswers() throws Exception {
        BimbotChatActivity chat = openTalkAi();

        AppRunner.type(chat, R.id.et_chat_input, "请假流程");
        AppRunner.click(chat, R.id.view_chat_send);

        ImServer.waitForText(chat, "收到：请假流程");
    }

    /** A colleague reply that finds no one shows no card, though its row was used before for a card. */
    @Test
    public void aReplyWithNoColleaguesShowsNoEarlierCard() throws Exception {
        BimbotChatActivity chat = openTalkAi();
        Accounts.User bot = BotRoutes.talkAi();
        String me = ImServer.me().initializeId;
        // A colleague reply naming one employee, built by employees(); that name must be shown
        // before more rows are added.
        ImServer.send(bot, me, "同事", employees("[{\"id\":\"E1\",\"nickname\":\"李雷\"}]"));
        ImServer.waitForText(chat, "李雷");
        // Fifteen more texts move the card's row off screen, so a later message can be bound to
        // it.
        for (int i = 1; i <= 15; i++) {
            ImServer.sendText(bot, me, "消息" + i);
        }
        ImServer.waitForText(chat, "消息15");
        // Same text with an empty employee array; the plain text sent after it marks when this
        // reply has been shown.
        ImServer.send(bot, me, "同事", employees("[]"));
        ImServer.sendText(bot, me, "找不到同事");
        ImServer.waitForText(chat, "找不到同事");
        AppRunner.settle(1000);

        List<String> shown = AppRunner.visibleTexts(chat);
        // The shown texts serve as the failure message, so a leftover card appears in the report.
        assertFalse(shown.toString(), shown.contains("李雷"));
    }

    private static BimbotChatActivity openTalkAi() throws Exception {
        AppRunner.startServer();
        Accounts.User bot = BotRoutes.talkAi();
        // Gives the home list a bot conversation to open after sign-in.
        ImServer.sendText(bot, ImServer.me().initializeId, "有问题随时问我");
        HomeActivity home = AppRunner.signIn();
        ImServer.waitForText(home, "Talk AI");
        // Lets the list settle before its first row is clicked.
        AppRunner.settle(1000);
        ((RecyclerView) home.findViewById(R.id.rv_session)).getChildAt(0).performClick();
        BimbotChatActivity chat = AppRunner.waitFor(BimbotChatActivity.class, 5000);
        ImServer.waitForText(chat, "你好，" + Accounts.SEEDED_NAME + "，我是 Talk AI");
        return chat;
    }

    /** The user data of a bot reply listing these employees. */
    private static JsonObject employees(String media) {
        // Builds attachment.category "bimbot" with data.body holding mediaType "employees" and the
        // parsed array as media, the shape the test expects the chat to render as colleagues.
        JsonObject body = new JsonObject();
        body.addProperty("mediaType", "employees");
        body.add("media", new JsonParser().parse(media));
        JsonObject data = new JsonObject();
        data.add("body", body);
        JsonObject attachment = new JsonObject();
        attachment.addProperty("category", "bimbot");
        attachment.add("data", data);
        JsonObject userData = new JsonObject();
        userData.add("attachment", attachment);
        return userData;
    }
}
