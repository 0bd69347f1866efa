/*
 * Callbacks for creating a room outside the picker screen: onRoomCreated with the server's room,
 * and showCreateError with a failure message.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.createchat;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.team.data.Room;

public interface DecesionRoomContract {
    interface View extends BaseView{
        void onRoomCreated(Room room);
        void showCreateError(String msg);
    }

    abstract class Presenter extends BasePresenter{

    }
}
