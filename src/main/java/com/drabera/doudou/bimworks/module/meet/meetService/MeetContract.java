/*
 * Declares what a meeting screen and its presenter must offer each other: the View receives
 * outcomes and the Presenter starts operations. Presenter extends BasePresenter and leaves each of
 * its twelve operations abstract, so implementers decide how requests run and which View callback
 * answers them. Identifiers travel as strings (cid, groupId, confId, member number), while batch
 * changes to members use the request data classes.
 */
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
    /**
     * Failure callbacks carry a message string; those about one member (quit, mute, unmute) also
     * carry that member's number, so the screen can tell whose action failed.
     */
    interface View {

        void onRoomCreateFailed(String msg);

        void onSwitchedToPhone();

        void onMembersDropped();

        void onMeetListLoadFailed(String msg);

        void onMemberQuit(String number);

        void onMeetCreateFailed(String msg);

        void onMemberQuitFailed(String number, String msg);

        void onCameraStateUpdated();

        void onMembersAdded();

        void onMeetListLoaded(List<MeetData> meets);

        /**
         * Takes the same list type as onMeetListLoaded; which of the two fires is what tells the
         * screen the query was made for joining.
         */
        void onMeetQueriedForJoin(List<MeetData> meets);

        void onRoomCreated(MeetRequestData requestData);

        void onMeetCreated(MeetData meetData);

        /**
         * Receives both the names string and the member list.
         */
        void onMembersInvited(String names, List<MeetMember> members);

        void onMuteFailed(String number, String msg);

        void onUnmuteFailed(String number, String msg);

        void onSwitchToPhoneFailed(String msg);

        void onMemberMuted(String number);

        void onMemberUnmuted(String number);

        void onMembersInviteFailed(String msg);

        void onMembersDropFailed(String msg);

        void onMeetQueryForJoinFailed(String msg);

        void onMembersAddFailed(String msg);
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

        /**
         * names travels alongside the request data, separate from it.
         */
        public abstract void inviteMembers(MeetInviteRequestData data, String names);

        public abstract void updateCameraState(String cid, String state);
    }
}
