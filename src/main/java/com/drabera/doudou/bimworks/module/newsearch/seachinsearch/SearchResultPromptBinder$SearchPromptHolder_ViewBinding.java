/*
 * Binds the prompt text view of a SearchPromptHolder: the constructor finds it by ID in source and
 * stores it in promptTv, and unbind sets it back to null.
 */
package com.drabera.doudou.bimworks.module.newsearch.seachinsearch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class SearchResultPromptBinder$SearchPromptHolder_ViewBinding implements Unbinder {
  private SearchResultPromptBinder.SearchPromptHolder target;

  @UiThread
  public SearchResultPromptBinder$SearchPromptHolder_ViewBinding(
      SearchResultPromptBinder.SearchPromptHolder target, View source) {
    this.target = target;

    // Throws if source has no view with this ID or that view is not a TextView.
    target.promptTv = Utils.findRequiredViewAsType(source, R.id.prompt_tv, "field 'promptTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultPromptBinder.SearchPromptHolder target = this.target;
    // A repeat unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promptTv = null;
  }
}
