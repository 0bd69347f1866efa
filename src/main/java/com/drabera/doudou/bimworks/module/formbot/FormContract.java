/*
 * Connects the form detail screen and its presenter. requestForm takes a form id, and the answer
 * comes back later on the View: showForm with the loaded form, or showLoadError on failure.
 */
package com.drabera.doudou.bimworks.module.formbot;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.formbot.data.Form;

/**
 * Loading one form template for its detail screen.
 */
public interface FormContract {
    interface View extends BaseView {
        void showForm(Form form);

        void showLoadError();
    }

    abstract class Presenter extends BasePresenter {
        public abstract void requestForm(String id);
    }
}
