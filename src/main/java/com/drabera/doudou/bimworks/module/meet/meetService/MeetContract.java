package com.drabera.doudou.bimworks.module.meet.meetService;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.module.meet.data.MeetAddRequestData;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;
import com.drabera.doudou.bimworks.module.meet.data.MeetDropRequestData;
import com.drabera.doudou.bimworks.module.meet.data.MeetInviteRequestData;
import com.drabera.doudou.bimworks.module.meet.data.MeetMember;
import com.drabera.doudou.bimworks.module.meet.data.MeetRequestData;

import java.util.List;

/**
 * Contract between meeting screens and their presenter: one request per Presenter method, each
 * answered through a pair of View methods.
 */
public interface MeetContract {
    interface View {

        void showMessage(String msg);

        void showLoading();

        void hideLoading();

        void showWarning(String msg);

        void showToast(String msg);

        void showHint(String msg);

        void showMessagePair(String msg1, String msg2);

        void showEmpty();

        void onComplete();

        void showMeets(List<MeetData> meets);

        void showMoreMeets(List<MeetData> meets);

        void showMeetRequest(MeetRequestData requestData);

        void showMeet(MeetData meetData);

        void showMembers(String meetId, List<MeetMember> members);

        void showRequestResult(String msg, String meetId);

        void showNotice(String msg, String meetId);

        void onMeetJoined(String meetId);

        void onMeetExit(String meetId);

        void onMeetStart(String meetId);

        void onMeetEnd(String meetId);

        void onMeetUpdate(String meetId);

        void onMeetMute(String meetId);

        void onMeetUnmute(String meetId);
    }

    abstract class Presenter extends BasePresenter {

        public abstract void makeMeet(MeetRequestData data);

        public abstract void continueMeet(MeetRequestData data);

        public abstract void queryMeet(String cid, String confId);

        public abstract void quitMember(String cid, String groupId, String number);

        public abstract void dropMembers(MeetDropRequestData data);

        public abstract void queryMeetForJoin(String cid, String confId);

        public abstract void addMembers(MeetAddRequestData data);

        public abstract void switchToPhone(String cid, String groupId);

        public abstract void mute(String cid, String groupId, String number, int type);

        public abstract void unmute(String cid, String groupId, String number, int type);

        public abstract void inviteMembers(MeetInviteRequestData data, String names);

        public abstract void updateCameraState(String cid, String state);
    }
}
