package com.drabera.doudou.bimworks.module.card.recognition;

import android.content.Context;

import com.drabera.doudou.bimworks.module.card.data.CardData;

import rx.Observable;
import rx.Subscriber;

/**
 * Emits one contact id: type 1000 always creates a contact, 1001 reuses or refreshes one. Any
 * other type emits nothing and never completes. Exceptions go to onError.
 */
class CardPresenter$12 implements Observable.OnSubscribe<String> {
  Context context;

  CardData data;

  int type;

  CardPresenter presenter;

  @Override
  public void call(Subscriber<? super String> subscriber) {
    emitResult(subscriber);
  }

  public void emitResult(Subscriber<? super String> subscriber) {
    try {

      if (type == 1000) {
        subscriber.onNext(presenter.cacheVCard(context, data));
        subscriber.onCompleted();
      }
      if (type == 1001) {
        subscriber.onNext(presenter.getVCard(context, data));
        subscriber.onCompleted();
      }
    } catch (Exception e) {
      subscriber.onError(e);
    }
  }
}
