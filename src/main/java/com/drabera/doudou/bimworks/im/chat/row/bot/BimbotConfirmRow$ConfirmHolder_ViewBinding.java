/*
 * Connects a ConfirmHolder to its layout on top of the InfoHolder bindings. The constructor calls
 * the parent binding first, so the shared info views are set before tvNegative, vNoNeed, vDone and
 * tvPositive are looked up. Any missing view, or one of the wrong type, makes binding fail. unbind
 * reverses the order: it clears this class's fields first, then calls super.unbind.
 */
package com.drabera.doudou.bimworks.im.chat.row.bot;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.row.MessageRow$InfoHolder_ViewBinding;

public class BimbotConfirmRow$ConfirmHolder_ViewBinding extends MessageRow$InfoHolder_ViewBinding {
  private BimbotConfirmRow.ConfirmHolder target;

  @UiThread
  public BimbotConfirmRow$ConfirmHolder_ViewBinding(BimbotConfirmRow.ConfirmHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.tvNegative = Utils.findRequiredViewAsType(source, R.id.tv_negative, "field 'tvNegative'", TextView.class);
    target.vNoNeed = Utils.findRequiredView(source, R.id.layout_no_need, "field 'vNoNeed'");
    target.vDone = Utils.findRequiredView(source, R.id.layout_done, "field 'vDone'");
    target.tvPositive = Utils.findRequiredViewAsType(source, R.id.tv_positive, "field 'tvPositive'", TextView.class);
  }

  @Override
  public void unbind() {
    BimbotConfirmRow.ConfirmHolder target = this.target;
    // A repeated unbind throws here, before the parent unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNegative = null;
    target.vNoNeed = null;
    target.vDone = null;
    target.tvPositive = null;

    super.unbind();
  }
}
