/*
 * Turns a server-push JSON string into four string fields. The string constructor parses the text,
 * and parseFromJson sets the fields only when ServerPush equals the string "10". Otherwise, and on
 * any parse error, every field stays null.
 */
package com.drabera.doudou.bimworks.module.doudou.message.javabean.userdata;

import android.text.TextUtils;

import org.json.JSONObject;

public class ChatServerPushUserData extends ChatBaseUserData {
    private String moduleId;
    private String operateType;
    private String operateParam;
    private String param;

    public ChatServerPushUserData() {
    }

    public String getModuleId()
    {
        return this.moduleId;
    }

    public void setModuleId(String moduleId)
    {
        this.moduleId = moduleId;
    }

    public String getOperateType()
    {
        return this.operateType;
    }

    public void setOperateType(String operateType)
    {
        this.operateType = operateType;
    }

    public String getOperateParam()
    {
        return this.operateParam;
    }

    public void setOperateParam(String operateParam)
    {
        this.operateParam = operateParam;
    }

    public String getParam()
    {
        return this.param;
    }

    public void setParam(String param)
    {
        this.param = param;
    }

    public ChatServerPushUserData(String serverPushUserData)
    {
        // Null or empty input leaves all fields null.
        if (TextUtils.isEmpty(serverPushUserData))
            return;
        try
        {
            JSONObject json = new JSONObject(serverPushUserData);
            parseFromJson(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseFromJson(JSONObject userDataObj)
    {
        try
        {
            // A missing ServerPush key, or any value other than "10", leaves the fields untouched.
            if ((userDataObj == null) || (!userDataObj.has("ServerPush")) || (!"10".equals(userDataObj.optString("ServerPush"))))
            {
                return;
            }

            // optString returns "" for absent keys, so once the check passes these fields are
            // empty strings rather than null.
            setModuleId(userDataObj.optString("ModuleID"));
            setOperateType(userDataObj.optString("OperateType"));
            setOperateParam(userDataObj.optString("OperateParam"));

            // Param is always kept as text: an object is re-serialized, so {"a":1} is stored as
            // that JSON string, and any other value is taken through optString.
            JSONObject paramJson = userDataObj.optJSONObject("Param");
            setParam(paramJson != null ? paramJson.toString() : userDataObj.optString("Param"));
        } catch (Exception e) {
        }
    }
}
