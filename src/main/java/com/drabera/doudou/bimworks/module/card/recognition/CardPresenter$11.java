package com.drabera.doudou.bimworks.module.card.recognition;

import rx.Subscriber;

/**
 * Forwards the contact id to showShareUrl, and an error forwards null. presenter.view is used
 * directly, so it must be set when results arrive.
 */
class CardPresenter$11 extends Subscriber {
  CardPresenter presenter;

  @Override
  public void onCompleted() {
  }

  @Override
  public void onError(Throwable e) {
    presenter.view.showShareUrl(null);
  }

  @Override
  public void onNext(Object o) {
    onUrlReady((String) o);
  }

  public void onUrlReady(String str) {
    presenter.view.showShareUrl(str);
  }
}
