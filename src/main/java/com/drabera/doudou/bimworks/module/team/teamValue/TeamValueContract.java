/*
 * Pairs the team value screen's view with its presenter. The view receives either slider data or
 * an error message, and the presenter type adds nothing to BasePresenter.
 */
package com.drabera.doudou.bimworks.module.team.teamValue;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.team.data.TeamSliderData;

public interface TeamValueContract
{
    public interface View extends BaseView
    {
        void showSliders(TeamSliderData teamSliderData);

        void showError(String error);
    }

    public abstract class Presenter extends BasePresenter
    {

    }
}
