/*
 * Finds the dialog's grid RecyclerView and cancel button by id in the source view and assigns them
 * to the dialog's fields; unbind nulls both again. Each lookup throws if its id is missing or
 * holds the wrong view type, and unbind can run only once per binding.
 */
package com.drabera.doudou.bimworks.module.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target, View source) {
    this.target = target;

    target.mShareRc = Utils.findRequiredViewAsType(source, R.id.dialog_share_rc, "field 'mShareRc'", RecyclerView.class);
    target.mCancle = Utils.findRequiredViewAsType(source, R.id.btn_dialog_share_cancel, "field 'mCancle'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeat call hits the check above.
    this.target = null;

    target.mShareRc = null;
    target.mCancle = null;
  }
}
