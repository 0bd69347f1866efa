/*
 * Binds the BIM card fragment's annotated fields to views found in the given source view, and
 * clears them again on unbind.
 */
package com.drabera.doudou.bimworks.module.workbench.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class CardBimFragment_ViewBinding implements Unbinder {
  private CardBimFragment target;

  @UiThread
  public CardBimFragment_ViewBinding(CardBimFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has a different type, and
    // names the field in the message, so a layout change fails here rather than later.
    target.mMoreView = Utils.findRequiredViewAsType(source, R.id.workbench_card_bim_title_more_view, "field 'mMoreView'", ImageView.class);
    target.mBimEmptyStub = Utils.findRequiredViewAsType(source, R.id.workbench_card_bim_empty_view_stub, "field 'mBimEmptyStub'", ViewStub.class);
    target.mBimNameView = Utils.findRequiredViewAsType(source, R.id.workbench_card_bim_title_name_view, "field 'mBimNameView'", TextView.class);
    target.mBimDataStub = Utils.findRequiredViewAsType(source, R.id.workbench_card_bim_view_stub, "field 'mBimDataStub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardBimFragment target = this.target;
    // Unbinding twice is rejected; target is cleared first so any later call sees the null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMoreView = null;
    target.mBimEmptyStub = null;
    target.mBimNameView = null;
    target.mBimDataStub = null;
  }
}
