/*
 * Turns a UserInfoEdit into the JSON body for a profile update. avatarUrl and email are written
 * only when non-empty, while name, company, department, title and sex are always written, with an
 * empty string in place of null or empty. For example, a user with no email whose title becomes
 * "Lead" yields those five keys with title "Lead", plus avatarUrl if set, and no email key.
 */
package com.drabera.doudou.bimworks.module.mine.editinfo;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class UserInfoSerializer implements JsonSerializer {
    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        // src must be a UserInfoEdit; any other type fails this cast with ClassCastException.
        return buildJson((UserInfoEdit) src, typeOfSrc, context);
    }

    public JsonElement buildJson(UserInfoEdit userInfoEdit, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject json = new JsonObject();
        if (!TextUtils.isEmpty(userInfoEdit.getAvatarUrl())) {
            json.addProperty("avatarUrl", userInfoEdit.getAvatarUrl());
        }
        json.addProperty("name", TextUtils.isEmpty(userInfoEdit.getName()) ? "" : userInfoEdit.getName());
        json.addProperty("company", TextUtils.isEmpty(userInfoEdit.getCompany()) ? "" : userInfoEdit.getCompany());
        json.addProperty("department", TextUtils.isEmpty(userInfoEdit.getDepartment()) ? "" : userInfoEdit.getDepartment());
        json.addProperty("title", TextUtils.isEmpty(userInfoEdit.getTitle()) ? "" : userInfoEdit.getTitle());
        json.addProperty("sex", TextUtils.isEmpty(userInfoEdit.getSex()) ? "" : userInfoEdit.getSex());
        if (!TextUtils.isEmpty(userInfoEdit.getEmail())) {
            json.addProperty("email", userInfoEdit.getEmail());
        }
        return json;
    }
}
