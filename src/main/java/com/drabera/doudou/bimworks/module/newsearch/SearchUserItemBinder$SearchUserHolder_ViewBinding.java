/*
 * Connects a SearchUserHolder to its item layout: the constructor fills the holder's name and head
 * view fields from source, and unbind clears them so the holder keeps no views.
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

public class SearchUserItemBinder$SearchUserHolder_ViewBinding implements Unbinder {
  private SearchUserItemBinder.SearchUserHolder target;

  @UiThread
  public SearchUserItemBinder$SearchUserHolder_ViewBinding(SearchUserItemBinder.SearchUserHolder target,
      View source) {
    this.target = target;

    // Throws if the ID is missing from source or the view there is not of the requested type; the
    // quoted field name appears in that error.
    target.mName = Utils.findRequiredViewAsType(source, R.id.search_user_title, "field 'mName'", TextView.class);
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.search_user_head, "field 'mHeadView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchUserItemBinder.SearchUserHolder target = this.target;
    // Clearing target first makes a second unbind fail here instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mHeadView = null;
  }
}
