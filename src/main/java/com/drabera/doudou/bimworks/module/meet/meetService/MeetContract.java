package com.drabera.doudou.bimworks.module.meet.meetService;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;
import com.drabera.doudou.bimworks.module.meet.data.MeetMember;
import com.drabera.doudou.bimworks.module.meet.data.MeetRequestData;

import java.util.List;

/**
 * Contract between meeting screens and their presenter. The Presenter adds nothing to
 * BasePresenter, so the View methods are the whole set of calls a presenter can make back.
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

        void refresh();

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

        void onMeetKicked(String meetId);
    }

    abstract class Presenter extends BasePresenter {

    }
}
