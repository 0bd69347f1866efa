/*
 * Binds and unbinds the single TextView of a list-dialog row. The constructor finds view_item_list
 * in the row and stores it in the holder's mPhone, and unbind clears that field.
 */
package com.drabera.doudou.bimworks.module.userinfo.listdialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ListDialog$DialogListAdapter$DialogListHolder_ViewBinding implements Unbinder {
  private ListDialog.DialogListAdapter.DialogListHolder target;

  @UiThread
  public ListDialog$DialogListAdapter$DialogListHolder_ViewBinding(ListDialog.DialogListAdapter.DialogListHolder target, View source) {
    this.target = target;

    target.mPhone = Utils.findRequiredViewAsType(source, R.id.view_item_list, "field 'mPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListDialog.DialogListAdapter.DialogListHolder target = this.target;
    // Because target is cleared on the first unbind, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhone = null;
  }
}
