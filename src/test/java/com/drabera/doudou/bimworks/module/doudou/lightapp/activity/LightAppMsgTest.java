package com.drabera.doudou.bimworks.module.doudou.lightapp.activity;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.module.doudou.LightAppsRunner;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import standin.server.Accounts;
import standin.server.ImRoutes;

import static org.junit.Assert.assertTrue;

/** L9: a light app's notice, pushed through IM, shows as the notice session and in the notice inbox. */
@RunWith(RobolectricTestRunner.class)
public class LightAppMsgTest {

    @After
    public void close() {
        LightAppsRunner.close();
    }

    @Test
    public void pushedNoticeShowsInTheInbox() throws Exception {
        HomeActivity home = LightAppsRunner.signInAd();
        String userData = "{\"ServerPush\":\"10\",\"ModuleID\":\"" + LightAppsRunner.EXPENSE_APP
            + "\",\"OperateType\":\"1\",\"Param\":{\"Name\":\"费用报销\"}}";
        JsonObject message = new JsonObject();
        message.addProperty("msgSender", "lightapp");
        message.addProperty("msgType", 1);
        message.addProperty("msgReceiver", Accounts.find(LightAppsRunner.AD_ACCOUNT).initializeId);
        message.addProperty("msgContent", Base64.getEncoder().encodeToString("报销单已通过".getBytes(StandardCharsets.UTF_8)));
        message.addProperty("msgDomain", Base64.getEncoder().encodeToString(userData.getBytes(StandardCharsets.UTF_8)));
        HttpURLConnection post = (HttpURLConnection) new URL(standin.Backend.url("http://" + ImRoutes.HOST + "/sdk/messages")).openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = post.getOutputStream()) {
            out.write(message.toString().getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(post.getResponseCode() == 200);
        AppRunner.settle(4000);

        LightAppsRunner.tab(home, 0);
        LightAppsRunner.clickText(home, "微应用通知");
        ACT_LightAppMsg inbox = AppRunner.waitFor(ACT_LightAppMsg.class, 3000);
        AppRunner.settle(1000);
        assertTrue(AppRunner.visibleTexts(inbox).contains("报销单已通过"));
    }
}
