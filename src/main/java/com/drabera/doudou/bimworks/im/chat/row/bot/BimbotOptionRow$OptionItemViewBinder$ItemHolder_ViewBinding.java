/*
 * Binds the name text and icon of one option item holder from its inflated view, and clears both
 * on unbind.
 */
package com.drabera.doudou.bimworks.im.chat.row.bot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class BimbotOptionRow$OptionItemViewBinder$ItemHolder_ViewBinding implements Unbinder {
  private BimbotOptionRow.OptionItemViewBinder.ItemHolder target;

  @UiThread
  public BimbotOptionRow$OptionItemViewBinder$ItemHolder_ViewBinding(BimbotOptionRow.OptionItemViewBinder.ItemHolder target, View source) {
    this.target = target;

    // Each lookup throws if the item layout lacks the id or if the view has a different type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_option_name, "field 'tvName'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_option_icon, "field 'ivLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BimbotOptionRow.OptionItemViewBinder.ItemHolder target = this.target;
    // Guards against a double unbind; target is nulled before the fields, and once the fields are
    // nulled the holder no longer refers to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivLogo = null;
  }
}
