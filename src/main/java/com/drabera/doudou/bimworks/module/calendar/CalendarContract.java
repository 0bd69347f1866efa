/*
 * Declares an empty view and presenter pair for the calendar screen on top of the shared base
 * types.
 */
package com.drabera.doudou.bimworks.module.calendar;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;

public interface CalendarContract {
    interface View extends BaseView {

    }

    abstract class Presenter extends BasePresenter {
    }
}
