/*
 * Loads every page of one card list type, deletes a card and starts an SMS invite for a
 * CardListContract.View. loadCards keeps requesting the next page and appending it to the caller's
 * list until a page comes back empty, then sorts the whole list with CardComparator and hands it
 * to view.showCards. An API error partway through still shows the cards gathered so far.
 * deleteCard reports back with the same adapter position it was given, so the view can remove that
 * row.
 */
package com.drabera.doudou.bimworks.module.card.list;

import android.app.Activity;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.module.card.CardUtil;
import com.drabera.doudou.bimworks.module.card.api.CardRepo;
import com.drabera.doudou.bimworks.module.card.data.CardData;
import com.drabera.doudou.bimworks.module.card.data.Cards;
import com.drabera.doudou.bimworks.util.RxUtil;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class CardListPresenter extends CardListContract.CardListPresenter {
    public CardListPresenter(CardListContract.View v) {
        super(v);
    }

    @Override
    public void loadCards(final int type, int pageIndex, final int pageSize, final List<CardData> cards){
        // pageIndex is the last page already fetched, so a call with 0 requests page 1.
        final int nextIndex = pageIndex + 1;
        CardRepo.getInstance()
                .listCards(type, nextIndex, pageSize)
                .subscribe(new ApiSubscriber<Cards>() {
                    @Override
                    protected void onSuccess(Cards data) {
                        // A page with at least one card is appended and the next page is
                        // requested; pageSize never stops the loop. For example, with pageSize 25,
                        // pages 1 and 2 full and page 3 empty, three requests are made and 50
                        // cards are shown.
                        if (hasCards(data)) {

                            // The caller's list is the accumulator, and every recursive call
                            // appends to that same object.
                            cards.addAll(data.getCards());
                            loadCards(type, nextIndex, pageSize, cards);
                        } else {
                            // Sorting runs on the schedulers set by RxUtil.applySchedulers, and
                            // the sorted list goes to showCards; an error in that chain reports an
                            // empty message.
                            Observable.just(cards)
                                    .compose(RxUtil.<List<CardData>>applySchedulers())
                                    .map(new Func1<List<CardData>, List<CardData>>() {
                                        @Override
                                        public List<CardData> call(List<CardData> cardDatas) {
                                            if (cardDatas != null) {
                                                Collections.sort(cardDatas, new CardComparator());
                                            }
                                            return cardDatas;
                                        }
                                    })
                                    .subscribe(new Action1<List<CardData>>() {
                                        @Override
                                        public void call(List<CardData> cardDatas) {
                                            view.showCards(cardDatas);
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            view.showLoadError("");
                                        }
                                    });
                        }
                    }

                    @Override
                    protected void onApiError(ApiException ex) {
                        // 已加载到部分名片时仍展示已有的名片
                        if (cards.size() > 0){
                            Observable.just(cards)
                                    .compose(RxUtil.<List<CardData>>applySchedulers())
                                    .map(new Func1<List<CardData>, List<CardData>>() {
                                        @Override
                                        public List<CardData> call(List<CardData> cardDatas) {
                                            if (cardDatas != null) {
                                                Collections.sort(cardDatas, new CardComparator());
                                            }
                                            return cardDatas;
                                        }
                                    })
                                    .subscribe(new Action1<List<CardData>>() {
                                        @Override
                                        public void call(List<CardData> cardDatas) {
                                            view.showCards(cardDatas);
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            view.showLoadError("");
                                        }
                                    });
                        }else{
                            // With nothing gathered, the API error message is passed to the view.
                            view.showLoadError(ex.getMessage());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // Transport failures report an empty message, whatever was gathered
                        // before.
                        view.showLoadError("");
                    }
                });
    }

    /**
     * 删除一张名片
     */
    @Override
    public void deleteCard(String cardId, int adapterPosition){
        CardRepo.getInstance()
                .deleteCard(cardId)
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        // Echoes the adapter position given by the caller, not anything from the
                        // response.
                        view.onCardDeleted(adapterPosition);
                    }

                    @Override
                    protected void onApiError(ApiException ex) {
                        view.showDeleteError(ex.getMessage());
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        view.showDeleteError("");
                    }
                });
    }


    @Override
    public void shareCards(Activity activity, String phone) {
        // Only forwards the chosen number to CardUtil.sendInviteSms; no request goes through
        // CardRepo.
        CardUtil.sendInviteSms(activity, phone);
    }

    private boolean hasCards(Cards cards) {
        // A null or empty card list counts as the last page and ends the paging loop.
        List<CardData> list = cards.getCards();
        if (list != null) {
            return list.size() >= 1;
        }
        return false;
    }


}
