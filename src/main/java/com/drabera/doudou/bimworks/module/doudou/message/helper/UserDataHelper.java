/*
 * Turns a message's raw user-data string into a typed ChatBaseUserData, choosing the subtype from
 * the ServerPush value and falling back to plain text.
 */
package com.drabera.doudou.bimworks.module.doudou.message.helper;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.module.doudou.message.javabean.userdata.ChatAttachMentUserData;
import com.drabera.doudou.bimworks.module.doudou.message.javabean.userdata.ChatBaseUserData;
import com.drabera.doudou.bimworks.module.doudou.message.javabean.userdata.ChatServerPushUserData;
import com.drabera.doudou.bimworks.module.doudou.message.javabean.userdata.ChatTextUserData;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDataHelper {

    /**
     * 解析UserData数据
     */
    public static ChatBaseUserData parseUserData(String userData) {
        // Example: {"ServerPush":"6",...} gives ChatAttachMentUserData, and "10" gives
        // ChatServerPushUserData. Any other ServerPush, or none at all, falls through to
        // TextContent, and without TextContent the result is null. Null or empty input also
        // returns null, while a string that is not JSON becomes a text item holding the whole
        // string.
        ChatBaseUserData result = null;
        if (!TextUtils.isEmpty(userData)) {
            try {
                JSONObject jsonObject = new JSONObject(userData);
                if(jsonObject.has("ServerPush")){
                    String serverPush = jsonObject.getString("ServerPush");
                    switch (serverPush) {
                        case "6":
                            result = new ChatAttachMentUserData(userData);
                            break;
                        case "10":
                            result = new ChatServerPushUserData(userData);
                            break;
                    }
                }

                if(result != null){//非文本消息
                    return result;
                }

                if (jsonObject.has("TextContent")) {
                    result = new ChatTextUserData(jsonObject.getString("TextContent"));
                }
            } catch (JSONException e) {
                //当做普通文本处理
                result = new ChatTextUserData(userData);
            }
        }
        return result;
    }
}
