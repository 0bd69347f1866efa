/*
 * Declares the card list screen's view callbacks and an abstract presenter that loads, deletes and
 * shares cards. The presenter holds the View it reports back to.
 */
package com.drabera.doudou.bimworks.module.card.list;

import android.app.Activity;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.module.card.data.CardData;

import java.util.List;

public interface CardListContract {

    interface View {
        public void onCardDeleted(int position);

        public void showCards(List<CardData> datas);

        public void showLoadError(String msg);

        public void showDeleteError(String msg);

    }

    abstract class CardListPresenter extends BasePresenter {
        protected View view;

        /**
         * Stores the view so subclasses can report results through the callbacks of View.
         */
        public CardListPresenter(View view) {
            this.view = view;
        }

        public abstract void loadCards(int 分组, int 个数, int 流水号开始, List<CardData> datas);

        /**
         * adapterPosition is carried along so a result can name the row, as onCardDeleted takes a
         * position.
         */
        public abstract void deleteCard(String cardId, int adapterPosition);

        public abstract void shareCards(Activity activity, String value);

    }
}
