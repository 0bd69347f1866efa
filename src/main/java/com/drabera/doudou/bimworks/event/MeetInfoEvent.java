/*
 * Carries a MeetManager.State and a text flag, and its methods gate the meeting and call flows on
 * them. joinMeet, startMeet and openMeetRoom act only in MEET_IS_INTALK; callUser skips the state
 * check. Each method refuses with a short toast when repeatFlag reads as true (meet_repeat) or
 * Connector is not connected (connect_failed). Otherwise it hands off to MeetUtil,
 * ConferenceMemberActivity or ConferenceService. callUser goes through a choice dialog to
 * startCall, which builds two-person call data whose id comes from both users' ids.
 */
package com.drabera.doudou.bimworks.event;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.Connector;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.meet.MeetUtil;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;
import com.drabera.doudou.bimworks.module.meet.data.MeetMember;
import com.drabera.doudou.bimworks.module.meet.data.MeetType;
import com.drabera.doudou.bimworks.module.meet.data.MeetVideoData;
import com.drabera.doudou.bimworks.module.meet.meetService.MeetManager;
import com.drabera.doudou.bimworks.module.videoconferencing.ConferenceMemberActivity;
import com.drabera.doudou.bimworks.module.videoconferencing.ConferenceService;
import com.drabera.doudou.bimworks.util.CollectionApiUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MeetInfoEvent {

  /**
   * Read with Boolean.parseBoolean, so only "true" in any letter case counts as set; null or any
   * other text counts as false.
   */
  public String repeatFlag;//bool：true,false
  public MeetManager.State state;

  public MeetInfoEvent(@NonNull MeetManager.State state, String repeat) {
    this.state = state;
    this.repeatFlag = repeat;
  }

  /**
   * In any state other than MEET_IS_INTALK nothing happens, not even a toast. A non-null sessionId
   * leads to room-based meeting creation; null opens the general contact picker.
   */
  public void joinMeet(Activity activity, String sessionId, int type) {
    int msgId = 0;
    switch (state) {
      case MEET_IS_INTALK:
        if (Boolean.parseBoolean(repeatFlag)) {
          msgId = R.string.meet_repeat;
        } else {
          if (Connector.getInstance().isConnected()) {
            if (sessionId != null) {
              MeetUtil.startRoomCreateMeetingContact(activity, sessionId, type);
            } else {
              MeetUtil.startMeetingContactPicker(activity, type);
            }
            // Returning skips the toast, so by the toast line msgId always holds meet_repeat or
            // connect_failed, never 0.
            return;
          } else {
            msgId = R.string.connect_failed;
          }
        }
        ToastUtil.showShortRes(activity, msgId);
        break;
      default:
        break;
    }
  }

  /**
   * Same gating as joinMeet, but sessionId goes straight to startOrderMeetContact with no null
   * branch.
   */
  public void startMeet(Activity activity, String sessionId, int type) {
    int msgId = 0;
    switch (state) {
      case MEET_IS_INTALK:
        if (Boolean.parseBoolean(repeatFlag)) {
          msgId = R.string.meet_repeat;
        } else {
          if (Connector.getInstance().isConnected()) {
            MeetUtil.startOrderMeetContact(activity, sessionId, type);
            return;
          } else {
            msgId = R.string.connect_failed;
          }
        }
        ToastUtil.showShortRes(activity, msgId);
        break;
      default:
        break;
    }
  }

  /**
   * When the data state is anything but "1" (null included, via TextUtils.equals), this prepares
   * members and opens the member screen. When it is "1", it joins the ongoing meeting only if the
   * current user is a member, and shows meet_invalid otherwise.
   */
  public void openMeetRoom(Activity activity, String meetRoomId, MeetData data) {
    int msgId = 0;
    switch (state) {
      case MEET_IS_INTALK:
        if (Boolean.parseBoolean(repeatFlag)) {
          msgId = R.string.meet_repeat;
        } else {
          if (Connector.getInstance().isConnected()) {
            if (!TextUtils.equals(data.getState(), "1")) {
              //如果没有，这里可能要手动加入一枚； 如果有，就要把那一枚放到开头
              List<MeetMember> oldArray = data.getMembers();
              // This makes sure the current user's entry ends up first: one built from
              // AppManager's user is inserted when no member isMe, otherwise moveSelfToFront
              // reorders the list.
              boolean containsMe = false;
              for (MeetMember member : oldArray) {
                if (member.isMe()) {
                  containsMe = true;
                }
              }
              if (!containsMe) {
                oldArray.add(0, MeetUtil.toMeetMember(AppManager.getInstance().getUser()));
              } else {
                MeetUtil.moveSelfToFront(oldArray);
              }
              //裁剪
              if (data.getMembers().size() > 20) {
                // Keeps the first 20 entries; for example, 25 members leave indices 0 to 19.
                // Because self was placed at index 0 just above, self always survives the cut.
                data.setMembers(data.getMembers().subList(0, 20));
              }
              //先跳成员界面
              MeetVideoData videoData = new MeetVideoData();
              videoData.setGroupId(data.getGroupId());
              videoData.setTeamId(data.getTeamId());
              videoData.setRoomId(data.getId());
              videoData.setMeetState(12);
              videoData.setMeetMembers(data.getMembers());
              videoData.setMeetRoomId(meetRoomId);
              ConferenceMemberActivity.start(activity, videoData);
              // Returning here means the join path below runs only when the data state equals "1".
              return;
            }
            //只要自己是参会人就可以进
            AppManager.getInstance().getUser().getId();
            boolean containsMe = false;
            List<MeetMember> allMember = data.getMembers();
            for (MeetMember it : allMember) {
              if (it.isMe()) {
                containsMe = true;
                break;
              }
            }
            // This path checks membership only; it neither trims nor reorders the member list.
            if (containsMe) {
              ConferenceService.joinOngoingMeet(activity, data);
              return;
            } else {
              msgId = R.string.meet_invalid;
            }
          } else {
            msgId = R.string.connect_failed;
          }
        }
        ToastUtil.showShortRes(activity, msgId);
        break;
      default:
        break;
    }
  }

  /**
   * Unlike the other three methods, this ignores state and checks only repeatFlag and the
   * connection before offering the call type.
   */
  public void callUser(Activity activity, User user) {
    int msgId = 0;
    if (Boolean.parseBoolean(repeatFlag)) {
      msgId = R.string.meet_repeat;
    } else {
      if (Connector.getInstance().isConnected()) {
        showCallTypeDialog(activity, user);
        return;
      } else {
        msgId = R.string.connect_failed;
      }
    }
    ToastUtil.showShortRes(activity, msgId);
  }

  private void showCallTypeDialog(Activity activity, User user){
    // The item order defines the mapping: position 0 picks audio and position 1 picks video, so
    // reordering items changes which call starts.
    String[] items = new String[] { activity.getString(R.string.net_call), activity.getString(R.string.video_call) };
    new MaterialDialog.Builder(activity)
        .items(items)
        .itemsCallback((dialog, itemView, position, text) -> {
          int meetType = MeetType.MEET_TYPE_AUDIO;
          if (position == 1) {
            meetType = MeetType.MEET_TYPE_VIDEO;
          }
          startCall(activity, meetType, user);
        }).build().show();
  }

  private void startCall(Activity activity, int meetType, User user) {
    // The connection is checked again because the dialog callback runs after callUser's own check.
    if (Connector.getInstance().isConnected()) {
      MeetVideoData meetVideoData = new MeetVideoData();
      List<User> atUsers = new ArrayList<>();
      List<MeetMember> atMembers = new ArrayList<>();
      atUsers.add(AppManager.getInstance().getUser());
      atUsers.add(user);
      for (User u : atUsers) {
        atMembers.add(MeetUtil.toMeetMember(u));
      }
      meetVideoData.setUsers(atUsers);
      meetVideoData.setMeetMembers(atMembers);
      //排序 保持唯一id
      Collections.sort(atUsers, (u1, u2) -> u1.getId().compareTo(u2.getId()));
      String id = "";
      for (User u : atUsers) {
        id = id + u.getId();
      }
      if (!TextUtils.isEmpty(id)) {
        meetVideoData.setGroupId(id);
        meetVideoData.setTeamId(id);
        meetVideoData.setRoomId(id);
      }
      meetVideoData.setMeetType(meetType);
      meetVideoData.setMeetState(1);
      meetVideoData.setMeetMembers(atMembers);
      if (atMembers.size() < 2) {
        ToastUtil.showShort(activity, activity.getString(R.string.meet_member_less_two,2));
        return;
      }
      // Reports a click event named for the chosen call type just before the meeting opens.
      if (meetType == MeetType.MEET_TYPE_AUDIO){
        CollectionApiUtil.reportEvent("click_card-netcall");
      } else if (meetType == MeetType.MEET_TYPE_VIDEO){
        CollectionApiUtil.reportEvent("click_card-videocall");
      }
      ConferenceService.openVideoMeet(activity, meetVideoData);
    } else {
      ToastUtil.showShortRes(activity, R.string.connect_failed);
      return;
    }
  }
}
