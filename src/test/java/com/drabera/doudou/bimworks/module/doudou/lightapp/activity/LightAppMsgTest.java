/*
 * Pushes two light-app notices for the domain account through the IM server's HTTP messages route,
 * opens the notice session from the conversation tab and checks both texts reach ACT_LightAppMsg.
 * push builds the message JSON, with the text and a user-data JSON both Base64-encoded and the
 * user data carrying OperateType. tap clicks the list row whose description matches, and button
 * reads an action button of the latest dialog. The notice of type 0 must show a dialog with no
 * positive button; the one of type 1 must open ACT_WebApp on the expense app.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.activity;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.LightAppsRunner;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import standin.server.Accounts;
import standin.server.ImRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** L9: light apps' notices, pushed through IM, show as the notice session and in the notice inbox; one opens its app. */
@RunWith(RobolectricTestRunner.class)
public class LightAppMsgTest {

    @After
    public void close() {
        LightAppsRunner.close();
    }

    @Test
    public void pushedNoticesShowInTheInboxAndOneOpensItsApp() throws Exception {
        HomeActivity home = LightAppsRunner.signInAd();
        push("1", "报销单已通过");
        push("0", "报销系统今晚维护");
        // Both pushes go out before this settle, so the 4000 ms covers IM delivery of both before
        // the conversation tab is read.
        AppRunner.settle(4000);

        LightAppsRunner.tab(home, 0);
        AppRunner.clickText(home, "微应用通知");
        ACT_LightAppMsg inbox = AppRunner.waitFor(ACT_LightAppMsg.class, 3000);
        AppRunner.settle(1000);
        assertTrue(AppRunner.visibleTexts(inbox).containsAll(Arrays.asList("报销单已通过", "报销系统今晚维护")));

        // a notice that only informs has nothing to open; the other opens its app
        tap(inbox, "报销系统今晚维护");
        // button maps a hidden action to null, so null here means the dialog offers nothing to
        // open.
        assertNull(button(DialogAction.POSITIVE));
        // Dismissing with the negative button clears the dialog so the next tap reaches the list.
        button(DialogAction.NEGATIVE).performClick();
        tap(inbox, "报销单已通过");
        // confirmIfAsked runs once right after the tap and again after the settle, covering a
        // prompt that shows at either point.
        LightAppsRunner.confirmIfAsked();
        AppRunner.settle(1500);
        LightAppsRunner.confirmIfAsked();
        // The opened app's loadHistory must equal the expense app's id, the ModuleID carried in
        // the notice's user data.
        assertEquals(LightAppsRunner.EXPENSE_APP, AppRunner.waitFor(ACT_WebApp.class, 5000).loadHistory());
    }

    /** Taps the inbox's row that shows this text. */
    private static void tap(ACT_LightAppMsg inbox, String text) {
        // Only the list's laid-out children are searched, so the row must be on screen; no match
        // ends in an AssertionError naming the text.
        ListView list = inbox.findViewById(R.id.list_notify);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(((TextView) list.getChildAt(i).findViewById(R.id.text_des)).getText().toString())) {
                // The row index is passed as both position and id.
                list.performItemClick(list.getChildAt(i), i, i);
                // The 500 ms settle lets the dialog or screen the click opens appear before the
                // caller looks for it.
                AppRunner.settle(500);
                return;
            }
        }
        throw new AssertionError("no notice " + text);
    }

    private static View button(DialogAction which) {
        // The cast assumes the latest dialog is a MaterialDialog, which is what a tap on a notice
        // opens in this test.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        View button = dialog.getActionButton(which);
        // Only a visible button is returned; a hidden one gives null.
        return button.getVisibility() == View.VISIBLE ? button : null;
    }

    /** A light app's notice as the IM server hands it on (operate type 1: it opens the app). */
    private static void push(String operateType, String text) throws Exception {
        // Example: push("1", ...) gives user data with ServerPush 10, ModuleID the expense app,
        // OperateType 1 and a Param naming the app; this JSON travels Base64-encoded in msgDomain.
        String userData = "{\"ServerPush\":\"10\",\"ModuleID\":\"" + LightAppsRunner.EXPENSE_APP
            + "\",\"OperateType\":\"" + operateType + "\",\"Param\":{\"Name\":\"费用报销\"}}";
        JsonObject message = new JsonObject();
        message.addProperty("msgSender", "lightapp");
        message.addProperty("msgType", 1);
        // msgReceiver is the domain account's initializeId, so the notice goes to the user signed
        // in by signInAd.
        message.addProperty("msgReceiver", Accounts.find(LightAppsRunner.AD_ACCOUNT).initializeId);
        // The text is UTF-8 encoded before Base64, so its Chinese characters pass through the JSON
        // body intact.
        message.addProperty("msgContent", Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)));
        message.addProperty("msgDomain", Base64.getEncoder().encodeToString(userData.getBytes(StandardCharsets.UTF_8)));
        HttpURLConnection post = (HttpURLConnection) new URL(standin.Backend.url("http://" + ImRoutes.HOST + "/sdk/messages")).openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = post.getOutputStream()) {
            out.write(message.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and waits for the reply; any code but 200 fails the
        // test at the push, before any screen is checked.
        assertEquals(200, post.getResponseCode());
    }
}
