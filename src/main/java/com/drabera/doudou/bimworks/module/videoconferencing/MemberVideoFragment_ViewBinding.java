/*
 * Assigns MemberVideoFragment's cancel icon and video container from its inflated layout, and
 * unbind clears both fields. No click listeners are attached here, because the fragment sets its
 * own in onCreateView. A second unbind throws, since target is null after the first one.
 */
package com.drabera.doudou.bimworks.module.videoconferencing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MemberVideoFragment_ViewBinding implements Unbinder {
  private MemberVideoFragment target;

  @UiThread
  public MemberVideoFragment_ViewBinding(MemberVideoFragment target, View source) {
    this.target = target;

    target.cancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'cancel'", ImageView.class);
    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'videoContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.videoContainer = null;
  }
}
