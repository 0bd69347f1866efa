/*
 * Binds the six child views of one tree-pick row into the fields of HnaTreePickAdapter.ViewHolder
 * and clears them again on unbind. ButterKnife.bind in the holder's constructor finds this class
 * by its name and runs this constructor once for each inflated row.
 */
package com.drabera.doudou.bimworks.module.colleagues.pick.treepick;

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

public class HnaTreePickAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HnaTreePickAdapter.ViewHolder target;

  @UiThread
  public HnaTreePickAdapter$ViewHolder_ViewBinding(HnaTreePickAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, fails here with an
    // exception that names the field in quotes instead of leaving the field null.
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_search_colleague_account, "field 'tvAccount'", TextView.class);
    target.tvOp = Utils.findRequiredViewAsType(source, R.id.tv_search_colleague_op, "field 'tvOp'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_search_colleague_name, "field 'tvName'", TextView.class);
    target.holderView = Utils.findRequiredViewAsType(source, R.id.vg_search_colleague_user, "field 'holderView'", ViewGroup.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.img_search_colleague_avatar, "field 'ivAvatar'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_search_colleague, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HnaTreePickAdapter.ViewHolder target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccount = null;
    target.tvOp = null;
    target.tvName = null;
    target.holderView = null;
    target.ivAvatar = null;
    target.checkBox = null;
  }
}
