/*
 * Wraps a User together with the pinyin of its hanzi text and the first character of that pinyin,
 * both computed once in wrap.
 */
package com.drabera.doudou.bimworks.im.data;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.common.PinyinWrapper;
import com.drabera.doudou.bimworks.util.HanziToPinyin;

@NotProguard
public class UserWrapper extends PinyinWrapper<User> {

    @NonNull
    public User user;
    private UserWrapper() {
    }

    public static UserWrapper wrap(@NonNull User user) {
        UserWrapper ret = new UserWrapper();
        ret.user = user;
        ret.obj = user;
        // 获取联系人对应的拼音
        ret.pinyin = HanziToPinyin.toPinyin(user.getHanzi());

        // Empty or null pinyin falls back to "#" for both values, so firstChar is always set and
        // charAt(0) is never called on an empty string.
        if (TextUtils.isEmpty(ret.pinyin)) {
            ret.pinyin = "#";
            ret.firstChar = '#';
        } else {
            // 获取拼音首字母
            ret.firstChar = ret.pinyin.charAt(0);
        }

        return ret;
    }
}
