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

import standin.server.Accounts;
import standin.server.BotRoutes;

/** I9: the bot chat greets the user and answers a question. */
@RunWith(RobolectricTestRunner.class)
public class BimbotChatActivityTest {

    @After
    public void close() {
        ImServer.close();
    }

    @Test
    public void theBotGreetsAndAnswers() throws Exception {
        AppRunner.startServer();
        Accounts.User bot = BotRoutes.talkAi();
        ImServer.sendText(bot, ImServer.me().initializeId, "有问题随时问我");
        HomeActivity home = AppRunner.signIn();
        ImServer.waitForText(home, "Talk AI");
        AppRunner.settle(1000);
        ((RecyclerView) home.findViewById(R.id.rv_session)).getChildAt(0).performClick();
        BimbotChatActivity chat = AppRunner.waitFor(BimbotChatActivity.class, 5000);
        ImServer.waitForText(chat, "你好，" + Accounts.SEEDED_NAME + "，我是 Talk AI");

        AppRunner.type(chat, R.id.et_chat_input, "请假流程");
        AppRunner.click(chat, R.id.view_chat_send);

        ImServer.waitForText(chat, "收到：请假流程");
    }
}
