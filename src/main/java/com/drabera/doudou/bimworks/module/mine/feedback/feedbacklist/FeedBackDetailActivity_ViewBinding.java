/*
 * Binds the seven view fields of FeedBackDetailActivity to their layout ids, including the toolbar
 * back arrow and title, and nulls them on unbind.
 */
package com.drabera.doudou.bimworks.module.mine.feedback.feedbacklist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class FeedBackDetailActivity_ViewBinding implements Unbinder {
  private FeedBackDetailActivity target;

  @UiThread
  public FeedBackDetailActivity_ViewBinding(FeedBackDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has an unexpected
    // type; a layout change that drops one of these ids fails here in onCreate.
    target.mSuggestTime = Utils.findRequiredViewAsType(source, R.id.suggest_time, "field 'mSuggestTime'", TextView.class);
    target.mSuggestion = Utils.findRequiredViewAsType(source, R.id.suggest_suggestion, "field 'mSuggestion'", TextView.class);
    target.mSuggestIssue = Utils.findRequiredViewAsType(source, R.id.suggest_issue, "field 'mSuggestIssue'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'mBack'", ImageView.class);
    target.mSuggestName = Utils.findRequiredViewAsType(source, R.id.suggest_name, "field 'mSuggestName'", TextView.class);
    target.mSuggestImg = Utils.findRequiredViewAsType(source, R.id.suggest_img, "field 'mSuggestImg'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackDetailActivity target = this.target;
    // Only one unbind is allowed; target is nulled so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSuggestTime = null;
    target.mSuggestion = null;
    target.mSuggestIssue = null;
    target.mBack = null;
    target.mSuggestName = null;
    target.mSuggestImg = null;
    target.mTitle = null;
  }
}
