/*
 * Looks up the avatar image, name text and delete button of a member item by id and stores them in
 * the holder's fields; unbind clears those fields through ButterKnife's Unbinder contract.
 */
package com.drabera.doudou.bimworks.module.videoconferencing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MemberAdapter$VideoHolder_ViewBinding implements Unbinder {
  private MemberAdapter.VideoHolder target;

  @UiThread
  public MemberAdapter$VideoHolder_ViewBinding(MemberAdapter.VideoHolder target, View source) {
    this.target = target;

    target.backImage = Utils.findRequiredViewAsType(source, R.id.iv_back_image, "field 'backImage'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'delete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberAdapter.VideoHolder target = this.target;
    // The first unbind nulls the target, so any later call fails here rather than clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImage = null;
    target.name = null;
    target.delete = null;
  }
}
