/*
 * Pairs the reminder view callbacks with a presenter whose expedite takes a form id and the
 * accounts to remind.
 */
package com.drabera.doudou.bimworks.module.formbot.result;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;

import java.util.List;

public interface ExpeditingContract {
    interface View extends BaseView {
        void onExpediteSuccess();

        void showExpediteError(int taxCode);
    }

    abstract class Presenter extends BasePresenter {
        abstract void expedite(String formBotId, List<String> employeeAccountIds);
    }
}
