/*
 * Fills a HeaderHolder's two text views from an inflated row by id and type. unbind is the reverse
 * step: it drops the holder reference and nulls both fields, so the holder no longer keeps views
 * from a discarded layout.
 */
package com.drabera.doudou.bimworks.module.contact.forwardchoosmember;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class SearchMultiChooseNewAdapter$HeaderHolder_ViewBinding implements Unbinder
{
  private SearchMultiChooseNewAdapter.HeaderHolder target;

  @UiThread
  public SearchMultiChooseNewAdapter$HeaderHolder_ViewBinding(SearchMultiChooseNewAdapter.HeaderHolder target, View view)
  {
    this.target = target;
    target.headerNameTv = Utils.findRequiredViewAsType(view, R.id.header_name_tv, "field 'headerNameTv'", TextView.class);
    target.showMoreTv = Utils.findRequiredViewAsType(view, R.id.show_more_tv, "field 'showMoreTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    SearchMultiChooseNewAdapter.HeaderHolder target = this.target;
    // The target is nulled before the fields, so calling unbind twice always fails here instead of
    // clearing an already released holder.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.headerNameTv = null;
    target.showMoreTv = null;
  }
}
