/*
 * Binds the select_user_img view of a ForwardSelectViewHolder through ButterKnife and clears that
 * field again on unbind.
 */
package com.drabera.doudou.bimworks.module.contact.forwardchoosmember;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ForwardSelectMemberAdapter$ForwardSelectViewHolder_ViewBinding implements Unbinder {
  private ForwardSelectMemberAdapter.ForwardSelectViewHolder target;

  @UiThread
  public ForwardSelectMemberAdapter$ForwardSelectViewHolder_ViewBinding(
      ForwardSelectMemberAdapter.ForwardSelectViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks select_user_img or that view is not an
    // ImageView.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.select_user_img, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForwardSelectMemberAdapter.ForwardSelectViewHolder target = this.target;
    // A second unbind throws rather than doing nothing, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
