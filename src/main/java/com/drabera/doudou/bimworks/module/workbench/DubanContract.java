/*
 * Declares the callbacks a paged member list needs: a progress message, pages of users, an opened
 * chat room and group-creation errors. The presenter side adds nothing to its base class.
 */
package com.drabera.doudou.bimworks.module.workbench;

import android.content.Context;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.team.data.Room;

import java.util.List;

public interface DubanContract {
    abstract class Presenter extends BasePresenter {

    }

    interface View extends BaseView {
        void showMessage(String msg);
        /**
         * DubanPresenter passes the page index it just loaded as totalPage, and sets isLoadOver
         * when that index is the last page.
         */
        void showUsers(List<User> users,int totalPage,boolean isLoadOver);
        void showChatRoom(Room room);
        void showCreateError(String msg);

        Context getContext();
    }
}
