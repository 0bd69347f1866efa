/*
 * Defines the contract between a presenter that deletes, adds and checks file favorites and the
 * view that receives the results.
 */
package com.drabera.doudou.bimworks.module.favorite.filenotice;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;

/**
 * 收藏接口
 */
public interface FileNoticeCollectContract {

    abstract class Presenter extends BasePresenter {
        public abstract void deleteFiles(String[] ids);

        public abstract void addCollect(String fileId, String name, int size, String path);

        public abstract void checkCollect(String[] ids);
    }

    interface View extends BaseView {

        /**
         * Receives the outcome of a favorite status check as a single boolean.
         */
        void onCollectStatusChecked(boolean zero);
        /**
         * 取消收藏成功
         */
        void onCancelCollectSuccess(String collectId);


        /**
         * 收藏成功
         *
         * @param collectId 收藏id
         */
        void onCollectSuccess(String collectId);

    }
}
