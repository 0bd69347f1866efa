package com.drabera.doudou.bimworks.module.card.recognition;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.module.card.data.SaveSharedData;

/**
 * Success reports 273 through showCardSuccess with no data. API errors and other failures both
 * report 0 through showCardResult.
 */
class CardPresenter$8 extends ApiSubscriber<SaveSharedData> {
  CardPresenter presenter;

  @Override
  protected void onSuccess(SaveSharedData data) {
    if (presenter.view != null)
      presenter.view.showCardSuccess(273,null);
  }

  @Override
  protected void onApiError(ApiException ex) {
    if (presenter.view != null)
      presenter.view.showCardResult(0, null);
  }

  @Override
  protected void onFailure(Throwable e) {
    if (presenter.view != null)
      presenter.view.showCardResult(0, null);
  }
}
