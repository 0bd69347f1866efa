/*
 * Declares the contract between the discussion detail screen and its presenter. The presenter runs
 * room, team, member, file and history requests and reports each outcome through a matching View
 * callback for success or error. Presenter adds nothing to BasePresenter, so a concrete subclass
 * such as DiscussDetailPresenter supplies the operations.
 */
package com.drabera.doudou.bimworks.module.team.discussDetail;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.module.team.data.Team;

import java.util.List;

public interface DiscussDetailContract {

    /**
     * Each error callback takes the message string the presenter passes along unchanged, and that
     * string can be null when the underlying exception carries none.
     */
    interface View extends BaseView {
        void onInviteError(String message);

        void onDisbandSuccess(String data);

        void onDisbandError(String message);

        void showLoadingMessage(String data);

        void onMembersError(String message);

        void setFileCount(int count);

        void onFileCountError(String message);

        void onExitSuccess(String data);

        void onExitError(String message);

        void showMembers(List<User> members);

        void showTeam(Team team);

        void showRoom(Room room);

        void onHistoryLoaded();

        void onCreateError(String message);

        void onInviteSuccess(String data);

        void onUpdateError(String message);

        void onRoomUpdated(Room room);

        void showErrorMessage(String message);

        void onRoomCreated(Room room);
    }

    abstract class Presenter extends BasePresenter {
    }
}
