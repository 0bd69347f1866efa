package com.drabera.doudou.bimworks.module.card.detail;

import android.content.Context;

import com.drabera.doudou.bimworks.module.card.data.CardData;

import rx.Observable;
import rx.Subscriber;

/**
 * Holds the arguments of one export and runs runExport with the same code, context and data for
 * every subscriber.
 */
final /* synthetic */ class CardDetailPresenter$$Lambda$0 implements Observable.OnSubscribe {
  private final CardDetailPresenter presenter;
  private final int code;
  private final Context context;
  private final CardData data;

  private CardDetailPresenter$$Lambda$0(CardDetailPresenter presenter, int code, Context context, CardData data) {
    this.presenter = presenter;
    this.code = code;
    this.context = context;
    this.data = data;
  }

  @Override
  public void call(Object subscriber) {
    // The unchecked cast requires the subscriber to be an rx Subscriber.
    this.presenter.runExport(this.code, this.context, this.data, (Subscriber)subscriber);
  }
}
