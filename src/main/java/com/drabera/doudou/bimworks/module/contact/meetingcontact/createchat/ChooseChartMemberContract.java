/*
 * Callbacks for the chat-member picker. onRoomCreated receives the room the server built,
 * showLoadError reports a create failure, and showMembers takes a member list. The presenter base
 * class is empty.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.createchat;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.team.data.Room;

import java.util.List;

public interface ChooseChartMemberContract {

    interface View extends BaseView {

        void onRoomCreated(Room room);

        void showLoadError(String msg);

        void showMembers(List<User> members);
    }

    abstract class Presenter extends BasePresenter {

    }
}
