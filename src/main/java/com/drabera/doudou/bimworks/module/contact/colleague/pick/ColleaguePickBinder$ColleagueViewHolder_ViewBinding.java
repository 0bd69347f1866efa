/*
 * Connects the four view fields of a ColleagueViewHolder to child views of the item layout by id,
 * and nulls them again on unbind. Each lookup is required, so a missing id or a view of another
 * type fails while the holder is being constructed.
 */
package com.drabera.doudou.bimworks.module.contact.colleague.pick;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ColleaguePickBinder$ColleagueViewHolder_ViewBinding implements Unbinder {
  private ColleaguePickBinder.ColleagueViewHolder target;

  @UiThread
  public ColleaguePickBinder$ColleagueViewHolder_ViewBinding(ColleaguePickBinder.ColleagueViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name appears in the error raised when the view is absent or has the wrong
    // type.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.colleague_new_pick_avatar, "field 'mAvatar'", ImageView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_search_colleague, "field 'mCheckBox'", CheckBox.class);
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.tv_search_colleague_account, "field 'mAccount'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.colleague_new_pick_name, "field 'mName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColleaguePickBinder.ColleagueViewHolder target = this.target;
    // The first unbind sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mCheckBox = null;
    target.mAccount = null;
    target.mName = null;
  }
}
