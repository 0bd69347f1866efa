/*
 * Contract between a card screen view and its presenter, which loads the mine and shared lists
 * together, searches cards by keywords and shares cards to users. Each result comes back through a
 * show or success call and each failure through an error call.
 */
package com.drabera.doudou.bimworks.module.card.list;

import com.drabera.doudou.bimworks.module.card.data.CardData;
import com.drabera.doudou.bimworks.module.card.data.Share2UserData;

import java.util.List;

public interface CardMainContract {
    interface View {
        void showMineCards(List<CardData> datas);
        void showMineError(String msg);

        void showSharedCards(List<CardData> datas);
        void showSharedError(String msg);
        void showNetworkError(String msg);

        void showSearchCards(List<CardData> datas);
        void showSearchError(String msg);
        void onShareSuccess();
        void onShareError(String msg);
    }

    abstract class CardMainPresent {

        protected View view;

        public CardMainPresent(View view){this.view = view;}

        public abstract void loadAll(int pageSize, List<CardData> mineCards, List<CardData> shareCards);

        public abstract void shareCards(Share2UserData datas);

        /**
         * index is the last page already fetched, and searchData gathers the results across pages.
         */
        public abstract void searchCards(List<String> keywords, int index, int size, List<CardData> searchData);
    }
}
