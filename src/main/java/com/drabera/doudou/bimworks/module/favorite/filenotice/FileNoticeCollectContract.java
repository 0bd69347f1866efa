package com.drabera.doudou.bimworks.module.favorite.filenotice;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;

/**
 * 收藏接口
 */
public interface FileNoticeCollectContract {

    /**
     * An abstract presenter that adds nothing to BasePresenter. Views pair with it through this
     * contract.
     */
    abstract class Presenter extends BasePresenter {
    }

    interface View extends BaseView {

        void showEmptyView(boolean zero);
        /**
         * 收藏成功
         */
        void showCollectSuccess(String collectId);


        /**
         * 收藏失败
         *
         * @param errorInfo 失败信息
         */
        void showCollectFailure(String errorInfo);

    }
}
