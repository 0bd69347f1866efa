/*
 * Defines the feedback list contract: the presenter loads the list, and the view receives either
 * the loaded FeedbackListData or a load-error call.
 */
package com.drabera.doudou.bimworks.module.mine.feedback.feedbacklist;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.mine.feedback.data.FeedbackListData;

public interface FeedbackListContract {
    abstract class Presenter extends BasePresenter {
        /**
         * 加载意见列表
         */
        abstract void loadFeedbackList();
    }

    interface View extends BaseView {
        /**
         * 显示意见列表
         * @param data
         */
        void showFeedbackList(FeedbackListData data);

        /**
         * 显示读取错误
         */
        void showLoadError();
    }
}
