/*
 * Connects a ColleagueHolder to the views of an inflated row. The constructor looks up the
 * required view by id, checks its type and stores it in the holder field. unbind releases the
 * holder and clears that field again.
 */
package com.drabera.doudou.bimworks.module.contact.forwardchoosmember;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class SearchMultiChooseNewAdapter$ColleagueHolder_ViewBinding implements Unbinder
{
  private SearchMultiChooseNewAdapter.ColleagueHolder target;

  @UiThread
  public SearchMultiChooseNewAdapter$ColleagueHolder_ViewBinding(SearchMultiChooseNewAdapter.ColleagueHolder target, View view)
  {
    this.target = target;
    target.mSearchKeywords = Utils.findRequiredViewAsType(view, R.id.search_keywords, "field 'mSearchKeywords'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    SearchMultiChooseNewAdapter.ColleagueHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mSearchKeywords = null;
  }
}
