/*
 * Binds the five views of a ColleaguesTreesActivity.UserHolder from a source view and clears them
 * again on unbind. Every lookup is required and typed, so a missing id or a wrong view class fails
 * during construction. A second unbind throws, since the first drops the target reference.
 */
package com.drabera.doudou.bimworks.module.colleagues.tree;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ColleaguesTreesActivity$UserHolder_ViewBinding implements Unbinder {
  private ColleaguesTreesActivity.UserHolder target;

  @UiThread
  public ColleaguesTreesActivity$UserHolder_ViewBinding(ColleaguesTreesActivity.UserHolder target,
      View source) {
    // Stored so that unbind can later null every bound field of this same holder.
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_search_colleague_name, "field 'tvName'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.img_search_colleague_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_search_colleague_account, "field 'tvAccount'", TextView.class);
    target.tvOp = Utils.findRequiredViewAsType(source, R.id.tv_search_colleague_op, "field 'tvOp'", TextView.class);
    target.holderView = Utils.findRequiredViewAsType(source, R.id.vg_search_colleague_user, "field 'holderView'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColleaguesTreesActivity.UserHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivAvatar = null;
    target.tvAccount = null;
    target.tvOp = null;
    target.holderView = null;
  }
}
