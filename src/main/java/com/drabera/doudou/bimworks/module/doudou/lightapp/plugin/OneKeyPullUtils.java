/*
 * Builds and launches the flows behind a one-key pull: creating a group chat or a group room, or
 * starting a multi-party voice or video meeting from a list of member accounts. Entry points
 * remove the current account from the list and save the group name, description, meta and type in
 * SharedPreferences under the ONE_KEY_* keys. They then turn accounts into User objects through
 * DataSync and either hand back a member-picker Intent or start the target flow directly.
 * launchByType reads the saved name, description and meta back, so these must be written before it
 * runs; launchFromSavedType replays the last saved type. Outcomes go to an OnPullListener.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evdalix.cordova.anima.IntentAnimUtil;
import com.google.gson.Gson;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.DataSync;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.createchat.ChooseChatMemberActivity;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_WebApp;
import com.drabera.doudou.bimworks.module.doudou.utils.LightConstantUtils;
import com.drabera.doudou.bimworks.module.doudou.utils.ProjectSharedPreSetUtil;
import com.drabera.doudou.bimworks.module.meet.MeetUtil;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.module.team.data.RoomMeta;
import com.drabera.doudou.bimworks.module.team.data.RoomRequestData;
import com.drabera.doudou.bimworks.module.team.data.TeamMember;
import com.yuntongxun.ecsdk.ECMeetingManager;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class OneKeyPullUtils {


    /**
     * Outcome callbacks: onPullIntentReady carries a picker Intent the caller must start,
     * onPullCompleted fires when a flow started or an Intent is ready (null after a direct
     * meeting), onPullFailed on errors.
     */
    public interface OnPullListener {
        void onPullIntentReady(Intent intent);
        void onPullCompleted(Intent intent);
        void onPullFailed();
    }



    /**
     * Saves pullType first so launchFromSavedType can replay it, then maps it to a picker Intent.
     * Type 1 opens the chat member chooser; 2 and 3 open the meeting contact picker with modes 3
     * and 0, which match the codes startMeeting uses for video and voice. Any other type returns
     * null, which callers report as onPullFailed.
     */
    private static Intent buildPullIntent(Context context,
                                          ArrayList<String> selectedMembers,
                                          int pullType) {
        // Save pull type to SharedPreferences
        ProjectSharedPreSetUtil.putInt(context, "ONE_KEY_TYPE", pullType);

        List<User> users = new ArrayList<>();
        if (selectedMembers != null) {
            for (String account : selectedMembers) {
                // Empty account strings are skipped; whatever DataSync returns for an account is
                // added as is.
                if (!TextUtils.isEmpty(account)) {
                    User user = DataSync.getInstance().getUser(account);
                    users.add(user);
                }
            }
        }


        if (pullType == 1) {
            String title = context.getString(R.string.create_group_chat);
            return ChooseChatMemberActivity.createIntent(context,  users, false, title);
        } else if (pullType == 2) {
            List<String> moderators = new ArrayList<>();

            return MeetUtil.buildMeetingContactIntent(context,
                    3,
                    users,
                    moderators);
        } else if (pullType == 3) {
            List<String> moderators = new ArrayList<>();
            return MeetUtil.buildMeetingContactIntent(context,
                    0,
                    users,
                    moderators);
        } else {
            Intent intent = null;
            return intent;
        }
    }

    /**
     * Falls back to type 1, a group chat, when no type has been saved.
     */
    public static void launchFromSavedType(Activity activity,
                                           List<User> users,
                                           OnPullListener listener) {
        int pullType = ProjectSharedPreSetUtil.getInt(activity,
                "ONE_KEY_TYPE",
                1);
        launchByType(activity, pullType, users, listener);
    }

    public static void launchByType(Activity activity,
                                    int pullType,
                                    List<User> users,
                                    OnPullListener listener) {
        // These are the values saved by the entry points below; launchByType itself never writes
        // them.
        String groupName = ProjectSharedPreSetUtil.getString(activity,
                "ONE_KEY_GROUPNAME");
        String  groupDesc = ProjectSharedPreSetUtil.getString(activity,
                "ONE_KEY_GROUPDESC");
        String  groupMeta = ProjectSharedPreSetUtil.getString(activity,
                "ONE_KEY_GROUPMETA");

        // Without a listener, a default one starts any non-null Intent from onPullCompleted with
        // an animation and ignores the other callbacks.
        if (listener == null) {
            listener = new OnPullListener() {
                @Override
                public void onPullIntentReady(Intent intent) {
                }

                @Override
                public void onPullCompleted(Intent intent) {
                    if (intent != null)
                        IntentAnimUtil.startActivityWithAnimation(activity, intent);
                }

                @Override
                public void onPullFailed() {

                }
            };
        }

        // Type 1 builds a group chat Intent; a meta string that is empty or fails to parse as
        // RoomMeta leaves roomMeta null and is otherwise ignored.
        if (pullType == 1) {
            RoomMeta roomMeta = null;
            try {
                if (!TextUtils.isEmpty(groupMeta))
                    roomMeta = new Gson().fromJson(groupMeta, RoomMeta.class);
            } catch (Exception e) {
            }

            String title = activity.getString(R.string.create_group_chat);
            Intent intent = ChooseChatMemberActivity.createGroupIntent(activity, users,
                    groupName,  groupDesc, roomMeta, title);

            if (listener != null) {
                listener.onPullCompleted(intent);
            }
        } else if (pullType == 2) {
            // Types 2 and 3 start a video or voice meeting at once, with no picker.
            startMeeting(activity, users, groupName, groupDesc,
                    ECMeetingManager.ECMeetingType.MEETING_MULTI_VIDEO, listener);
        } else if (pullType == 3){
            startMeeting(activity, users, groupName, groupDesc,
                    ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE, listener);
        } else if (pullType == 4) {
            // Type 4 needs a meta string and more than one user, otherwise the listener hears
            // nothing. The project id is the text after "?id=": for "x?id=42", indexOf gives 1,
            // substring starts at 5 and yields "42".
            if (!TextUtils.isEmpty(groupMeta) && users != null && users.size() > 1) {
                int index = groupMeta.indexOf("?id=");
                String id = groupMeta.substring(index + 4, groupMeta.length());
                RoomRequestData roomRequestData = new RoomRequestData.Builder()
                        .name(groupName)
                        .description(groupDesc)
                        .members(new TeamMember(users))
                        .type(Room.Type.GROUP)
                        .isPrivate(false)
                        .projectId(id).build();

                // This Intent has no target component; it only carries the Parcels-wrapped room
                // request under ONE_KEY_GROUPREQUEST for the listener to read.
                Intent intent = new Intent();
                intent.putExtra("ONE_KEY_GROUPREQUEST",  Parcels.wrap(roomRequestData));
                if (listener != null) {
                    listener.onPullCompleted(intent);
                }
            }
        }
    }


    /**
     * Prepare Intent so it can extract data to create a group.
     *
     * @param groupName        name of group to be created.
     */
    public static void createGroupChat(Activity activity,
                                               boolean pickMembers,
                                               List<String> members,
                                               String groupName,
                                               String groupDesc,
                                               String groupMeta,
                                               OnPullListener listener) {
        // Group chat shortcut that delegates with type 1.
        createGroupByType(activity, pickMembers, 1,
                members, groupName, groupDesc, groupMeta, listener);
    }

    /**
     * For quick creating group, multi-voice, and multi-video group.
     * @param activity         Source activity
     * @param createType       Group type (group, multi-voice, video)
     * @param members          member account list
     * @param groupName        group name
     * @param groupDesc        group description
     */
    public static void createGroupByType(Activity activity,
                                         boolean pickMembers,
                                         int createType,
                                         List<String> members,
                                         String groupName,
                                         String groupDesc,
                                         String groupMeta,
                                         OnPullListener listener) {
        // Removes only the first entry equal to the current account and breaks at once, so the
        // for-each loop never advances over the changed list; the caller's own list is modified.
        if (members != null && !members.isEmpty()) {
            // If current account is in list, remove it.
            for (String account : members) {
                if (account.equals(AppManager.getInstance().getAccount())) {
                    members.remove(account);
                    break;
                }
            }
        }
        // Saving comes before launchByType because that method reads name, description and meta
        // back from SharedPreferences. Any exception on this path, including one from
        // launchByType, becomes onPullFailed.
        try {
            // Save for later use
            ProjectSharedPreSetUtil.putString(activity, "ONE_KEY_GROUPNAME", groupName);
            ProjectSharedPreSetUtil.putString(activity, "ONE_KEY_GROUPDESC", groupDesc);
            ProjectSharedPreSetUtil.putString(activity, "ONE_KEY_GROUPMETA", groupMeta);
            ProjectSharedPreSetUtil.putInt(activity, "ONE_KEY_TYPE", createType);

            List<User> users = new ArrayList<>();
            if (members != null) {
                for (String account : members) {
                    if (!TextUtils.isEmpty(account)) {
                        User user = DataSync.getInstance().getUser(account);
                        users.add(user);
                    }
                }
            }
            launchByType(activity, createType, users, listener);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onPullFailed();
            }
        }
    }

    /**
     * Starts a voice meeting directly when pickMembers is false, otherwise returns a member-picker
     * Intent through onPullIntentReady. The picker path saves name and description but not meta,
     * so a later launch reads the meta stored by an earlier call.
     */
    public static void createMultiVoiceGroup(Activity activity,
                                             boolean pickMembers,
                                             List<String> members,
                                             String groupName,
                                             String groupDesc,
                                             OnPullListener listener) {
        if (members != null && !members.isEmpty()) {
            // If current account is in list, remove it.
            for (String account : members) {
                if (account.equals(AppManager.getInstance().getAccount())) {
                    members.remove(account);
                    break;
                }
            }
        }
        if (!pickMembers) {
            startMeetingWithMembers(activity, members, groupName, groupDesc, ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE, listener);
        } else {
            try {
                // Save for later use
                ProjectSharedPreSetUtil.putString(activity, "ONE_KEY_GROUPNAME", groupName);

                ProjectSharedPreSetUtil.putString(activity, "ONE_KEY_GROUPDESC", groupDesc);

                // The cast needs an ArrayList; any other List type throws here and ends in
                // onPullFailed, as does a null Intent.
                Intent intent = buildPullIntent(activity, (ArrayList) members, 3);
                if (intent != null) {
                    if (listener != null) {
                        listener.onPullIntentReady(intent);
                    }
                } else {
                    if (listener != null) {
                        listener.onPullFailed();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onPullFailed();
                }
            }
        }
    }

    /**
     * Same flow as createMultiVoiceGroup with the video type: pull type 2 on the picker path,
     * MEETING_MULTI_VIDEO on the direct path.
     */
    public static void createMultiVideoGroup(Activity activity,
                                             boolean pickMembers,
                                             List<String> members,
                                             String groupName,
                                             String groupDesc,
                                             OnPullListener listener) {
        if (members != null && !members.isEmpty()) {
            // If current account is in list, remove it.
            for (String account : members) {
                if (account.equals(AppManager.getInstance().getAccount())) {
                    members.remove(account);
                    break;
                }
            }
        }

        if (!pickMembers) {
            startMeetingWithMembers(activity, members, groupName, groupDesc, ECMeetingManager.ECMeetingType.MEETING_MULTI_VIDEO, listener);
        } else {
            try {
                // Save for later use
                ProjectSharedPreSetUtil.putString(activity, "ONE_KEY_GROUPNAME", groupName);
                ProjectSharedPreSetUtil.putString(activity, "ONE_KEY_GROUPDESC", groupDesc);
                Intent intent = buildPullIntent(activity, (ArrayList) members, 2);
                if (intent != null) {
                    if (listener != null) {

                        listener.onPullIntentReady(intent);
                    }
                } else {
                    if (listener != null) {
                        listener.onPullFailed();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onPullFailed();
                }
            }
        }

    }

    /**
     * Converts accounts to Users as buildPullIntent does, skipping empty strings, but saves
     * nothing to SharedPreferences.
     */
    private static void startMeetingWithMembers(Activity activity,
                                                List<String> members,
                                                String groupName,
                                                String groupDesc,
                                                ECMeetingManager.ECMeetingType voiceType,
                                                OnPullListener listener) {

        List<User> users = new ArrayList<>();
        if (members != null) {
            for (String account : members) {
                if (!TextUtils.isEmpty(account)) {
                    User user = DataSync.getInstance().getUser(account);
                    users.add(user);
                }
            }
        }
        startMeeting(activity, users, groupName, groupDesc, voiceType, listener);
    }

    private static void startMeeting(Activity activity,
                                           List<User> users,
                                           String groupName,
                                           String groupDesc,
                                           ECMeetingManager.ECMeetingType type,
                                           OnPullListener listener) {

        // Maps the meeting type to MeetUtil's code: video gives 3, voice or any other type gives
        // 0.
        int meetingType = 0;
        if (type == ECMeetingManager.ECMeetingType.MEETING_MULTI_VIDEO) {
            meetingType = 3;
        }

        // hisFlag keeps 1 only when the host is a light-app page whose loadHistory returns the
        // fixed UUID literal; a match with LightConstantUtils.appUuid1 gives 0, and any other
        // value or a non-light-app host gives 2.
        int hisFlag = 1;
        if (activity instanceof ACT_WebApp) {
            String uuid = ((ACT_WebApp)activity).loadHistory();
            if (!TextUtils.equals(uuid, "b9d6f02a-0de6-4c3a-8fa7-9a741d10f84d")) {
                if (TextUtils.equals(uuid, LightConstantUtils.appUuid1)) {
                    hisFlag = 0;
                } else {
                    hisFlag = 2;
                }
            }
        } else {
            hisFlag = 2;
        }

        MeetUtil.launchConferenceWithUsers(activity, meetingType, users, hisFlag);
        // The listener gets a null Intent because the meeting is already launched; the default
        // listener in launchByType ignores null.
        if (listener != null) {
            listener.onPullCompleted(null);
        }
    }
}
