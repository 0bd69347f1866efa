/*
 * Connects a colleague search row holder to its keyword TextView under ButterKnife's Unbinder
 * contract: the constructor keeps the holder and fills its field from the inflated row, and unbind
 * clears both, so unbind can run only once.
 */
package com.drabera.doudou.bimworks.module.newsearch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class SearchColleagueBinder$SearchColleagueHolder_ViewBinding implements Unbinder {
  private SearchColleagueBinder.SearchColleagueHolder holder;

  @UiThread
  public SearchColleagueBinder$SearchColleagueHolder_ViewBinding(
      SearchColleagueBinder.SearchColleagueHolder holder, View source) {
    this.holder = holder;
    // Throws if the row has no view with this id or that view is not a TextView; the quoted field
    // name only labels that error.
    holder.mKeyWordsTv = Utils.findRequiredViewAsType(source, R.id.search_keywords, "field 'mKeyWordsTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchColleagueBinder.SearchColleagueHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mKeyWordsTv = null;
  }
}
