/*
 * Declares the presenter base type for location updates, which adds nothing to BasePresenter.
 */
package com.drabera.doudou.bimworks.im.chat.bot;

import com.drabera.doudou.bimworks.base.BasePresenter;

public interface BimbotLocationContract {
    public static abstract class Presenter extends BasePresenter {


    }
}
