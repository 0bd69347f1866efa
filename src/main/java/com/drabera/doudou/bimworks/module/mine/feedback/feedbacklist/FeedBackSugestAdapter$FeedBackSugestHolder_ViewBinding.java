/*
 * Binds the five view fields of a feedback list row holder to the row layout ids and nulls them on
 * unbind.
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

public class FeedBackSugestAdapter$FeedBackSugestHolder_ViewBinding implements Unbinder {
  private FeedBackSugestAdapter.FeedBackSugestHolder target;

  @UiThread
  public FeedBackSugestAdapter$FeedBackSugestHolder_ViewBinding(FeedBackSugestAdapter.FeedBackSugestHolder target,
      View source) {
    this.target = target;

    // These ids are the same ones the detail screen uses, so the row layout and the detail layout
    // must both define them.
    target.suggestTime = Utils.findRequiredViewAsType(source, R.id.suggest_time, "field 'suggestTime'", TextView.class);
    target.suggestIssue = Utils.findRequiredViewAsType(source, R.id.suggest_issue, "field 'suggestIssue'", TextView.class);
    target.suggestImg = Utils.findRequiredViewAsType(source, R.id.suggest_img, "field 'suggestImg'", ImageView.class);
    target.suggestName = Utils.findRequiredViewAsType(source, R.id.suggest_name, "field 'suggestName'", TextView.class);
    target.suggestion = Utils.findRequiredViewAsType(source, R.id.suggest_suggestion, "field 'suggestion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackSugestAdapter.FeedBackSugestHolder target = this.target;
    // A second unbind throws IllegalStateException, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.suggestTime = null;
    target.suggestIssue = null;
    target.suggestImg = null;
    target.suggestName = null;
    target.suggestion = null;
  }
}
