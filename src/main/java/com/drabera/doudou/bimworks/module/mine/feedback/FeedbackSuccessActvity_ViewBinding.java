/*
 * Binds FeedbackSuccessActvity's close button field to its layout id and clears it on unbind.
 */
package com.drabera.doudou.bimworks.module.mine.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class FeedbackSuccessActvity_ViewBinding implements Unbinder {
  private FeedbackSuccessActvity target;

  @UiThread
  public FeedbackSuccessActvity_ViewBinding(FeedbackSuccessActvity target, View source) {
    this.target = target;

    target.mCloseButton = Utils.findRequiredViewAsType(source, R.id.feedback_success_close_button, "field 'mCloseButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackSuccessActvity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseButton = null;
  }
}
