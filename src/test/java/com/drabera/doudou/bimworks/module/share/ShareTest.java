/*
 * Checks two ways of sharing. In the first, a team's public page opens ShareDialog with its
 * targets. In the second, a web page inside ACT_OpenWebUrl calls the ShareSentiment object
 * registered on its WebView under "messageHandlers" with JSON messages. The test finds that
 * WebView by walking the window's view tree with webView, then calls postMessage as the page
 * script would. After each test the app is closed and Groups reset, so teams made by one test do
 * not appear in the next.
 */
package com.drabera.doudou.bimworks.module.share;

import android.app.Dialog;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.contact.ContactsTestData;
import com.drabera.doudou.bimworks.module.contact.forwardchoosmember.ForwardChooseMemberActivity;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_OpenWebUrl;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.module.mine.MineScreens;
import com.drabera.doudou.bimworks.module.team.TeamScreens;
import com.drabera.doudou.bimworks.module.team.ui.TeamActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import standin.server.Accounts;
import standin.server.Groups;
import standin.server.StartupRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M10: a team's page shares its invite to QQ or WeChat; a web page shares a card to a chat through the app's bridge. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @After
    public void close() {
        AppRunner.close();
        Groups.reset();
    }

    @Test
    public void teamPageOffersQqAndWeChat() throws Exception {
        AppRunner.startServer();
        // Robolectric is told that external storage is mounted before the page and its share
        // dialog open.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Groups.Group team = TeamScreens.team("Alpha 集团", TeamScreens.user("13900000001", "Bob", "phone"));
        AppRunner.signIn();
        // Bob is the team's only member and the signed-in account is not in it, so the public page
        // is opened directly by the team's id.
        TeamActivity.startTeamInfo(AppRunner.current(), team.id);
        TeamActivity page = TeamScreens.opened(AppRunner.current());
        AppRunner.click(page, R.id.iv_share);
        AppRunner.settle(1500);

        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        RecyclerView targets = share.findViewById(R.id.dialog_share_rc);
        // The dialog's list holds exactly two share targets.
        assertEquals(2, targets.getAdapter().getItemCount());
        TeamScreens.clickItem(targets, 0);
        // This only checks that picking the first target does not replace the team page as the
        // current activity.
        assertTrue(AppRunner.current() == page);
        share.findViewById(R.id.btn_dialog_share_cancel).performClick();
        assertFalse(share.isShowing());
    }

    @Test
    public void sentimentPageSharesACardToAChat() throws Exception {
        Accounts.User employee = ContactsTestData.adUser("zhangsan", "张三", "13900000001");
        // The "sentiment" route is released before sign-in, so the mine_sentiment entry on the Me
        // screen can open the web page.
        StartupRoutes.release("sentiment", "*");
        HomeActivity home = MineScreens.openMe(ContactsTestData.signInAs(employee));
        ACT_OpenWebUrl web = MineScreens.open(home, R.id.mine_sentiment, ACT_OpenWebUrl.class);
        // The bridge is fetched from Robolectric's shadow of the WebView under "messageHandlers",
        // the name the page script calls.
        ShareSentiment bridge = (ShareSentiment) shadowOf(webView(web.getWindow().getDecorView())).getJavascriptInterface("messageHandlers");

        // A share message with only a title and content must start nothing, so the web screen
        // stays current.
        bridge.postMessage("{\"type\":\"share\",\"title\":\"舆情日报\",\"content\":\"今日要闻\"}");
        AppRunner.settle(500);
        assertTrue(AppRunner.current() == web);

        // With icon and body URLs added, the same share opens the member picker, where a chat is
        // chosen for the card.
        bridge.postMessage("{\"type\":\"share\",\"title\":\"舆情日报\",\"content\":\"今日要闻\",\"icon\":\"http://files.example/i.png\",\"body\":\"http://sentiment.example/d/1\"}");
        AppRunner.waitFor(ForwardChooseMemberActivity.class, 3000);
    }

    /**
     * A depth-first search. It returns the view itself if it is a WebView, otherwise the first
     * WebView found among its children in child order, or null when the subtree has none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
