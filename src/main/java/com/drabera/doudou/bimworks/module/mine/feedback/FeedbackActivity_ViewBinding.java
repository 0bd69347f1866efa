/*
 * Binds FeedbackActivity's four view fields to their layout ids and clears them again. The
 * constructor looks up each required view in source and casts it. unbind nulls the fields and may
 * run only once.
 */
package com.drabera.doudou.bimworks.module.mine.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the layout or
    // the view is of a different type.
    target.mSuggestEdit = Utils.findRequiredViewAsType(source, R.id.feedback_suggest_edit_text_view, "field 'mSuggestEdit'", EditText.class);
    target.mIssueEdit = Utils.findRequiredViewAsType(source, R.id.feedback_issue_edit_text_view, "field 'mIssueEdit'", EditText.class);
    target.mSubmitView = Utils.findRequiredViewAsType(source, R.id.feedback_submit_button, "field 'mSubmitView'", TextView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.feedback_root_layout, "field 'mRootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSuggestEdit = null;
    target.mIssueEdit = null;
    target.mSubmitView = null;
    target.mRootLayout = null;
  }
}
