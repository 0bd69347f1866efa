/*
 * Connects MemberDeleteFragment's annotated fields to views in its inflated layout and routes
 * clicks on the two image buttons to onLeftClick and onRightClick. The constructor does all the
 * wiring at once, and unbind reverses it by clearing the fields and click listeners. unbind may
 * run only once.
 */
package com.drabera.doudou.bimworks.module.videoconferencing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MemberDeleteFragment_ViewBinding implements Unbinder {
  private MemberDeleteFragment target;

  /**
   * Kept so unbind can detach the listener from the right button.
   */
  private View rightClickView;

  /**
   * Kept so unbind can detach the listener from the left button.
   */
  private View leftClickView;

  @UiThread
  public MemberDeleteFragment_ViewBinding(MemberDeleteFragment target, View source) {
    this.target = target;

    View view;
    target.leftTextView = Utils.findRequiredViewAsType(source, R.id.tv_text_v1, "field 'leftTextView'", TextView.class);
    // One lookup serves both as the field and as the click target. DebouncingOnClickListener
    // ignores rapid repeat taps, so a double tap does not fire the action twice.
    view = Utils.findRequiredView(source, R.id.iv_image_v2, "field 'rightImageView' and method 'onRightClick'");
    target.rightImageView = Utils.castView(view, R.id.iv_image_v2, "field 'rightImageView'", ImageView.class);
    rightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRightClick(v);
      }
    });
    target.rightTextView = Utils.findRequiredViewAsType(source, R.id.tv_text_v2, "field 'rightTextView'", TextView.class);
    target.blank = Utils.findRequiredViewAsType(source, R.id.blank_ll, "field 'blank'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_image_v1, "field 'leftImageView' and method 'onLeftClick'");
    target.leftImageView = Utils.castView(view, R.id.iv_image_v1, "field 'leftImageView'", ImageView.class);
    leftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLeftClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberDeleteFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftTextView = null;
    target.rightImageView = null;
    target.rightTextView = null;
    target.blank = null;
    target.leftImageView = null;

    // Removing the listeners means the views no longer hold the anonymous classes that reference
    // the fragment.
    rightClickView.setOnClickListener(null);
    rightClickView = null;
    leftClickView.setOnClickListener(null);
    leftClickView = null;
  }
}
