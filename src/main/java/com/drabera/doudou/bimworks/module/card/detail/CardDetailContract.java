/*
 * Declares what the card detail screen must show (loading, load and sync errors, a sync result and
 * the card itself) and the base presenter type that drives it.
 */
package com.drabera.doudou.bimworks.module.card.detail;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.module.card.data.CardData;

public interface CardDetailContract {

    interface View {

        void showLoading(String message);

        void hideLoading();

        void showSyncError(String message);

        void showSyncResult(String content);

        void showLoadError(String message);

        void showCard(CardData data);
    }

    abstract class Presenter extends BasePresenter {
    }
}
