/*
 * Connects ListDialog's cancel button and RecyclerView fields to views found in the given source.
 * unbind sets both back to null so the dialog no longer refers to them.
 */
package com.drabera.doudou.bimworks.module.userinfo.listdialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ListDialog_ViewBinding implements Unbinder {
  private ListDialog target;

  @UiThread
  public ListDialog_ViewBinding(ListDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain both views.
    target.mCancle = Utils.findRequiredViewAsType(source, R.id.btn_dialog_list_cancel, "field 'mCancle'", Button.class);
    target.mShareRc = Utils.findRequiredViewAsType(source, R.id.dialog_list_rc, "field 'mShareRc'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancle = null;
    target.mShareRc = null;
  }
}
