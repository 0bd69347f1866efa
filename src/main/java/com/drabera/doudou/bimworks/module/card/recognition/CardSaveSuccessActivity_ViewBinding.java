/*
 * Connects the four text-view fields of CardSaveSuccessActivity to their views in the given root
 * by id, and clears them again on unbind. findRequiredViewAsType fails if an id is missing or the
 * view has another type, so the layout must contain all four.
 */
package com.drabera.doudou.bimworks.module.card.recognition;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class CardSaveSuccessActivity_ViewBinding implements Unbinder {
  private CardSaveSuccessActivity target;

  @UiThread
  public CardSaveSuccessActivity_ViewBinding(CardSaveSuccessActivity target, View source) {
    this.target = target;

    target.mCardAddNext = Utils.findRequiredViewAsType(source, R.id.tv_card_add_next, "field 'mCardAddNext'", TextView.class);
    target.mCardSaveLookResult = Utils.findRequiredViewAsType(source, R.id.tv_card_save_look_result, "field 'mCardSaveLookResult'", TextView.class);
    target.mCardSaveHint = Utils.findRequiredViewAsType(source, R.id.tv_card_save_hint, "field 'mCardSaveHint'", TextView.class);
    target.mTvCardSaveShare = Utils.findRequiredViewAsType(source, R.id.tv_card_save_share, "field 'mTvCardSaveShare'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardSaveSuccessActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardAddNext = null;
    target.mCardSaveLookResult = null;
    target.mCardSaveHint = null;
    target.mTvCardSaveShare = null;
  }
}
