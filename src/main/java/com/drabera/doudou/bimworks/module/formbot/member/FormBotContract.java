/*
 * Pairs the member screen's callbacks for creating and editing a form with an abstract presenter
 * type; FormBotPresenter calls the success method with the returned Form and the failure method on
 * an API error.
 */
package com.drabera.doudou.bimworks.module.formbot.member;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.formbot.data.Form;

public interface FormBotContract {
    interface View extends BaseView{
        void onCreateSuccess(Form form);
        void onEditSuccess(Form form);
        void onCreateFailed();
        void onEditFailed();
    }
    abstract class Presenter extends BasePresenter{}
}
