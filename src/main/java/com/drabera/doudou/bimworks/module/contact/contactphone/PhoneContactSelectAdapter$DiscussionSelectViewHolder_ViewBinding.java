/*
 * Assigns the avatar ImageView of a strip row to its view holder and clears it on unbind; the
 * lookup throws if the row has no select_user_img view or it isn't an ImageView.
 */
package com.drabera.doudou.bimworks.module.contact.contactphone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class PhoneContactSelectAdapter$DiscussionSelectViewHolder_ViewBinding implements Unbinder {
  private PhoneContactSelectAdapter.DiscussionSelectViewHolder target;

  @UiThread
  public PhoneContactSelectAdapter$DiscussionSelectViewHolder_ViewBinding(PhoneContactSelectAdapter.DiscussionSelectViewHolder target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.select_user_img, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneContactSelectAdapter.DiscussionSelectViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a repeated unbind fail at once.
    this.target = null;

    target.mImageView = null;
  }
}
