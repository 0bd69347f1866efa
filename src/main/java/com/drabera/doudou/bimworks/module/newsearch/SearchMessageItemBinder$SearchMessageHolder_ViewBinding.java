/*
 * Connects a message search row holder to its avatar, title and content views found by id. unbind
 * nulls those three fields so the holder drops the row's views. A second unbind throws, because
 * the first clears the stored holder.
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

public class SearchMessageItemBinder$SearchMessageHolder_ViewBinding implements Unbinder {
  private SearchMessageItemBinder.SearchMessageHolder holder;

  @UiThread
  public SearchMessageItemBinder$SearchMessageHolder_ViewBinding(
      SearchMessageItemBinder.SearchMessageHolder holder, View source) {
    this.holder = holder;
    // Each lookup throws if the inflated row lacks the id or the view has another type; the quoted
    // field name only labels that error.
    holder.mContent = Utils.findRequiredViewAsType(source, R.id.search_room_content, "field 'mContent'", TextView.class);
    holder.mSearchTitle = Utils.findRequiredViewAsType(source, R.id.search_room_title, "field 'mSearchTitle'", TextView.class);
    holder.mHeadView = Utils.findRequiredViewAsType(source, R.id.search_room_head, "field 'mHeadView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMessageItemBinder.SearchMessageHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mContent = null;
    holder.mSearchTitle = null;
    holder.mHeadView = null;
  }
}
