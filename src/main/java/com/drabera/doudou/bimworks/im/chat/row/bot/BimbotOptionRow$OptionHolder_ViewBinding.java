/*
 * Binds the option list view of an option-row holder on top of the info-holder binding it extends:
 * the parent constructor binds its own fields first, then the RecyclerView is looked up by id.
 */
package com.drabera.doudou.bimworks.im.chat.row.bot;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.row.MessageRow$InfoHolder_ViewBinding;

public class BimbotOptionRow$OptionHolder_ViewBinding extends MessageRow$InfoHolder_ViewBinding {
  private BimbotOptionRow.OptionHolder target;

  @UiThread
  public BimbotOptionRow$OptionHolder_ViewBinding(BimbotOptionRow.OptionHolder target, View source) {
    super(target, source);

    this.target = target;

    target.rvOption = Utils.findRequiredViewAsType(source, R.id.rv_option, "field 'rvOption'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BimbotOptionRow.OptionHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOption = null;

    // This class's field is cleared before the parent's unbind, and a second call throws because
    // target is already null.
    super.unbind();
  }
}
