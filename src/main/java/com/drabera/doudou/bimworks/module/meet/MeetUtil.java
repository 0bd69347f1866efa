/*
 * Static helpers for meetings: they turn users into meeting members typed voip or pstn, edit and
 * search member lists, format durations and member summaries, open the contact pickers, start the
 * conference screen, and send the user to permission screens chosen by device checks. The
 * launchers share one path: a picker's result intent is parsed into users, and buildMeetVideoData
 * removes the signed-in user and puts it first. It then splits the users with splitUsersByAccount
 * and builds members with addUsersAsMembers, and only data with 2 to 20 members reaches
 * ConferenceMemberActivity. Many helpers change the member list passed in rather than copying it.
 * Besides the signed-in user and account read from AppManager, the only mutable static state is
 * meetPermissionFlag.
 */
package com.drabera.doudou.bimworks.module.meet;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingContactActivity;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingPhoneArgs;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.immediate.OrderMeetingContactActivity;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.roomcreatemeeting.RoomCreateMeetingContactActivity;
import com.drabera.doudou.bimworks.module.file.bean.FileModel;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;
import com.drabera.doudou.bimworks.module.meet.data.MeetFile;
import com.drabera.doudou.bimworks.module.meet.data.MeetMember;
import com.drabera.doudou.bimworks.module.meet.data.MeetVideoData;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.module.videoconferencing.ConferenceMemberActivity;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.yuntongxun.ecsdk.voip.video.ECOpenGlView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.joda.time.DateTime;

public class MeetUtil {
    /**
     * Evaluates to 20, the larger of 20 and 9, and caps the contact pickers below. Each picker
     * subtracts the users already fixed in the selection, so with only the current user fixed the
     * picker offers 19 picks.
     */
    public static final int memberLimit = Math.max(20, 9);

    /**
     * The most members a video meeting takes.
     */
    public static final int MAX_VIDEO_MEMBER_COUNT = 9;

    /**
     * Maps each user to a member, one for one and in order. Each member gets the user id as both
     * member and uinfo, the user's initializeId as number, call id "0" and call type "voip". No
     * User is set on the member here, and an empty input gives an empty list.
     */
    public static List<MeetMember> toVoipMembers(List<User> users) {
        List<MeetMember> meetMembers = new ArrayList<>();
        for (User user : users) {
            MeetMember member = new MeetMember();
            member.setMember(user.getId());
            member.setAccount(user.getAccount());
            member.setNumber(user.getInitializeId());
            member.setCallid("0");
            member.setCalltype("voip");
            member.setUinfo(user.getId());
            meetMembers.add(member);
        }
        return meetMembers;
    }

    /**
     * Same mapping as toVoipMembers, differing only in the call type "pstn"; the number is still
     * the user's initializeId, not the phone.
     */
    public static List<MeetMember> toPstnMembers(List<User> users) {
        List<MeetMember> meetMembers = new ArrayList<>();
        for (User user : users) {
            MeetMember member = new MeetMember();
            member.setAccount(user.getAccount());
            member.setMember(user.getId());
            member.setNumber(user.getInitializeId());
            member.setCallid("0");
            member.setCalltype("pstn");
            member.setUinfo(user.getId());
            meetMembers.add(member);
        }
        return meetMembers;
    }

    /**
     * Chooses the call type from what the user carries. A user with an id becomes a voip member
     * keyed by that id and numbered by initializeId. Without an id but with an account, account
     * and number are both the account, still voip. With neither, account and number are the phone
     * and the type is pstn: a contact with only phone P and name N becomes pstn, account P, number
     * P, nickname N. The nickname is set only in the two id-less branches and only for a non-empty
     * name; every branch attaches the source user.
     */
    public static MeetMember toMeetMember(User user) {
        MeetMember member = new MeetMember();
        String callType;
        if (TextUtils.isEmpty(user.getId())) {
            if (TextUtils.isEmpty(user.getAccount())) {
                member.setAccount(user.getPhone());
                member.setNumber(user.getPhone());
                if (!TextUtils.isEmpty(user.getName())) {
                    member.setNickname(user.getName());
                }
                callType = "pstn";
            } else {
                member.setAccount(user.getAccount());
                member.setNumber(user.getAccount());
                if (!TextUtils.isEmpty(user.getName())) {
                    member.setNickname(user.getName());
                }
                callType = "voip";
            }
        } else {
            member.setMember(user.getId());
            member.setUinfo(user.getId());
            member.setAccount(user.getAccount());
            member.setNumber(user.getInitializeId());
            callType = "voip";
        }
        member.setCalltype(callType);
        member.setCallid("0");
        member.setUser(user);
        return member;
    }

    /**
     * Builds a pstn member from the user's phone while keeping the user id as member id, and sets
     * the User reference to null, so the User-based checks in containsMember, findMemberById and
     * extractUsers have nothing to look at for it.
     */
    public static MeetMember toPstnMember(User user) {
        MeetMember pstnMember = new MeetMember();
        pstnMember.setMember(user.getId());
        pstnMember.setAccount(user.getPhone());
        pstnMember.setNumber(user.getPhone());
        pstnMember.setCalltype("pstn");
        pstnMember.setCallid("0");
        pstnMember.setUser(null);

        return pstnMember;
    }

    /**
     * Like toPstnMember but with no member id, and the name is copied to the nickname when it is
     * non-empty.
     */
    public static MeetMember toPhoneMember(User user) {
        MeetMember pstnMember = new MeetMember();
        pstnMember.setAccount(user.getPhone());
        pstnMember.setNumber(user.getPhone());
        if (!TextUtils.isEmpty(user.getName())) {
            pstnMember.setNickname(user.getName());
        }
        pstnMember.setCalltype("pstn");
        pstnMember.setCallid("0");
        pstnMember.setUser(null);

        return pstnMember;
    }

    /**
     * 将不能通过pstn通话的人移除出去
     */
    public static String removeUnconvertibleMembers(List<MeetMember> members) {
        // Returns null when the list is null or empty, or when every member converts. Otherwise it
        // returns the accounts of the removed members joined by the locale separator. Members that
        // do convert are rewritten in place to pstn by convertToPstn, so the caller's list ends up
        // holding only pstn members.
        String hint = null;
        if (members != null && members.size() > 0) {
            StringBuffer sb = new StringBuffer();
            String seperator = ",";
            if (isChineseLocale()) {
                seperator = "、";
            }
            // Walks from the last index down so remove(i) only shifts entries already visited.
            // With three members where index 1 fails, index 2 is checked first, then index 1 is
            // removed, then index 0 is checked.
            for (int i = members.size(); i-- > 0; ) {
                MeetMember member = members.get(i);
                MeetMember pstnMember = convertToPstn(member);
                if (pstnMember == null) {
                    sb.append(seperator);
                    sb.append(member.getAccount());
                    members.remove(i);
                }
            }
            if (sb.length() > 0) {
                // Every append starts with a one-character separator, so dropping the first
                // character turns ",a,b" into "a,b". Because of the backward walk the accounts
                // appear in reverse list order.
                hint = sb.toString().substring(1);
            }
        }
        return hint;
    }

    /**
     * 如果带了手机号，就转换为pstn，如果没有关联手机号，则返回null
     */
    public static MeetMember convertToPstn(MeetMember member) {
        // A member already typed pstn comes back unchanged. Any other member needs an attached
        // User with a phone: it is then rewritten in place (account and number set to the phone,
        // nickname set to the user's name when present, type set to pstn) and the same instance is
        // returned. Without such a User it returns null and leaves the member untouched.
        if (!TextUtils.equals(member.getCalltype(), "pstn")) {
            if (member.getUser() == null || TextUtils.isEmpty(member.getUser().getPhone())) {
                return null;
            } else {
                member.setAccount(member.getUser().getPhone());
                member.setNumber(member.getUser().getPhone());
                if (!TextUtils.isEmpty(member.getUser().getName())) {
                    member.setNickname(member.getUser().getName());
                }
                member.setCalltype("pstn");
            }
        }
        return member;
    }

    /**
     * Appends to the two caller-supplied lists without clearing them. A user goes to noAccouts
     * only when it has no account but has a phone; every other user goes to hasAccounts, even one
     * with neither. For example {account "", phone P} lands in noAccouts, while {account "", phone
     * ""} lands in hasAccounts.
     */
    public static void splitUsersByAccount(List<User> users,
                                           List<User> hasAccounts,
                                           List<User> noAccouts) {
        for (User user : users) {
            if (!TextUtils.isEmpty(user.getAccount()) || TextUtils.isEmpty(user.getPhone())) {
                hasAccounts.add(user);
            } else {
                noAccouts.add(user);
            }
        }
    }

    /**
     * 返回重复账号提示
     */
    public static String addUsersAsMembers(List<MeetMember> members,
                                           List<User> hasAccounts,
                                           List<User> noAccouts) {
        // Appends to members in place. Every hasAccounts user is added without any duplicate
        // check. Each noAccouts user with a phone is added only if its number is not already a
        // member number or the phone of a member's User. The numbers skipped this way come back
        // joined by the locale separator, or null when none were skipped; noAccouts users without
        // a phone are dropped without a note.
        StringBuffer sb = new StringBuffer();
        String seperator = ",";
        if (isChineseLocale()) {
            seperator = "、";
        }
        if (hasAccounts != null) {
            for (User user : hasAccounts) {
                members.add(toMeetMember(user));
            }
        }

        if (noAccouts != null) {
            for (User user : noAccouts) {
                if (!TextUtils.isEmpty(user.getPhone())) {
                    MeetMember pstn = toMeetMember(user);
                    // Because hasAccounts users were added first with their User attached, a phone
                    // contact whose number equals an account user's phone is the one skipped,
                    // while the account user stays.
                    if (!containsMember(pstn.getNumber(), members, false)) {
                        members.add(pstn);
                    } else {
                        sb.append(seperator);
                        sb.append(pstn.getNumber());
                    }
                }
            }
        }

        return sb.length() > 0 ? sb.toString().substring(1) : null;
    }

    /**
     * With isMember false, account is compared to each member's number and to its User's phone;
     * with true, only to the member id. TextUtils.equals treats two nulls as equal, so a null
     * account matches a member whose compared field is null. An empty list gives false.
     */
    public static boolean containsMember(String account, List<MeetMember> members,
                                         boolean isMember) {
        if (!isMember) {
            for (MeetMember member : members) {
                if (TextUtils.equals(member.getNumber(), account)) {
                    return true;
                }
                if (member.getUser() != null) {
                    if (TextUtils.equals(member.getUser().getPhone(), account)) {
                        return true;
                    }
                }
            }
        } else {
            for (MeetMember member : members) {
                if (TextUtils.equals(member.getMember(), account)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Returns true only when both lists have the same size and each entry of la occurs somewhere
     * in lb. lb is not checked against la and counts are not compared, so ["x","x"] and ["x","y"]
     * count as the same, while ["x"] and ["x","x"] do not because the sizes differ.
     */
    public static boolean hasSameStrings(List<String> la, List<String> lb) {
        boolean identical = false;
        if (la.size() == lb.size()) {
            identical = true;
            for (String a : la) {
                boolean found = false;
                for (String b : lb) {
                    if (TextUtils.equals(a, b)) {
                        found = true;
                    }
                }
                if (!found) {
                    identical = false;
                    break;
                }
            }
        }
        return identical;
    }

    /**
     * Collects the attached User of each member in list order and skips members without one; a
     * null or empty input gives a new empty list, never null.
     */
    public static List<User> extractUsers(List<MeetMember> meetMembers) {
        List<User> result = new ArrayList<>();
        if (meetMembers != null && meetMembers.size() > 0) {
            User user;
            for (MeetMember member : meetMembers) {
                user = member.getUser();
                if (user != null) {
                    result.add(user);
                }
            }
        }

        return result;
    }

    /**
     * Copies each meeting file field by field into a new FileModel, keeping order; the file id
     * goes into the model's _id.
     */
    public static List<FileModel> toFileModels(List<MeetFile> meetFiles) {
        List<FileModel> fileModels = new ArrayList<>();
        for (MeetFile meetFile : meetFiles) {
            FileModel fileModel = new FileModel();
            fileModel.set_id(meetFile.getId());
            fileModel.setName(meetFile.getName());
            fileModel.setSize(meetFile.getSize());
            fileModel.setCreator(meetFile.getCreator());
            fileModel.setCategory(meetFile.getCategory());
            fileModel.setCreatedAt(meetFile.getCreatedAt());
            fileModel.setUpdatedAt(meetFile.getUpdatedAt());
            fileModel.setType(meetFile.getType());
            fileModel.setUrl(meetFile.getUrl());
            fileModels.add(fileModel);
        }
        return fileModels;
    }

    /**
     * Returns the first member whose member id, or whose attached User's id, equals memberId; both
     * are checked for each member before moving to the next. Returns null when nothing matches.
     */
    public static MeetMember findMemberById(String memberId, List<MeetMember> meetMembers) {
        MeetMember result = null;
        for (MeetMember member : meetMembers) {
            if (TextUtils.equals(memberId, member.getMember())) {
                result = member;
                break;
            }
            if (member.getUser() != null && TextUtils.equals(memberId, member.getUser().getId())) {
                result = member;
                break;
            }
        }

        return result;
    }

    /**
     * Builds a new list leaving out every user whose account equals the signed-in account from
     * AppManager, so the input list is not changed. Since TextUtils.equals matches two nulls,
     * users with a null account are also left out when the current account is null.
     */
    public static List<User> excludeSelf(List<User> users) {
        List<User> result = new ArrayList<>();
        for (User user : users) {
            if (!TextUtils.equals(user.getAccount(), AppManager.getInstance().getAccount())) {
                result.add(user);
            }
        }
        return result;
    }

    /**
     * Removes later duplicates in place and keeps the first occurrence. Two members match when
     * they share the same non-empty member id, or when both have a User and the later one's
     * non-empty user id equals the earlier one's. For [A, B, A2] where A2 repeats A's id, i=2
     * finds j=0 and A2 is removed. The break then moves on to the next smaller i, which is still a
     * valid index after the removal.
     */
    public static void removeDuplicateMembers(List<MeetMember> data) {
        for (int i = data.size(); i-- > 0; ) {
            for (int j = i; j-- > 0; ) {
                if ((!TextUtils.isEmpty(data.get(i).getMember()) && !TextUtils.isEmpty(data.get(j).getMember()) &&
                        TextUtils.equals(data.get(i).getMember(), data.get(j).getMember()))
                        || (data.get(i).getUser() != null && data.get(j).getUser() != null &&
                        !TextUtils.isEmpty(data.get(i).getUser().getId()) &&
                        TextUtils.equals(data.get(i).getUser().getId(), data.get(j).getUser().getId()))) {
                    data.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Returns the first member flagged isMe, or null for a null or empty list or when no member is
     * flagged.
     */
    public static MeetMember findSelf(List<MeetMember> members) {
        if (members != null && members.size() > 0) {
            for (MeetMember member : members) {
                if (member.isMe()) {
                    return member;
                }
            }
        }
        return null;
    }

    /**
     * Moves the first isMe member to index 0 of the list passed in and returns that same list. The
     * break right after the remove and insert is required: with a fail-fast iterator such as
     * ArrayList's, going on with the for-each after changing the list would throw
     * ConcurrentModificationException.
     */
    public static List<MeetMember> moveSelfToFront(List<MeetMember> members) {
        if (members != null && members.size() > 0) {
            for (MeetMember member : members) {
                if (member.isMe()) {
                    members.remove(member);
                    members.add(0, member);
                    break;
                }
            }
        }
        return members;
    }

    /**
     * Gives the position of the first member with the same member id, or -1 for null arguments, an
     * empty list or no match. Two null ids count as equal, so a member without an id matches the
     * first other member without one.
     */
    public static int indexOfMember(MeetMember member, List<MeetMember> members) {
        if (member != null && members != null && members.size() > 0) {
            for (int i = 0; i < members.size(); i++) {
                if (TextUtils.equals(member.getMember(), members.get(i).getMember())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns 100 when the new member has no state and 102 when the fstatus values differ. It
     * returns 101 when fstatus is equal but ustatus, call type, publish flag or request state
     * differ, and 0 otherwise. The checks run in that order, so an fstatus change hides any other
     * change. oldMember must have a non-null state whenever newMember has one, because it is
     * dereferenced without a check.
     */
    public static int compareMemberState(MeetMember oldMember, MeetMember newMember) {
        int flag = 0;
        if (newMember.getState() == null) {
            flag = 100;
        } else if (!TextUtils.equals(oldMember.getState().getFstatus(), newMember.getState().getFstatus())) {
            flag = 102;
        } else if (!TextUtils.equals(oldMember.getState().getUstatus(), newMember.getState().getUstatus()) ||
                !TextUtils.equals(oldMember.getCalltype(), newMember.getCalltype()) ||
                oldMember.isPublish() != newMember.isPublish() ||
                oldMember.getRequestState() != newMember.getRequestState()
                ) {
            // 举例:视频与声音
            flag = 101;
        }
        return flag;
    }

    /**
     * 变更不在上一次列表中，而在新的列表中存在的数据
     */
    public static void markNewMembers(List<MeetMember> oldMembers, List<MeetMember> newMembers) {
        // Sets shouldUpdate on each new member whose member id indexOfMember cannot find in
        // oldMembers. Members present in both lists keep whatever flag they already had, since
        // nothing is cleared. A null list on either side makes this a no-op.
        if (oldMembers == null || newMembers == null) {
            return;
        }
        for (MeetMember newMember : newMembers) {
            int tmp = indexOfMember(newMember, oldMembers);
            if (tmp < 0) {
                newMember.setShouldUpdate(true);
            }
        }
    }

    /**
     * Joins, in order, the attached user's name or, for a member without a User, its account, with
     * the locale separator between entries and none after the last. Two members A and B under a
     * Chinese locale give "A、B"; a null or empty list gives an empty string.
     */
    public static String joinDisplayNames(List<MeetMember> members) {
        StringBuffer sb = new StringBuffer();
        MeetMember tmpMember;

        if (members != null && members.size() > 0) {
            String seperator = ",";
            if (isChineseLocale()) {
                seperator = "、";
            }
            for (int i = 0; i < members.size(); i++) {
                tmpMember = members.get(i);
                if (i >= members.size() - 1) {
                    sb.append(tmpMember.getUser() == null ? tmpMember.getAccount() : tmpMember.getUser().getName());
                } else {
                    sb.append(tmpMember.getUser() == null ? tmpMember.getAccount() : tmpMember.getUser().getName());
                    sb.append(seperator);
                }
            }
        }

        return sb.toString();
    }

    /**
     * Creates an ECOpenGlView on the activity with the requested render type and the CROP aspect
     * mode; the view is not added to any layout here.
     */
    public static ECOpenGlView createGlView(Activity activity, ECOpenGlView.RenderType glType) {
        ECOpenGlView view = new ECOpenGlView(activity);

        view.setGlType(glType);
        view.setAspectMode(ECOpenGlView.AspectMode.CROP);

        return view;
    }

    /**
     * Opens the room contact picker with the current user pinned as not removable, nothing
     * preselected and the conversation id as meet id. The limit is memberLimit minus one, that is
     * 19 picks.
     */
    public static void startRoomCreateMeetingContact(Activity activity, String conversationId, int requestCode) {
        List<User> hasSelectUsers = null;
        List<User> notRemoveUsers = new ArrayList<>();
        notRemoveUsers.add(AppManager.getInstance().getUser());
        String title = activity.getString(R.string.instant_meet_start);
        RoomCreateMeetingContactActivity.start(activity,
                MeetingPhoneArgs.newBuilder()
                        .hasSelectUsers(hasSelectUsers)
                        .notRemoveUsers(notRemoveUsers)
                        .limitCount(memberLimit - notRemoveUsers.size())
                        .meetId(conversationId)
                        .isPhoneContact(true)
                        .isTeamMember(true)
                        .isPhoneNumber(true)
                        .createCurrentPage(true)
                        .title(title)
                        .build(), requestCode);
    }

    /**
     * Same pattern as the room picker but opens the order-meeting picker, without the team-member
     * or create-current-page options.
     */
    public static void startOrderMeetContact(Activity activity, String conversationId, int requestCode) {
        List<User> hasSelectUsers = null;
        List<User> notRemoveUsers = new ArrayList<>();
        notRemoveUsers.add(AppManager.getInstance().getUser());
        String title = activity.getString(R.string.instant_meet_start);
        OrderMeetingContactActivity.start(activity,
                MeetingPhoneArgs.newBuilder()
                        .meetId(conversationId)
                        .hasSelectUsers(hasSelectUsers)
                        .notRemoveUsers(notRemoveUsers)
                        .limitCount(memberLimit - notRemoveUsers.size())
                        .isPhoneContact(true)
                        .isPhoneNumber(true)
                        .title(title)
                        .build(), requestCode);
    }

    /**
     * Pins the users attached to the current members instead of the signed-in user, so the
     * remaining limit shrinks with the meeting size: with 5 such members it is 20 - 5 = 15.
     * Members without a User are neither pinned nor counted.
     */
    public static void startMeetingContactWithMembers(Activity activity, List<MeetMember> members,
                                                      int requestCode) {
        List<User> users = new ArrayList<>();
        List<User> hasSelectUsers = null;
        List<User> notRemoveUsers = new ArrayList<>();
        String title = activity.getString(R.string.instant_meet_start);
        for (MeetMember member : members) {
            if (member.getUser() != null) {
                users.add(member.getUser());
            }
        }
        notRemoveUsers.addAll(users);
        MeetingContactActivity.launchForResult(activity,
                MeetingPhoneArgs.newBuilder()
                        .hasSelectUsers(hasSelectUsers)
                        .notRemoveUsers(notRemoveUsers)
                        .limitCount(memberLimit - notRemoveUsers.size())
                        .isPhoneContact(true)
                        .isPhoneNumber(true)
                        .isTeamMember(true)
                        .title(title)
                        .build(), requestCode);
    }

    /**
     * Opens the general meeting picker with only the current user pinned, so the limit is 19, and
     * asks it to create the meeting from its own page.
     */
    public static void startMeetingContactPicker(Activity activity, int requestCode) {
        List<User> hasSelectUsers = null;
        List<User> notRemoveUsers = new ArrayList<>();
        notRemoveUsers.add(AppManager.getInstance().getUser());
        String title = activity.getString(R.string.instant_meet_start);
        MeetingContactActivity.launchForResult(activity,
                MeetingPhoneArgs.newBuilder()
                        .hasSelectUsers(hasSelectUsers)
                        .notRemoveUsers(notRemoveUsers)
                        .limitCount(memberLimit - notRemoveUsers.size())
                        .isPhoneContact(true)
                        .isPhoneNumber(true)
                        .isTeamMember(true)
                        .createCurrentPage(true)
                        .title(title)
                        .build(), requestCode);
    }

    /**
     * Returns the picker intent instead of starting it. The signed-in user is pinned and is taken
     * out of the preselected users, so it is not counted twice. Null preselections become empty
     * lists so their sizes can be subtracted.
     */
    public static Intent buildMeetingContactIntent(Context context, int requestCode,
                                                   List<User> hasSelectusers, List<String> hasSelectPhones) {
        List<User> notRemoveUsers = new ArrayList<>();
        notRemoveUsers.add(AppManager.getInstance().getUser());
        List<User> hasSelectUsers;
        if (hasSelectusers == null) {
            hasSelectUsers = new ArrayList<>();
        } else {
            hasSelectUsers = excludeSelf(hasSelectusers);
        }
        if (hasSelectPhones == null) {
            hasSelectPhones = new ArrayList<>();
        }
        String title = context.getString(R.string.instant_meet_start);

        // The limit subtracts everything already in the selection: with 3 preselected users
        // besides self and 2 phones it is 20 - 1 - 3 - 2 = 14, and it goes below zero once more
        // than 19 are preselected.
        return MeetingContactActivity.createIntent(context,
                MeetingPhoneArgs.newBuilder()
                        .hasSelectUsers(hasSelectUsers)
                        .notRemoveUsers(notRemoveUsers)
                        .hasSelectPhones(hasSelectPhones)
                        .notRemovePhones(null)
                        .limitCount(memberLimit - notRemoveUsers.size() - hasSelectUsers.size() - hasSelectPhones.size())
                        .isPhoneContact(true)
                        .isPhoneNumber(true)
                        .isTeamMember(true)
                        .title(title)
                        .build());
    }

    /**
     * Turns the room picker's result intent into meeting data and opens the conference member
     * screen. When buildMeetVideoData rejects the selection it has already shown a toast, and
     * nothing is started. The room's group, team and room ids are copied only when a room is
     * given; each launcher in this file sets its own meet state value, here 10.
     */
    public static void launchRoomConference(Context context, Intent data, Room room) {
        List<User> teamMembers = RoomCreateMeetingContactActivity.parseSelectedUsers(data);
        MeetVideoData ecData = MeetUtil.buildMeetVideoData(context, teamMembers);
        if (ecData != null) {
            if (room != null) {
                ecData.setGroupId(room.getGroupId());
                ecData.setTeamId(room.getTeamId());
                ecData.setRoomId(room.getId());
            }
            ecData.setMeetState(10);
            ConferenceMemberActivity.start(context, ecData);
        }
    }

    /**
     * Works like launchRoomConference for the order-meeting picker. It copies the order meeting's
     * id, cid and file ids (an empty list when it has no files) and uses meet state 9. Only this
     * launcher finishes the calling activity, and it does so after the conference screen has been
     * started.
     */
    public static void launchOrderMeetConference(Activity context, Intent data, MeetData orderMeetData) {
        List<User> teamMembers = OrderMeetingContactActivity.getSelectedUsers(data);
        MeetVideoData ecData = MeetUtil.buildMeetVideoData(context, teamMembers);
        if (ecData != null) {
            if (orderMeetData != null) {
                ecData.setOrderMeetId(orderMeetData.getId());
                ecData.setMeetRoomId(orderMeetData.getCid());
                List<String> fileIds = new ArrayList<>();
                if (orderMeetData.getFiles() != null && orderMeetData.getFiles().size() > 0) {
                    for (MeetFile file : orderMeetData.getFiles()) {
                        fileIds.add(file.getId());
                    }
                }
                ecData.setOrderMeetfileIds(fileIds);
            }
            ecData.setMeetState(9);
            ConferenceMemberActivity.start(context, ecData);
            context.finish();
        }
    }

    /**
     * Starts a conference from the general picker's result with meet state 5 and no room or order
     * ids.
     */
    public static void launchInstantConference(Context context, Intent data) {
        List<User> teamMembers = MeetingContactActivity.getSelectedUsers(data);
        MeetVideoData ecData = MeetUtil.buildMeetVideoData(context, teamMembers);
        if (ecData != null) {
            ecData.setMeetState(5);
            ConferenceMemberActivity.start(context, ecData);
        }
    }

    /**
     * Starts a conference directly from the given users without a picker, with meet state 11, and
     * passes isTeamModel on to startWithScene.
     */
    public static void launchConferenceWithUsers(Context context, int scene,
                                                 List<User> chatUsers, int isTeamModel) {
        MeetVideoData ecData = MeetUtil.buildMeetVideoData(context, chatUsers);
        if (ecData != null) {
            ecData.setMeetState(11);
            ConferenceMemberActivity.startWithScene(context, ecData, isTeamModel);
        }
    }

    /**
     * Checks a selection and turns it into meeting data; when the selection is empty or the member
     * count falls outside 2 to 20, it shows a toast and returns null. Every user with the
     * signed-in account is removed and the current user is inserted at index 0, both in the stored
     * users and at the head of the members. Account users then become voip members and phone-only
     * users pstn members through addUsersAsMembers.
     */
    public static MeetVideoData buildMeetVideoData(Context context, List<User> selectedUsers) {
        if (selectedUsers == null || selectedUsers.size() <= 0) {
            Toast.makeText(context, "没有选择参会人员", Toast.LENGTH_SHORT).show();
            return null;
        }

        // excludeSelf returns a new list, so the insert below does not change the caller's list.
        selectedUsers = excludeSelf(selectedUsers);
        selectedUsers.add(0, AppManager.getInstance().getUser());

        ArrayList<User> hasAccounts = new ArrayList<>();
        ArrayList<User> noAccounts = new ArrayList<>();
        MeetUtil.splitUsersByAccount(selectedUsers, hasAccounts, noAccounts);

        MeetVideoData data = new MeetVideoData();

        // The split puts the current user into hasAccounts or noAccounts like any other user;
        // filtering it out of hasAccounts and putting it back at index 0 makes the first member
        // built the current user.
        List<User> accountUsers = excludeSelf(hasAccounts);
        accountUsers.add(0, AppManager.getInstance().getUser());
        data.setUsers(selectedUsers);
        List<MeetMember> members = new ArrayList<>();
        MeetUtil.addUsersAsMembers(members, accountUsers, noAccounts);
        data.setMeetMembers(members);

        // Counts members after addUsersAsMembers has skipped phone numbers already present, so the
        // count can be lower than the number of selected users.
        if (members.size() < 2) {
            ToastUtil.showShort(context, context.getString(R.string.meet_member_less_two, 2));
            return null;
        } else if (members.size() > 20) {
            ToastUtil.showShort(context, context.getString(R.string.meet_online_member_limit_hint, 20));
            return null;
        }

        return data;
    }

    /**
     * Formats end minus start as [hh:]mm:ss. Hours appear only when non-zero; minutes and seconds
     * are always two digits.
     */
    public static String formatDuration(DateTime start, DateTime end) {
        StringBuffer sb = new StringBuffer();
        long betweenMillis = end.getMillis() - start.getMillis();
        if (betweenMillis > 0) {
            long betweenSecond = betweenMillis / 1000;
            // The cast applies to betweenSecond before the division by 3600, and the remainder is
            // dropped. Hours below 10 get a leading zero, so durations under an hour come out as
            // mm:ss only.
            int hours = (int) betweenSecond / (60 * 60);
            if (hours >= 10) {
                sb.append(hours + ":");
            } else if (hours > 0) {
                sb.append("0" + hours + ":");
            }
            // The remainder within the hour gives minutes and then seconds: 125 s gives "02:05",
            // and 3725 s gives 1 hour, 125 s left, 2 minutes and 5 seconds, "01:02:05".
            long durationSecond = betweenSecond % 3600;
            int durationMinutes = (int) durationSecond / 60;
            if (durationMinutes >= 10) {
                sb.append(durationMinutes + ":");
            } else if (durationMinutes > 0) {
                sb.append("0" + durationMinutes + ":");
            } else if (durationMinutes == 0) {
                sb.append("00:");
            }

            long durationSeconds = durationSecond % 60;
            if (durationSeconds >= 10) {
                sb.append(durationSeconds);
            } else if (durationSeconds > 0) {
                sb.append("0" + durationSeconds);
            } else if (durationSeconds == 0) {
                sb.append("00");
            }
        } else {
            // A zero or negative span, including an end before the start, prints 00:00.
            sb.append("00:00");
        }

        return sb.toString();
    }

    /**
     * True whenever the default locale's language is zh, whatever the country, so every Chinese
     * locale switches the list separators in this file from "," to the ideographic comma "、".
     */
    public static boolean isChineseLocale() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry().toLowerCase();
        return "zh".equals(language);
    }

    /**
     * Joins the display names the way joinDisplayNames does, shortens the result with ellipsize at
     * width 20, and formats it with the member count into one of two string resources. The one
     * ending in 1 is used when the text was cut with "...", the other when it fit. A null or empty
     * list gives an empty string.
     */
    public static String buildRoomMemberInfo(List<MeetMember> members) {
        String roomInfo = "";
        if (members != null && members.size() > 0) {
            StringBuffer sb = new StringBuffer();
            MeetMember tempMember;
            String seperator = ",";
            if (isChineseLocale()) {
                seperator = "、";
            }
            for (int i = 0; i < members.size(); i++) {
                tempMember = members.get(i);
                String name = tempMember.getUser() == null ? tempMember.getAccount() : tempMember.getUser().getName();
                if (i >= members.size() - 1) {
                    sb.append(name);
                } else {
                    sb.append(name);
                    sb.append(seperator);
                }
            }

            boolean isMore = false;
            // Width 20 counts a character in the U+4E00–U+9FA5 range as 2 and any other as 1, so
            // about ten such characters fit before the cut.
            String info = ellipsize(sb.toString(), 20);
            if (info.endsWith("...")) {
                isMore = true;
                info.substring(0, info.length() - 4);
            }
            if (info.endsWith(",") || info.endsWith("、")) {
                info.substring(0, info.length() - 2);
            }

            if (isMore) {
                roomInfo = BimApp.getInstance().getString(R.string.meet_room_member_info1,
                        info, members.size());
            } else {
                roomInfo = BimApp.getInstance().getString(R.string.meet_room_member_info,
                        info, members.size());
            }
        }

        return roomInfo;
    }

    /**
     * Returns an empty string for null or empty input, and the input itself when its length is at
     * most half of maxLength, since even all double-width text that short stays within the limit.
     * Otherwise it adds up widths, 2 for a character isChineseChar accepts and 1 for any other,
     * and cuts where the sum first passes maxLength. It keeps the text up to two characters before
     * that point and appends "...".
     */
    public static String ellipsize(String input, int maxLength) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        if (input.length() <= maxLength / 2) {
            return input;
        }

        String str;
        int len = 0;
        int end = 0;

        for (int i = 0; i < input.length() - 1; i++) {
            // 取出一个i为起始点，长度为1的子字符串（其实是一个字）
            str = input.substring(i, i + 1);

            // 判断是否含有中文
            if (isChineseChar(str)) {
                // 如果有中文则长度加2
                len += 2;
            } else {
                // 否则加1
                len++;
            }

            // 判断长度是否超过长度上限
            if (len > maxLength) {
                // With maxLength 20 and 25 Latin letters, the sum reaches 21 at i=20, so end is 19
                // and 19 letters plus "..." come back; with 12 characters of width 2 it passes at
                // i=10, and 9 characters are kept.
                end = i - 1;
                break;
            }
        }

        // 如果没有超过长度上限（或截断位置不大于0），则不用截断，直接返回其本身
        if (end <= 0) {
            return input;
        } else {
            // 否则用substring函数进行截断，后面再加上...
            return input.substring(0, end) + "...";
        }
    }

    /**
     * 通过正则表达式判断中文
     */
    public static Boolean isChineseChar(String str) {
        // Pattern.matches requires the whole string to match, so the result is true only for a
        // string of exactly one character in U+4E00–U+9FA5; empty or longer strings give false.
        String regexStr = "[\u4e00-\u9fa5]";
        return Pattern.matches(regexStr, str);
    }

    /**
     * Looks up checkOp(int, int, String) on the app-ops service object by reflection and calls it
     * with op code 24, the calling uid from Binder and this package name. The result counts as
     * granted when the mode is MODE_ALLOWED, and also whenever isAnyOemRom does not recognise the
     * device. A missing service, a missing method or any exception during the call leaves the
     * result false.
     */
    @RequiresApi
    public static boolean hasOverlayPermission(Context context) {
        boolean hasPermission = false;
        try {
            Object object = context.getSystemService(Context.APP_OPS_SERVICE);
            if (object == null) {
                return false;
            }
            Class localClass = object.getClass();
            Class[] arrayOfClass = new Class[3];
            arrayOfClass[0] = Integer.TYPE;
            arrayOfClass[1] = Integer.TYPE;
            arrayOfClass[2] = String.class;
            Method method = localClass.getMethod("checkOp", arrayOfClass);
            if (method == null) {
                return false;
            }
            Object[] arrayOfObject = new Object[3];
            arrayOfObject[0] = Integer.valueOf(24);
            // Outside an incoming binder call, getCallingUid returns this process's own uid.
            arrayOfObject[1] = Binder.getCallingUid();
            arrayOfObject[2] = context.getPackageName();
            int m = ((Integer) method.invoke(object, arrayOfObject)).intValue();
            hasPermission = (m == AppOpsManager.MODE_ALLOWED) || !MeetUtil.isAnyOemRom();
        } catch (Exception ex) {
        }
        return hasPermission;
    }

    /**
     * Returns true as soon as one of the given permissions checks as PERMISSION_DENIED; null or no
     * permissions give false.
     */
    public static boolean hasDeniedPermission(Context context, String... permissions) {
        if (permissions != null) {
            for (String permission : permissions) {
                if (isPermissionDenied(context, permission)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isPermissionDenied(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * 魅族系统，或Android 4.4到6.0之间的已识别系统，跳到对应的权限设置界面并返回true，否则返回false
     */
    public static boolean openOemPermissionSettings(Context context) {
        // The isFlyme check runs apart from the SDK test and applies on every API level. In the
        // SDK 19 to 23 branch the vendor checks run again one by one, each possibly starting a
        // getprop process. True is returned once a branch is taken, even if that opener can only
        // show a failure toast.
        if (isFlyme()) {
            openMeizuSafe(context);
        } else if (Build.VERSION.SDK_INT > 18 && Build.VERSION.SDK_INT <= 23 && isAnyOemRom()) {
            if (isMiui()) {
                openOverlayPermissionPage(context);
            } else if (isHuawei()) {
                openHuaweiSystemManager(context);
            } else if (isQiku()) {
                openOverlaySettings(context);
            } else if (isOppo()) {
                openOppoPermissionList(context);
            } else if (isVivo()) {
                openVivoFloatWindow(context);
            } else if (isLetv()) {
                openLetvSafe(context);
            } else if (isNubiaOrZte()) {
                openZteHeartyService(context);
            } else if (isVibeUi()) {
                openLenovoSafeCenter(context);
            } else if (isCoolpad()) {
                openYulongSecCenter(context);
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * 直接打开OEM权限设置界面，未识别的系统则跳到应用设置界面
     */
    public static void openOemPermissionSettingsFallback(Context context) {
        // Uses the same order of checks with no API-level gate. For some devices it picks
        // different screens than openOemPermissionSettings: a permission editor, a notification
        // manager, or a security app's main screen. Devices that no check recognises get the app
        // details screen.
        if (isFlyme()) {
            openMeizuSafe(context);
        } else if (isMiui()) {
            openMiuiPermissionEditor(context);
        } else if (isHuawei()) {
            openHuaweiNotificationManager(context);
        } else if (isQiku()) {
            openQihooSafe(context);
        } else if (isOppo()) {
            openOppoPermissionList(context);
        } else if (isVivo()) {
            openVivoFloatWindow(context);
        } else if (isLetv()) {
            openLetvSafe(context);
        } else if (isNubiaOrZte()) {
            openZteHeartyService(context);
        } else if (isVibeUi()) {
            openLenovoSafeCenter(context);
        } else if (isCoolpad()) {
            openYulongSecCenter(context);
        } else {
            openAppDetailsSettings(context);
        }
    }

    /**
     * 跳到应用设置界面
     */
    public static void openAppDetailsSettings(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the screen. From API 9 the
        // standard details action with a package: URI is used; below it, a settings component with
        // the package as an extra. The intent is resolved first, so a missing screen shows a toast
        // instead of throwing ActivityNotFoundException.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        if (isIntentResolvable(intent, context)) {
            context.startActivity(intent);
        } else {
            ToastUtil.showShortRes(context, R.string.meet_permission_set_fail);
        }
    }

    /**
     * Reads a system property by running the getprop shell command and returns the first line of
     * its output; an IOException while starting or reading gives null. Every call starts a new
     * process, and isAnyOemRom can start up to six of them through the checks below.
     */
    private static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            return null;
        } finally {
            // The reader may already be closed on the success path; closing it again has no
            // effect, and exceptions here are ignored so the value read is still returned.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return line;
    }

    /**
     * A case-sensitive substring test on Build.MANUFACTURER, so only the upper-case spelling
     * matches.
     */
    public static boolean isHuawei() {
        String brand = Build.MANUFACTURER;
        return !TextUtils.isEmpty(brand) && brand.contains("HUAWEI");
    }

    /**
     * Recognised only by the named property having a non-empty value.
     */
    public static boolean isMiui() {
        String propName = "ro.miui.ui.version.name";
        String line = getSystemProperty(propName);
        return !TextUtils.isEmpty(line);
    }

    /**
     * Matches when the display property, lower-cased, contains the text searched for; null or
     * empty output counts as no match.
     */
    public static boolean isFlyme() {
        String propName = "ro.build.display._id";
        String display = getSystemProperty(propName);
        return !TextUtils.isEmpty(display) && display.toLowerCase().contains("flyme");
    }

    /**
     * Case-sensitive: the manufacturer must contain the mixed-case text exactly as written.
     */
    public static boolean isQiku() {
        String brand = Build.MANUFACTURER;
        return !TextUtils.isEmpty(brand) && brand.contains("QiKU");
    }

    /**
     * Recognised only by the named property being set to a non-empty value.
     */
    public static boolean isLetv() {
        String propName = "ro.letv.eui";
        String line = getSystemProperty(propName);
        return !TextUtils.isEmpty(line);
    }

    /**
     * Compares the brand property in lower case, so any capitalisation of the brand matches.
     */
    public static boolean isOppo() {
        String propName = "ro.product.brand";
        String line = getSystemProperty(propName);
        return !TextUtils.isEmpty(line) && line.toLowerCase().contains("oppo");
    }

    /**
     * Compares the OS name property in lower case against the text searched for.
     */
    public static boolean isVivo() {
        String propName = "ro.vivo.os.name";
        String line = getSystemProperty(propName);
        return !TextUtils.isEmpty(line) && line.toLowerCase().contains("funtouch");
    }

    /**
     * When Build.FINGERPRINT is non-empty, the answer comes from it alone and the property is
     * never read; only an empty fingerprint falls back to the incremental version property.
     */
    public static boolean isVibeUi() {
        String display = Build.FINGERPRINT;
        if (!TextUtils.isEmpty(display)) {
            return display.contains("VIBEUI_V2");
        }
        String propName = "ro.build.version.incremental";
        String display1 = getSystemProperty(propName);
        return !TextUtils.isEmpty(display1) && display1.contains("VIBEUI_V2");
    }

    /**
     * Case-insensitive match in either the model or the fingerprint; && binds tighter than ||, so
     * each side carries its own non-empty check.
     */
    public static boolean isCoolpad() {
        String model = Build.MODEL;
        String display = Build.FINGERPRINT;
        return !TextUtils.isEmpty(model) && model.toLowerCase().contains("coolpad")
                || !TextUtils.isEmpty(display) && display.toLowerCase().contains("coolpad");
    }

    /**
     * A non-empty manufacturer decides alone, in lower case; the fingerprint is consulted only
     * when the manufacturer is empty.
     */
    public static boolean isNubiaOrZte() {
        String brand = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(brand)) {
            return brand.toLowerCase().contains("nubia") || brand.toLowerCase().contains("zte");
        }
        String fp = Build.FINGERPRINT;
        return !TextUtils.isEmpty(fp) && (fp.toLowerCase().contains("nubia") || fp.toLowerCase().contains("zte"));
    }

    /**
     * Stops at the first match, so a recognised device may start fewer getprop processes than an
     * unrecognised one, which runs every check.
     */
    public static boolean isAnyOemRom() {
        return isMiui() || isHuawei() || isFlyme() || isQiku() || isOppo() || isVivo() || isLetv() || isNubiaOrZte() || isVibeUi() || isCoolpad();
    }

    /**
     * True when the package manager lists at least one activity for the intent with
     * MATCH_DEFAULT_ONLY; a null intent gives false.
     */
    private static boolean isIntentResolvable(Intent intent, Context context) {
        return intent != null && context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    /**
     * 跳转系统悬浮窗设置界面，不存在则跳转360手机助手
     *
     * @see #isQiku()
     */
    private static void openOverlaySettings(Context context) {
        // The same intent is reused: setClassName replaces the component and the new-task flag
        // stays. The second target is tried only when the first does not resolve, and a toast is
        // shown when neither does.
        Intent intent = new Intent();
        intent.setClassName("com.android.settings", "com.android.settings.Settings$OverlaySettingsActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isIntentResolvable(intent, context)) {
            context.startActivity(intent);
        } else {
            intent.setClassName("com.qihoo360.mobilesafe", "com.qihoo360.mobilesafe.ui.index.AppEnterActivity");
            if (isIntentResolvable(intent, context)) {
                context.startActivity(intent);
            } else {
                ToastUtil.showShortRes(context, R.string.meet_system_toast_set_fail);
            }
        }
    }

    /**
     * 跳转到360手机助手主界面
     *
     * @see #openOverlaySettings(Context)
     */
    private static void openQihooSafe(Context context) {
        // Tries one explicit component and shows the permission failure toast when it does not
        // resolve.
        Intent intent = new Intent();
        intent.setClassName("com.qihoo360.mobilesafe", "com.qihoo360.mobilesafe.ui.index.AppEnterActivity");
        if (isIntentResolvable(intent, context)) {
            context.startActivity(intent);
        } else {
            ToastUtil.showShortRes(context, R.string.meet_permission_set_fail);
        }
    }

    /**
     * 打开小米系统的权限设置界面
     */
    private static void openOverlayPermissionPage(Context context) {
        // Reads Settings.ACTION_MANAGE_OVERLAY_PERMISSION by reflection; on API levels without
        // that field getDeclaredField throws, and control moves to the catch. The catch also
        // covers a failing startActivity, such as ActivityNotFoundException. It then tries the
        // permission editor action with the package as extra_pkgname and shows the hint toast just
        // before that screen opens.
        try {
            Field actionField = Settings.class.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
            Intent i = new Intent(actionField.get(null).toString());
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(i);
        } catch (Exception ex) {
            Intent intent = new Intent();
            intent.setAction("miui.intent.action.APP_PERM_EDITOR");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("extra_pkgname", context.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (isIntentResolvable(intent, context)) {
                ToastUtil.showShortRes(context, R.string.meet_open_system_toast_hint);
                context.startActivity(intent);
            } else {
                ToastUtil.showShortRes(context, R.string.meet_system_toast_set_fail);
            }
        }
    }

    /**
     * 跳转小米安全中心的某个权限管理界面
     */
    private static void openMiuiPermissionEditor(Context context) {
        // Opens the permission editor by action with CATEGORY_DEFAULT and the package as
        // extra_pkgname, or shows a toast when nothing handles it.
        Intent intent = new Intent();
        intent.setAction("miui.intent.action.APP_PERM_EDITOR");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("extra_pkgname", context.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isIntentResolvable(intent, context)) {
            context.startActivity(intent);
        } else {
            ToastUtil.showShortRes(context, R.string.meet_permission_set_fail);
        }
    }

    /**
     * 跳转魅族安全中心权限管理界面
     */
    private static void openMeizuSafe(Context context) {
        // Sends an explicit action plus component with the package under packageName, guarded by
        // isIntentResolvable.
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.setClassName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity");
        intent.putExtra("packageName", context.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isIntentResolvable(intent, context)) {
            context.startActivity(intent);
        } else {
            ToastUtil.showShortRes(context, R.string.meet_permission_set_fail);
        }
    }

    /**
     * 跳到华为的悬浮窗权限管理界面
     */
    private static void openHuaweiSystemManager(Context context) {
        // Starts the first component when it resolves; otherwise it starts the second component
        // without a check. If that one is missing, the ActivityNotFoundException branch starts a
        // settings component; a SecurityException leads to a third component. Only exceptions from
        // the try block are handled, so a failing start inside a catch branch reaches the caller,
        // and any other exception from the try shows a toast.
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity"));
            if (isIntentResolvable(intent, context)) {
                context.startActivity(intent);
            } else {
                intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.notificationmanager.ui.NotificationManagmentActivity"));
                context.startActivity(intent);
            }
        } catch (SecurityException e) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName("com.Android.settings", "com.android.settings.permission.TabItem"));
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showShortRes(context, R.string.meet_system_toast_set_fail);
        }
    }

    /**
     * Uses the same catch branches as openHuaweiSystemManager but starts the notification-manager
     * component directly, without a resolve check, and shows the generic permission failure toast
     * for other exceptions.
     */
    private static void openHuaweiNotificationManager(Context context) {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName("com.huawei.systemmanager",
                    "com.huawei.notificationmanager.ui.NotificationManagmentActivity"));
            context.startActivity(intent);
        } catch (SecurityException e) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName("com.huawei.systemmanager",
                    "com.huawei.permissionmanager.ui.MainActivity"));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName("com.Android.settings",
                    "com.android.settings.permission.TabItem"));
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showShortRes(context, R.string.meet_permission_set_fail);
        }
    }


    /**
     * 跳转至酷派权限管理
     */
    private static void openYulongSecCenter(Context context) {
        // The resolve check and the catch both end in the same failure toast, so a missing screen
        // and a failed start look the same to the user.
        try {
            Intent intent = new Intent();
            intent.setClassName("com.yulong.android.seccenter", "com.yulong.android.seccenter.dataprotection.ui.AppListActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (isIntentResolvable(intent, context)) {
                context.startActivity(intent);
            } else {
                ToastUtil.showShortRes(context, R.string.meet_permission_set_fail);
            }
        } catch (Exception e) {
            ToastUtil.showShortRes(context, R.string.meet_permission_set_fail);
        }
    }


    /**
     * 联想的安全中心
     */
    private static void openLenovoSafeCenter(Context context) {
        // Same guard as the other openers: an explicit component, a resolve check, and the failure
        // toast on a miss or an exception.
        try {
            Intent intent = new Intent();
            intent.setClassName("com.lenovo.safecenter", "com.lenovo.safecenter.MainTab.LeSafeMainActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (isIntentResolvable(intent, context)) {
                context.startActivity(intent);
            } else {
                ToastUtil.showShortRes(context, R.string.meet_permission_set_fail);
            }
        } catch (Exception e) {
            ToastUtil.showShortRes(context, R.string.meet_permission_set_fail);
        }
    }


    /**
     * 跳转至中兴的权限管理
     */
    private static void openZteHeartyService(Context context) {
        // Uses an implicit action instead of a component, so any installed activity that declares
        // this action can receive the intent.
        try {
            Intent intent = new Intent();
            intent.setAction("com.zte.heartyservice.intent.action.startActivity.PERMISSION_SCANNER");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (isIntentResolvable(intent, context)) {
                context.startActivity(intent);
            } else {
                ToastUtil.showShortRes(context, R.string.meet_permission_set_fail);
            }
        } catch (Exception e) {
            ToastUtil.showShortRes(context, R.string.meet_permission_set_fail);
        }
    }

    /**
     * 跳转到乐视手机管家
     */
    private static void openLetvSafe(Context context) {
        // Explicit component with a resolve check; a miss or an exception shows the permission
        // failure toast.
        try {
            Intent intent = new Intent();
            intent.setClassName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AppActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (isIntentResolvable(intent, context)) {
                context.startActivity(intent);
            } else {
                ToastUtil.showShortRes(context, R.string.meet_permission_set_fail);
            }
        } catch (Exception e) {
            ToastUtil.showShortRes(context, R.string.meet_permission_set_fail);
        }
    }

    /**
     * 跳转到VIVO管理悬浮窗的界面
     */
    private static void openVivoFloatWindow(Context context) {
        // Opens the overlay manager component when it resolves; otherwise, or on any exception, it
        // shows the permission failure toast.
        try {
            Intent intent = new Intent();
            intent.setClassName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.FloatWindowManager");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (isIntentResolvable(intent, context)) {
                context.startActivity(intent);
            } else {
                ToastUtil.showShortRes(context, R.string.meet_permission_set_fail);
            }
        } catch (Exception e) {
            ToastUtil.showShortRes(context, R.string.meet_permission_set_fail);
        }
    }


    /**
     * 跳转到 OPPO 全部权限列表
     */
    private static void openOppoPermissionList(Context context) {
        // Tries the first component, then switches the same intent to a second component when the
        // first does not resolve; any exception shows the failure toast.
        try {
            Intent intent = new Intent();
            intent.setClassName("com.oppo.safe", "com.oppo.safe.permission.PermissionAppListActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (isIntentResolvable(intent, context)) {
                context.startActivity(intent);
            } else {
                intent.setClassName("com.coloros.safecenter", "com.coloros.privacypermissionsentry.PermissionTopActivity");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (isIntentResolvable(intent, context)) {
                    context.startActivity(intent);
                }
                ToastUtil.showShortRes(context, R.string.meet_permission_set_fail);
            }
        } catch (Exception e) {
            ToastUtil.showShortRes(context, R.string.meet_permission_set_fail);
        }
    }

    /**
     * A process-wide flag that starts false; in this class it is only read and written through the
     * two accessors below, as a plain static field.
     */
    private static boolean meetPermissionFlag;

    public static boolean getMeetPermissionFlag() {
        return meetPermissionFlag;
    }

    public static void setMeetPermissionFlag(boolean status) {
        meetPermissionFlag = status;
    }
}
