/*
 * Fills the six view fields of a detail row holder from its inflated row and clears them on
 * unbind. The holder's constructor triggers this through ButterKnife.bind, and the adapter then
 * reads these fields on every bind.
 */
package com.drabera.doudou.bimworks.module.card.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class CardDetailAdapter$CardDetailHolder_ViewBinding implements Unbinder {
  private CardDetailAdapter.CardDetailHolder target;

  @UiThread
  public CardDetailAdapter$CardDetailHolder_ViewBinding(CardDetailAdapter.CardDetailHolder target, View source) {
    this.target = target;

    target.buttonContainer = Utils.findRequiredViewAsType(source, R.id.button_container, "field 'buttonContainer'", FrameLayout.class);
    // divider is looked up with no type check, so any view class with that id is accepted. The
    // other five are cast and fail with an exception naming the field if the class differs.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.invite = Utils.findRequiredViewAsType(source, R.id.btn_invite, "field 'invite'", Button.class);
    target.registered = Utils.findRequiredViewAsType(source, R.id.tv_registered, "field 'registered'", TextView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.tv_card_label, "field 'label'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.tv_card_value, "field 'value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardDetailAdapter.CardDetailHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind throw rather than run twice.
    this.target = null;

    target.buttonContainer = null;
    target.divider = null;
    target.invite = null;
    target.registered = null;
    target.label = null;
    target.value = null;
  }
}
