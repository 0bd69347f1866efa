/*
 * Implements CardMainContract by paging through card lists and search results from CardRepo.
 * loadAll starts two independent loaders, type 1 for the mine list and type 2 for the shared list.
 * Each loader requests pages one after another, appends every non-empty page to the caller's list,
 * and on the first empty page sorts the gathered list with CardComparator and reports it.
 * searchCards pages through keyword results the same way. An API error after some pages still
 * reports the partial sorted list, while one before any card arrives reports the error message;
 * shareCards makes a single request.
 */
package com.drabera.doudou.bimworks.module.card.list;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.module.card.api.CardRepo;
import com.drabera.doudou.bimworks.module.card.data.CardData;
import com.drabera.doudou.bimworks.module.card.data.Cards;
import com.drabera.doudou.bimworks.module.card.data.Share2UserData;
import com.drabera.doudou.bimworks.module.card.data.Sync2UserResponseDatas;
import com.drabera.doudou.bimworks.util.RxUtil;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class CardMainPresenter extends CardMainContract.CardMainPresent {
    public CardMainPresenter(CardMainContract.View view) {
        super(view);
    }

    @Override
    public void loadAll(int pageSize, List<CardData> mineCards, List<CardData> shareCards) {
        // Neither loader waits for the other. Each ends in one callback of its own: showMineCards
        // or showMineError for type 1, showSharedCards or showSharedError for type 2, or
        // showNetworkError. Page index 0 makes the first request ask for page 1.
        loadMineCards(1, 0, pageSize, mineCards);
        loadSharedCards(2, 0, pageSize, shareCards);
    }

    private void loadMineCards(final int type, int pageIndex, final int pageSize, final List<CardData> cards){
        // pageIndex is the last page already fetched; the request asks for the one after it.
        final int nextIndex = pageIndex + 1;
        CardRepo.getInstance()
                .listCards(type, nextIndex, pageSize)
                .subscribe(new ApiSubscriber<Cards>() {
                    @Override
                    protected void onSuccess(Cards data) {
                        // Fetching continues while pages have cards, even short ones. For example,
                        // with pageSize 10 and pages 1 to 3 returning 10, 10 and 4 cards and page
                        // 4 empty, four requests gather 24 cards.
                        if (hasCards(data)) {

                            // The caller's list is the accumulator and is mutated here, so the
                            // same object is later sorted in place and reported.
                            cards.addAll(data.getCards());
                            loadMineCards(type, nextIndex, pageSize, cards);
                        } else {
                            // Sorting runs on the schedulers set by RxUtil.applySchedulers; an
                            // error in that chain reports an empty message through showMineError.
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
                                            view.showMineCards(cardDatas);
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            view.showMineError("");

                                        }
                                    });
                        }
                    }

                    @Override
                    protected void onApiError(ApiException ex) {
                        // Partial results take the place of the error: if earlier pages loaded,
                        // they are sorted and shown as if loading had finished normally.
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
                                            view.showMineCards(cardDatas);
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            view.showMineError("");
                                        }
                                    });
                        }else{
                            // The API error message reaches the view only when no card was
                            // gathered.
                            view.showMineError(ex.getMessage());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // Transport failures go to showNetworkError, not showMineError, whether or
                        // not cards were gathered, and those cards are not reported.
                        view.showNetworkError("");
                    }
                });
    }

    /**
     * Same paging and sorting as loadMineCards, but results go to the shared-list callbacks.
     */
    private void loadSharedCards(final int type, int pageIndex, final int pageSize, final List<CardData> cards){
        final int nextIndex = pageIndex + 1;
        CardRepo.getInstance()
                .listCards(type, nextIndex, pageSize)
                .subscribe(new ApiSubscriber<Cards>() {
                    @Override
                    protected void onSuccess(Cards data) {
                        if (hasCards(data)) {

                            cards.addAll(data.getCards());
                            // Recurses with the same accumulator until an empty page ends the
                            // loop.
                            loadSharedCards(type, nextIndex, pageSize, cards);

                        } else {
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
                                            view.showSharedCards(cardDatas);
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            view.showSharedError("");
                                        }
                                    });
                        }
                    }

                    @Override
                    protected void onApiError(ApiException ex) {
                        // Same partial-result rule as the mine loader: gathered shared cards are
                        // still sorted and shown.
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
                                            view.showSharedCards(cardDatas);
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            view.showSharedError("");
                                        }
                                    });
                        }else{
                            // With no cards gathered, the API message goes to showSharedError.
                            view.showSharedError(ex.getMessage());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // Both list loaders report transport failures through this same call, with
                        // an empty message.
                        view.showNetworkError("");
                    }
                });
    }

    @Override
    public void searchCards(final List<String> keywords, int index, final int size, final List<CardData> cards) {
        final int nextIndex = index + 1;
        CardRepo.getInstance()
                .searchCards(keywords, nextIndex, size)
                .subscribe(new ApiSubscriber<Cards>() {
                    @Override
                    protected void onSuccess(Cards data) {
                        // The loop stops only on an empty or null page, as in the list loaders.
                        if (hasCards(data)){
                            cards.addAll(data.getCards());
                            searchCards(keywords, nextIndex, size, cards);
                        }else{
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
                                            // The sorted search results go to showSearchCards; a
                                            // failure in the sorting chain reports an empty
                                            // message.
                                            view.showSearchCards(cardDatas);
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            view.showSearchError("");
                                        }
                                    });
                        }
                    }

                    @Override
                    protected void onApiError(ApiException ex) {
                        // On an API error, search results already gathered are sorted and shown
                        // instead of the error.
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
                                            view.showSearchCards(cardDatas);
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            view.showSearchError("");
                                        }
                                    });
                        }else{
                            // The API message is shown only when the search gathered nothing.
                            view.showSearchError(ex.getMessage());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // A transport failure goes to showSearchError, not showNetworkError, and
                        // the cards gathered so far are not reported.
                        view.showSearchError("");
                    }
                });
    }

    @Override
    public void shareCards(Share2UserData datas) {
        // A single request with no paging; on success no response data is passed to the view.
        CardRepo.getInstance()
                .shareToUsers(datas)
                .subscribe(new ApiSubscriber<Sync2UserResponseDatas>() {
                    @Override
                    protected void onSuccess(Sync2UserResponseDatas data) {
                        view.onShareSuccess();
                    }

                    @Override
                    protected void onApiError(ApiException ex) {
                        // An API error passes its message to onShareError; a transport failure
                        // passes an empty one.
                        view.onShareError(ex.getMessage());
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        view.onShareError("");
                    }
                });
    }



    private boolean hasCards(Cards cards) {
        // A null list counts the same as an empty page and ends paging for any of the three
        // loaders.
        List<CardData> list = cards.getCards();
        if (list != null) {
            return list.size() >= 1;
        }
        return false;
    }

}
