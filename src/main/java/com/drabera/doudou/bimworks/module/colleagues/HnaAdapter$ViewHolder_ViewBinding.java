/*
 * Connects the six views of a HnaAdapter.ViewHolder (account, avatar, operation label, name,
 * checkbox and user row) to the views in its item by id, and clears them on unbind. Each lookup
 * fails if the id is missing or the view has another type, so the row layout must contain all six.
 */
package com.drabera.doudou.bimworks.module.colleagues;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class HnaAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HnaAdapter.ViewHolder target;

  @UiThread
  public HnaAdapter$ViewHolder_ViewBinding(HnaAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_search_colleague_account, "field 'tvAccount'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.img_search_colleague_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvOp = Utils.findRequiredViewAsType(source, R.id.tv_search_colleague_op, "field 'tvOp'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_search_colleague_name, "field 'tvName'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_search_colleague, "field 'checkBox'", CheckBox.class);
    target.holderView = Utils.findRequiredViewAsType(source, R.id.vg_search_colleague_user, "field 'holderView'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HnaAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccount = null;
    target.ivAvatar = null;
    target.tvOp = null;
    target.tvName = null;
    target.checkBox = null;
    target.holderView = null;
  }
}
