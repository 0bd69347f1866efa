/*
 * Defines how the result screen gets its data: the presenter's loadSubmits fetches by form id, and
 * the view receives either the result or a load error.
 */
package com.drabera.doudou.bimworks.module.formbot.result;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.formbot.result.data.SubmitResult;

public interface SubmitContract {
    interface View extends BaseView {
        void showSubmitResult(SubmitResult submitResult);

        void showLoadError();
    }

    abstract class Presenter extends BasePresenter {
        abstract void loadSubmits(String formId);
    }
}
