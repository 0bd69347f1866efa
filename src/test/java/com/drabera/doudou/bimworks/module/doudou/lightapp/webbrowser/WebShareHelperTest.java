/*
 * Opens the expense light app and calls AppSharePlugin's selectPanel twice with the same message.
 * With an empty channel list, the answer must be code -1 with the parameter-error text. With
 * launch set and the DOUDOU_IM channel, ForwardChooseMemberActivity must open.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.webbrowser;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.module.contact.forwardchoosmember.ForwardChooseMemberActivity;
import com.drabera.doudou.bimworks.module.doudou.LightAppsRunner;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_WebApp;
import com.drabera.doudou.bimworks.module.doudou.lightapp.utils.WebAppUtil;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.apache.cordova.CordovaWebView;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** L6: a light app shares itself to a chat (the forward picker opens); a share without channels is refused. */
@RunWith(RobolectricTestRunner.class)
public class WebShareHelperTest {

    @After
    public void close() {
        LightAppsRunner.close();
    }

    @Test
    public void lightAppSharesItselfToAChat() throws Exception {
        HomeActivity home = LightAppsRunner.signInAd();
        WebAppUtil.openLightApp(home, LightAppsRunner.EXPENSE_APP, "", "", null);
        AppRunner.settle(1500);
        // The expense app may ask to take its package before ACT_WebApp opens.
        LightAppsRunner.confirmIfAsked();
        CordovaWebView page = LightAppsRunner.page(AppRunner.waitFor(ACT_WebApp.class, 5000));
        // message is a JSON fragment, not a whole object: it is spliced after the list field
        // inside each call's single argument object.
        String message = "\"message\":{\"title\":\"费用报销\",\"content\":\"本月报销\",\"url\":\"http://lightapp.example/share\","
            + "\"lightAppInfo\":{\"id\":\"" + LightAppsRunner.EXPENSE_APP + "\",\"name\":\"费用报销\",\"icon\":\"\",\"page\":\"index.html\",\"param\":\"\"}}";

        // An empty list names no channel, so the share is refused; the answer's message is parsed
        // as JSON to read its code and text.
        LightAppsRunner.Answer refused = LightAppsRunner.call(page, "AppSharePlugin", "selectPanel", "[{\"list\":[]," + message + "}]");
        assertEquals("-1", new JSONObject(refused.result.getMessage()).getString("code"));
        assertEquals("分享参数错误", new JSONObject(refused.result.getMessage()).getString("message"));

        // With launch true and the DOUDOU_IM channel, the share must go straight to the forward
        // picker, which waitFor expects within 3000 ms.
        LightAppsRunner.call(page, "AppSharePlugin", "selectPanel", "[{\"launch\":true,\"list\":[\"DOUDOU_IM\"]," + message + "}]");
        AppRunner.waitFor(ForwardChooseMemberActivity.class, 3000);
    }
}
