/*
 * Binds PickResultAdapter.ViewHolder's avatar ImageView from the item layout by id, failing at
 * bind time if that view is missing or is not an ImageView; unbind clears the field and throws if
 * it is called a second time.
 */
package com.drabera.doudou.bimworks.module.colleagues.pick;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class PickResultAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PickResultAdapter.ViewHolder target;

  @UiThread
  public PickResultAdapter$ViewHolder_ViewBinding(PickResultAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickResultAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
  }
}
