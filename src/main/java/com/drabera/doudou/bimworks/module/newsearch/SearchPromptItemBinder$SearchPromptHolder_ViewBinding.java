/*
 * Connects a prompt row's more icon, title and prompt text to the @BindView fields of
 * SearchPromptItemBinder.SearchPromptHolder. Construction fails if any id is missing or has
 * another type.
 */
package com.drabera.doudou.bimworks.module.newsearch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class SearchPromptItemBinder$SearchPromptHolder_ViewBinding implements Unbinder {
  private SearchPromptItemBinder.SearchPromptHolder target;

  @UiThread
  public SearchPromptItemBinder$SearchPromptHolder_ViewBinding(SearchPromptItemBinder.SearchPromptHolder target,
      View source) {
    this.target = target;

    target.mMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mMore'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.search_room_title, "field 'mTitle'", TextView.class);
    target.mPromptText = Utils.findRequiredViewAsType(source, R.id.search_room_head, "field 'mPromptText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPromptItemBinder.SearchPromptHolder target = this.target;
    // unbind may run once: it nulls the three fields and throws if called again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMore = null;
    target.mTitle = null;
    target.mPromptText = null;
  }
}
