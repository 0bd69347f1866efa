/*
 * Defines the feedback submit contract: the presenter takes the issue and suggestion strings, and
 * the view receives a success or failure callback.
 */
package com.drabera.doudou.bimworks.module.mine.feedback;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;

public interface FeedbackContract {
    abstract class Presenter extends BasePresenter {
        /**
         * 提交意见
         * @param issue
         * @param suggest
         */
        abstract void submit(String issue,String suggest);
    }
    
    interface View extends BaseView {
        /**
         * 提交意见成功
         */
        void onSubmitSuccess();

        /**
         * 提交意见失败
         */
        void onSubmitFailure();
    }
}
