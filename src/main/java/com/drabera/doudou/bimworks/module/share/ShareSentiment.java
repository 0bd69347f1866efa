/*
 * Gives page JavaScript two methods that turn a JSON share payload into an in-app action message
 * and open the forward screen to pick recipients. Both parse the string with Gson into
 * SentimentJsBean and pass a non-null result to forwardMessage. forwardMessage drops the payload
 * unless title, content, icon and body are all non-empty. postMessage also skips empty strings and
 * payloads whose type is set to anything other than share.
 */
package com.drabera.doudou.bimworks.module.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.drabera.doudou.bimworks.common.SentimentJsBean;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.attachments.ActionData;
import com.drabera.doudou.bimworks.im.utils.MessageBuilder;
import com.drabera.doudou.bimworks.module.contact.forwardchoosmember.ForwardChooseMemberActivity;

/**
 * 供网页 JS 调用的分享接口
 */

public class ShareSentiment {
    private Context context;

    public ShareSentiment(Activity activity) {
        this.context = activity;
    }

    @JavascriptInterface
    public void postMessage(String message) {
        // Empty input is dropped before parsing; clientShare has no such check.
        if (!TextUtils.isEmpty(message)) {
            Gson gson = new Gson();
            SentimentJsBean jsData = gson.fromJson(message, SentimentJsBean.class);
            if (jsData != null) {
                String typeName = jsData.getType();
                // A missing or empty type is treated the same as share; any other type is ignored.
                if (TextUtils.equals("share", typeName) || TextUtils.isEmpty(typeName)) {
                    forwardMessage(jsData);
                }
            }
        }
    }

    @JavascriptInterface
    public void clientShare(String message) {
        Gson gson = new Gson();
        // Malformed JSON makes Gson throw here, and nothing catches it.
        SentimentJsBean jsData = gson.fromJson(message, SentimentJsBean.class);
        if (jsData != null) {
            forwardMessage(jsData);
        }
    }

    private void forwardMessage(SentimentJsBean jsData) {
        String title = jsData.getTitle();
        String content = jsData.getContent();
        String icon = jsData.getIcon();
        String body = jsData.getBody();
        // If any of the four fields is empty, the payload is dropped without notice.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content) ||
                TextUtils.isEmpty(icon) || TextUtils.isEmpty(body)) {
            return;
        }
        // The page's body becomes the action data with type web, the icon becomes the image, and
        // the content becomes the description.
        ActionData actionData = new ActionData();
        actionData.setTitle(title);
        actionData.setActionData(body);
        actionData.setActionType("web");
        actionData.setImage(icon);
        actionData.setActionDescription(content);
        Message imMessage = MessageBuilder.buildActionMessage(null, actionData);
        // The same ActionData is attached again as the message's extra body.
        imMessage.setExtraBody(actionData);
        // Starts from the Activity given to the constructor.
        ForwardChooseMemberActivity.startWithMessage(context, imMessage);
    }


}
