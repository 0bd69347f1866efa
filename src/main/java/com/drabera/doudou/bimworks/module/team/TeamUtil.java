/*
 * Static helpers for the team screens that share no state: Chinese numerals for small integers, a
 * Chinese-locale check, timestamp-based ids, request objects for teams and rooms, user list
 * filters, and an input length cap. The filters return a new list and leave their input untouched.
 */
package com.drabera.doudou.bimworks.module.team;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.module.team.data.RoomRequestData;
import com.drabera.doudou.bimworks.module.team.data.Tag;
import com.drabera.doudou.bimworks.module.team.data.Team;
import com.drabera.doudou.bimworks.module.team.data.TeamMember;
import com.drabera.doudou.bimworks.module.team.data.TeamRequestData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TeamUtil {


    /**
     * 阿拉伯数字转中文数字
     *
     * @param i 数字
     * @return String
     */
    public static String toChineseNumber(int i) {
        // Dispatches on character count: one to five are handled, each level recursing on the
        // remainder; longer input returns an empty string, as does 0.
        String str = String.valueOf(i);
        if (str.length() == 1) {
            return digitToChinese(i);
        }
        if (str.length() == 2) {
            // A leading one is dropped in the tens, so 15 gives 十五 while 25 gives 二十五; a zero
            // remainder adds nothing, so 20 gives 二十.
            String t1 = str.substring(0, 1).equals("1") ? "" : digitToChinese(i / 10);
            return t1 + "十" + toChineseNumber(i % 10);
        }
        if (str.length() == 3) {
            String t1 = digitToChinese(i / 100) + "百";
            int t2 = i % 100;
            // A 零 is inserted when the remainder is non-zero but has fewer digits than the place
            // below, so 105 gives 一百零五 while 100 gives 一百.
            if (t2 != 0 && String.valueOf(t2).length() < 2) {
                t1 += "零";
            }
            return t1 + toChineseNumber(i % 100);
        }
        if (str.length() == 4) {
            String t1 = digitToChinese(i / 1000) + "千";
            int t2 = i % 1000;
            if (t2 != 0 && String.valueOf(t2).length() < 3) {
                t1 += "零";
            }
            return t1 + toChineseNumber(i % 1000);
        }
        if (str.length() == 5) {
            String t1 = digitToChinese(i / 10000) + "萬";
            int t2 = i % 10000;
            if (t2 != 0 && String.valueOf(t2).length() < 4) {
                t1 += "零";
            }
            return t1 + toChineseNumber(i % 10000);
        }
        return "";
    }

    /**
     * 数字转化为中文
     */

    public static String digitToChinese(int digit) {
        // Maps 1 to 9 to numerals; 0 and any other value give an empty string, which drops zero
        // remainders above.
        return "" + (digit == 1 ? "一" : digit == 2 ? "二" : digit == 3 ? "三" : digit == 4 ? "四" :
                digit == 5 ? "五" : digit == 6 ? "六" : digit == 7 ? "七" : digit == 8 ? "八" : digit == 9 ?
                "九" : "");
    }

    /**
     * 判断当前系统语言为是中文
     *
     * @return boolean 是否为中文
     */
    public static boolean isChineseLocale() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry().toLowerCase();
        // Only the language is compared, so every zh locale, whatever its country, counts as
        // Chinese.
        return "zh".equals(language);
    }

    /**
     * 生成由当前时间戳和三位随机数字组成的ID
     */
    public static String generateUniqueId() {
        int MAX_NUM = 3;
        String tail = "";
        // Each pass appends one digit from 0 to 9 as text, so the tail always has three characters
        // and keeps leading zeros, as in 042.
        for (int i = 0;i < MAX_NUM;i++) {
            int random = (int) (Math.random() * 10);
            tail += random;
        }
        return System.currentTimeMillis() + "_" + tail;
    }

    /**
     * 创建Team请求
     */
    public static TeamRequestData buildTeamRequest(Team team) {
        TeamRequestData requestData = new TeamRequestData();
        requestData.setName(team.getName());
        requestData.setDescription(team.getDescription());
        if (team.getMembers() != null) {
            requestData.setMembers(new TeamMember(team.getMembers()));
        }
        if (team.getTags() != null && team.getTags().size() > 0) {
            List<String> tagNames = new ArrayList<>();
            for (Tag tag : team.getTags()) {
                // The request's tag list carries each tag's get_id value, not its name.
                tagNames.add(tag.get_id());
            }
            requestData.setTags(tagNames);
        }

        // Business and project lists fall back to empty lists instead of staying null.
        requestData.setBusiness(team.getBusiness() != null ? team.getBusiness() : new ArrayList<>());
        requestData.setProjects(team.getProjects() != null ? team.getProjects() : new ArrayList<>());
        if (team.getBannerUrl() != null) {
            requestData.setBannerUrl(team.getBannerUrl());
        }
        if (team.getAvatarUrl() != null) {
            requestData.setAvatarUrl(team.getAvatarUrl());
        }
        return requestData;
    }

    /**
     * 过滤掉用户ID或初始化ID被AppManager匹配的用户.
     *
     * @param originList 原始列表
     * @return List<User> 过滤后的列表
     */
    public static List<User> filterValidUsers(List<User> originList) {
        List<User> resultList = new ArrayList<>();
        // A user is kept only if AppManager matches neither its id nor its initialize id.
        for (User user : originList){
            if (!AppManager.isUserId(user.getId()) &&
                    !AppManager.isInitializeIdOfUser(user.getInitializeId())){
                resultList.add(user);
            }
        }
        return resultList;
    }


    /**
     * 从列表中排除与指定用户ID相同的用户
     */
    public static List<User> excludeUser(List<User> originList, User excludeUser) {
        List<User> resultList = new ArrayList<>();
        for (User user : originList) {
            // TextUtils.equals treats two nulls as equal, so when excludeUser has no id, every
            // user without an id is dropped too.
            if (!TextUtils.equals(user.getId(), excludeUser.getId())) {
                resultList.add(user);
            }
        }
        return resultList;
    }

    /**
     * 创建Room请求
     */
    public static RoomRequestData buildRoomRequest(List<User> selectedUsers) {
        RoomRequestData requestData = new RoomRequestData();
        requestData.setName(joinUserNames(selectedUsers));
        requestData.setDescription("");
        requestData.setMembers(new TeamMember(selectedUsers));
        requestData.setPrivate(false);
        // The type is sent as the enum's ordinal, so reordering Room.Type's constants changes the
        // value sent.
        requestData.setType(Room.Type.GROUP.ordinal());
        return requestData;
    }

    /**
     * 多于两个用户时以顿号拼接用户名作为群名,否则返回空串
     */
    private static String joinUserNames(List<User> selectedUsers) {
        String result = "";
        // With three users A, B and C this builds A、B、C; two or fewer, or null, leave the name
        // empty.
        if (selectedUsers != null && selectedUsers.size() > 2) {
            for (User user : selectedUsers) {
                result += user.getName() + "、";
            }
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * 限制输入字数
     *
     * @param editText  输入框
     * @param maxChars  最大字符
     * @param tipToast  提示
     * @param listener 监听
     */
    public static void limitTextLength(EditText editText, int maxChars, String tipToast, OnTextChangeListener listener) {
        editText.addTextChangedListener(new TextWatcher() {
            private CharSequence mEditText;
            private int selectionStart;
            private int selectionEnd;
            // One toast is built up front and reused, so repeated overflows update it instead of
            // queuing new toasts.
            private Toast toast = Toast.makeText(editText.getContext(), tipToast, Toast.LENGTH_SHORT);

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps the sequence seen before the edit; afterTextChanged checks its length
                // against maxChars.
                mEditText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = editText.getSelectionStart();
                selectionEnd = editText.getSelectionEnd();
                if (mEditText.length() > maxChars) {
                    if (toast != null) {
                        toast.setText(tipToast);
                        toast.show();
                    }
                    // Removes the overflow just before the cursor: with maxChars 10, a recorded
                    // length of 12 and the cursor at 12, this deletes characters 10 to 12.
                    s.delete(selectionStart - (mEditText.length() - maxChars), selectionEnd);
                    int tempSelection = selectionEnd;
                    editText.setText(s);
                    editText.setSelection(tempSelection);
                }
                // The listener runs after every change, trimmed or not.
                if (listener != null) {
                    listener.onTextChange();
                }
            }
        });
    }
}
