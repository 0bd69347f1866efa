/*
 * Pairs the tag screen's view callbacks, which receive loaded tag data or an error message, with
 * its presenter base type.
 */
package com.drabera.doudou.bimworks.module.team.tag;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.module.team.data.TagData;

public interface TagContract {

    interface View {

        void showTags(TagData data);
        void showError(String error);
    }

    abstract class Presenter extends BasePresenter {

    }
}
