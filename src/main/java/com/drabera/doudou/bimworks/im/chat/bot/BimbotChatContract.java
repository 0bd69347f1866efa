/*
 * Pairs the callbacks a bot chat screen implements with its presenter base type.
 * BimbotChatPresenter calls these View methods with fetched data or error messages. Presenter adds
 * nothing to BasePresenter.
 */
package com.drabera.doudou.bimworks.im.chat.bot;

import com.drabera.doudou.bimworks.base.BasePresenter;

import java.util.List;

public interface BimbotChatContract {
    interface View {
        void showHelpError(String errMsg);

        void showHelpItems(List<BimbotHelpItemBean> items);

        /**
         * keyword is the query that produced these results.
         */
        void showQAResults(String keyword,List<BimbotQABean> results);


        void showQAError(String errMsg);


        void showAdItems(List<BimbotAdItemBean> items);
    }

    public static abstract class Presenter extends BasePresenter {


    }
}
