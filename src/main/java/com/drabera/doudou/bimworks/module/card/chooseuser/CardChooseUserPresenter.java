/*
 * Concrete presenter with no behaviour beyond the contract's base presenter.
 */
package com.drabera.doudou.bimworks.module.card.chooseuser;

public class CardChooseUserPresenter extends CardChooseUserContract.Presenter {
}
