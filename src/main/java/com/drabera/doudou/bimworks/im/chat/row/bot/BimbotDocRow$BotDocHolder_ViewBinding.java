/*
 * Binds BotDocHolder's root layout field after the superclass constructor has bound the InfoHolder
 * fields. On unbind it clears that field first and then lets the superclass clear its own fields.
 * A second unbind throws IllegalStateException.
 */
package com.drabera.doudou.bimworks.im.chat.row.bot;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.row.MessageRow$InfoHolder_ViewBinding;

public class BimbotDocRow$BotDocHolder_ViewBinding extends MessageRow$InfoHolder_ViewBinding {
  private BimbotDocRow.BotDocHolder target;

  @UiThread
  public BimbotDocRow$BotDocHolder_ViewBinding(BimbotDocRow.BotDocHolder target, View source) {
    super(target, source);
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.vg_root_layout, "field 'rootLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BimbotDocRow.BotDocHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;

    // Runs last, so the parent binding clears the inherited fields after this class clears its
    // own.
    super.unbind();
  }
}
