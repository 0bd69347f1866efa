/*
 * Fills the five view fields of ColleaguesSearchActivity.UserHolder from the search screen's
 * layout and clears them again on unbind. The activity binds a plain UserHolder object against
 * itself, so each lookup searches the whole activity window rather than a single row.
 */
package com.drabera.doudou.bimworks.module.colleagues.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ColleaguesSearchActivity$UserHolder_ViewBinding implements Unbinder {
  private ColleaguesSearchActivity.UserHolder target;

  @UiThread
  public ColleaguesSearchActivity$UserHolder_ViewBinding(ColleaguesSearchActivity.UserHolder target,
      View source) {
    this.target = target;

    // The ids have the same names as those in the tree-pick row binding, but here they resolve
    // within the activity's own layout.
    target.tvOp = Utils.findRequiredViewAsType(source, R.id.tv_search_colleague_op, "field 'tvOp'", TextView.class);
    target.holderView = Utils.findRequiredViewAsType(source, R.id.vg_search_colleague_user, "field 'holderView'", ViewGroup.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_search_colleague_account, "field 'tvAccount'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.img_search_colleague_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_search_colleague_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColleaguesSearchActivity.UserHolder target = this.target;
    // Unbinding twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOp = null;
    target.holderView = null;
    target.tvAccount = null;
    target.ivAvatar = null;
    target.tvName = null;
  }
}
