package com.drabera.doudou.bimworks.module.doudou.lightapp.activity;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.module.doudou.LightAppsRunner;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
            + "\",\"Name\":\"费用报销\",\"OperateType\":\"1\"}";
        String form = "msgSender=lightapp&msgType=1&msgReceiver=" + Accounts.find(LightAppsRunner.AD_ACCOUNT).initializeId
            + "&msgContent=" + java.net.URLEncoder.encode("报销单已通过", "UTF-8")
            + "&extOpts=" + java.net.URLEncoder.encode(Base64.getEncoder().encodeToString(userData.getBytes(StandardCharsets.UTF_8)), "UTF-8");
        HttpURLConnection post = (HttpURLConnection) new URL(standin.Backend.url("http://" + ImRoutes.HOST + "/sdk/messages")).openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = post.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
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
