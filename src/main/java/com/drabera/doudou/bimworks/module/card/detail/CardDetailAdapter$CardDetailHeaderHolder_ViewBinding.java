/*
 * Fills and later clears the single text field of a header row holder; the holder's constructor
 * reaches this class through ButterKnife.bind, which finds it by name.
 */
package com.drabera.doudou.bimworks.module.card.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class CardDetailAdapter$CardDetailHeaderHolder_ViewBinding implements Unbinder {
  private CardDetailAdapter.CardDetailHeaderHolder target;

  @UiThread
  public CardDetailAdapter$CardDetailHeaderHolder_ViewBinding(CardDetailAdapter.CardDetailHeaderHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout has no view with this id or if that view is not a TextView.
    target.headerContent = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'headerContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardDetailAdapter.CardDetailHeaderHolder target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerContent = null;
  }
}
