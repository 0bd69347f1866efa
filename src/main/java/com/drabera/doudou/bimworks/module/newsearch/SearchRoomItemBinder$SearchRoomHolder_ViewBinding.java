/*
 * Connects a room row's head image, title and content text to the @BindView fields of
 * SearchRoomItemBinder.SearchRoomHolder by id. Construction throws if a view is missing or has
 * another type, and unbind nulls the fields again.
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

public class SearchRoomItemBinder$SearchRoomHolder_ViewBinding implements Unbinder {
  private SearchRoomItemBinder.SearchRoomHolder target;

  @UiThread
  public SearchRoomItemBinder$SearchRoomHolder_ViewBinding(SearchRoomItemBinder.SearchRoomHolder target,
      View source) {
    this.target = target;

    target.mContent = Utils.findRequiredViewAsType(source, R.id.search_room_content, "field 'mContent'", TextView.class);
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.search_room_head, "field 'mHeadView'", ImageView.class);
    target.mSearchTitle = Utils.findRequiredViewAsType(source, R.id.search_room_title, "field 'mSearchTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchRoomItemBinder.SearchRoomHolder target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mHeadView = null;
    target.mSearchTitle = null;
  }
}
