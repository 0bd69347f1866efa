package com.drabera.doudou.bimworks.module.card.detail;

import rx.Subscriber;

/**
 * Forwards the export result to the presenter's view. The presenter field must be set before any
 * event arrives.
 */
class CardDetailPresenter$2 extends Subscriber<String> {
   CardDetailPresenter presenter;

   public void onNext(String s) {
     this.showCard(s);
   }
   public void onCompleted() {
      presenter.view.hideLoading();
   }
   public void onError(Throwable e) {
      presenter.view.showError("");
      presenter.view.hideLoading();
   }

  public void showCard(String cardId) {
    presenter.view.showContent(cardId);
  }
}
