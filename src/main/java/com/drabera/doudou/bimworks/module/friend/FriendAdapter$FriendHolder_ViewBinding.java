/*
 * Fills a FriendHolder's avater and name fields from its item view by id, and sets them to null on
 * unbind. A missing id or a view of the wrong type makes the constructor throw.
 */
package com.drabera.doudou.bimworks.module.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class FriendAdapter$FriendHolder_ViewBinding implements Unbinder {
  private FriendAdapter.FriendHolder target;

  @UiThread
  public FriendAdapter$FriendHolder_ViewBinding(FriendAdapter.FriendHolder target, View source) {
    this.target = target;

    target.avater = Utils.findRequiredViewAsType(source, R.id.iv_friend_avater, "field 'avater'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_friend_name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendAdapter.FriendHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avater = null;
    target.name = null;
  }
}
