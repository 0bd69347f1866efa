/*
 * MVP contract for the card user picker; both the View and the Presenter add nothing to BaseView
 * and BasePresenter.
 */
package com.drabera.doudou.bimworks.module.card.chooseuser;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;

public interface CardChooseUserContract {
  interface View extends BaseView {

  }

  abstract class Presenter extends BasePresenter {

  }
}
