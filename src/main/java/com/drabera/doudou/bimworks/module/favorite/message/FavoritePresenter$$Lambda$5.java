package com.drabera.doudou.bimworks.module.favorite.message;

import rx.functions.Action0;

/**
 * Action0 that calls hideLoading on the held presenter, which calls view.refresh.
 */
final /* synthetic */ class FavoritePresenter$$Lambda$5 implements Action0 {
  private FavoritePresenter arg$1;

  FavoritePresenter$$Lambda$5(FavoritePresenter favoritePresenter) {
    this.arg$1 = favoritePresenter;
  }

  @Override
  public void call() {
    this.arg$1.hideLoading();
  }
}
