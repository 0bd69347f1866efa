/*
 * Contract pairing a share view, which supplies its host activity, with an empty presenter type.
 */
package com.drabera.doudou.bimworks.module.share;

import android.app.Activity;

public interface ShareContract {

    interface IShareView {
        /**
         * SharePresenter creates the WeChat API against this activity in its constructor, so it
         * must be ready by then.
         */
        Activity getHostActivity();
    }

    interface Presenter {
    }
}
