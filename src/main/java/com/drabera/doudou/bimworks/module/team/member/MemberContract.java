/*
 * Declares the callbacks a member presenter reports through (delete, load and add results), plus
 * an empty presenter base built on the shared presenter type.
 */
package com.drabera.doudou.bimworks.module.team.member;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.im.data.User;

import java.util.List;

/**
 * 团队 人员contract
 */
public interface MemberContract {

    interface View extends BaseView {

        void onDeleteSuccess(String message);

        void onDeleteFailed(String error);

        void onMembersLoaded(List<User> data);

        void onAddSuccess(List<User> data);

        void onAddFailed(String error);
    }

    abstract class Presenter extends BasePresenter {

    }

}
