/*
 * Couples the search screen, which receives result pages or an empty signal, with a presenter that
 * starts a search by word.
 */
package com.drabera.doudou.bimworks.module.colleagues.search;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;

import java.util.List;

/**
 * Colleague搜索的MVP接口定义
 *
 */

public interface ColleagueSearchContract {
    interface View extends BaseView {
        void showResults(List<Colleague> colleagues, boolean hasMore);

        /**
         * 搜索无结果时显示
         */
        void showEmpty();
    }

    abstract public class Presenter extends BasePresenter {

        /**
         * Package-private, so only presenters in this package can override it.
         */
        abstract void search(String word);

    }
}
