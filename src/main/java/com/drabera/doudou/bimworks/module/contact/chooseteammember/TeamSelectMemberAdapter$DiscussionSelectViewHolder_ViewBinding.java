/*
 * Connects the select item holder to its layout: the constructor finds the avatar image view in
 * the item view and stores it on the holder, and unbind clears that reference so the holder no
 * longer holds the view.
 */
package com.drabera.doudou.bimworks.module.contact.chooseteammember;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class TeamSelectMemberAdapter$DiscussionSelectViewHolder_ViewBinding implements Unbinder {
  private TeamSelectMemberAdapter.DiscussionSelectViewHolder holder;

  @UiThread
  public TeamSelectMemberAdapter$DiscussionSelectViewHolder_ViewBinding(TeamSelectMemberAdapter.DiscussionSelectViewHolder holder,
      View source) {
    this.holder = holder;
    // Throws if the item layout has no view with this id or that view is not an ImageView.
    holder.mImageView = Utils.findRequiredViewAsType(source, R.id.select_user_img, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamSelectMemberAdapter.DiscussionSelectViewHolder holder = this.holder;
    // A second unbind fails here, because the first one set the holder reference to null.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mImageView = null;
  }
}
