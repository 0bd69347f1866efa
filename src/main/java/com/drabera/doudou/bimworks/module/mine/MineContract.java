/*
 * Defines the contract between the mine screen's view, which shows the user profile, cloud space
 * and messages, and its presenter, which builds on BasePresenter.
 */
package com.drabera.doudou.bimworks.module.mine;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.http.payload.UserMeData;
import com.drabera.doudou.bimworks.module.file.bean.CloudSpaceData;

public interface MineContract {

    interface View {
        /**
         * 显示用户个人信息
         */
        void showUserMe(UserMeData data);

        /**
         * 显示云空间容量
         */
        void showCloudSpace(CloudSpaceData data);

        /**
         * 提示信息
         *
         * @param message 提示的信息
         */
        void showMessage(String message);

        /**
         * 错误信息
         *
         * @param error 显示的错误信息
         */
        void showError(String error);
    }

    /**
     * Declares no members of its own, so presenter behaviour comes from BasePresenter and its
     * subclasses.
     */
    abstract class Presenter extends BasePresenter {

    }


}
