/*
 * Assigns the feedback list activity's title, back icon and list fields to views found by id in
 * the given source view, and nulls them again on unbind. Each lookup throws an exception that
 * names the field if the layout lacks the id or holds a view of another type. Layout ids and field
 * types must therefore stay in step.
 */
package com.drabera.doudou.bimworks.module.mine.feedback.feedbacklist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class FeedbackSuggetsionAcitivy_ViewBinding implements Unbinder {
  private FeedbackSuggetsionAcitivy target;

  @UiThread
  public FeedbackSuggetsionAcitivy_ViewBinding(FeedbackSuggetsionAcitivy target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTitle'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'mBack'", ImageView.class);
    target.mSuggestRv = Utils.findRequiredViewAsType(source, R.id.rv_issue_suggest, "field 'mSuggestRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackSuggetsionAcitivy target = this.target;
    // A second unbind throws here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBack = null;
    target.mSuggestRv = null;
  }
}
