/*
 * Connects the select_user_img view of a strip item to DiscussionSelectViewHolder.mImageView when
 * the holder is built. unbind nulls it and clears the target, so calling unbind a second time
 * throws.
 */
package com.drabera.doudou.bimworks.module.contact.frequentcontact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class FrequentContactSelectAdapter$DiscussionSelectViewHolder_ViewBinding implements Unbinder {
  private FrequentContactSelectAdapter.DiscussionSelectViewHolder target;

  @UiThread
  public FrequentContactSelectAdapter$DiscussionSelectViewHolder_ViewBinding(FrequentContactSelectAdapter.DiscussionSelectViewHolder target,
      View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.select_user_img, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrequentContactSelectAdapter.DiscussionSelectViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
