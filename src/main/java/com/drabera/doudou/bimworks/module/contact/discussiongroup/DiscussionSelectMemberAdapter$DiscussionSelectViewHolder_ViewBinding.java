/*
 * Binds the avatar image view of a DiscussionSelectViewHolder by id within its item view. unbind
 * nulls the field and drops the target, so unbinding twice throws IllegalStateException.
 */
package com.drabera.doudou.bimworks.module.contact.discussiongroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class DiscussionSelectMemberAdapter$DiscussionSelectViewHolder_ViewBinding implements Unbinder {
  private DiscussionSelectMemberAdapter.DiscussionSelectViewHolder target;

  @UiThread
  public DiscussionSelectMemberAdapter$DiscussionSelectViewHolder_ViewBinding(
      DiscussionSelectMemberAdapter.DiscussionSelectViewHolder target, View source) {
    this.target = target;

    // The lookup is required and typed, so a missing id or a view that is not an ImageView throws
    // while the holder is created.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.select_user_img, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscussionSelectMemberAdapter.DiscussionSelectViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
