/*
 * Connects a search-result holder of FSearchAdapter to its item layout. The constructor finds the
 * content, avatar, subtitle and title views by id, checks their types and assigns them to the
 * holder, and unbind clears those assignments. The holder is referenced only until unbind, and a
 * second unbind throws IllegalStateException.
 */
package com.drabera.doudou.bimworks.module.contact.forwardchoosmember.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class FSearchAdapter$SearchHolder_ViewBinding implements Unbinder {
  private FSearchAdapter.SearchHolder target;

  @UiThread
  public FSearchAdapter$SearchHolder_ViewBinding(FSearchAdapter.SearchHolder target, View source) {
    this.target = target;

    // A missing id, or a view of the wrong type, makes the lookup throw with the field name in its
    // message.
    target.content = Utils.findRequiredViewAsType(source, R.id.tv_item_search_content, "field 'content'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.iv_item_search_avatar, "field 'avatar'", ImageView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_search_sub_title, "field 'subTitle'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_item_search_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FSearchAdapter.SearchHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.avatar = null;
    target.subTitle = null;
    target.title = null;
  }
}
