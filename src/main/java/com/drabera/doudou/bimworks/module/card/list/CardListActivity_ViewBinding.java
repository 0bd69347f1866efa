/*
 * Binds the view fields of CardListActivity to views found under a source view, and clears them
 * again on unbind.
 */
package com.drabera.doudou.bimworks.module.card.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class CardListActivity_ViewBinding implements Unbinder {
  private CardListActivity target;

  @UiThread
  public CardListActivity_ViewBinding(CardListActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'back'", ImageView.class);
    target.tabHostContainer = Utils.findRequiredViewAsType(source, R.id.data_container, "field 'tabHostContainer'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'title'", TextView.class);
    target.leftText = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_left, "field 'leftText'", TextView.class);
    target.searchView = Utils.findRequiredView(source, R.id.contact_search, "field 'searchView'");
    target.divider = Utils.findRequiredView(source, R.id.toolbar_divider, "field 'divider'");
    target.tabHost = Utils.findRequiredViewAsType(source, R.id.tab_host, "field 'tabHost'", FragmentTabHost.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'rightText'", TextView.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'add'", ImageView.class);
  }

  /**
   * Clears target before nulling the fields, so a second unbind throws IllegalStateException.
   * After unbinding, every bound field of the activity is null.
   */
  @Override
  @CallSuper
  public void unbind() {
    CardListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tabHostContainer = null;
    target.title = null;
    target.leftText = null;
    target.searchView = null;
    target.divider = null;
    target.tabHost = null;
    target.rightText = null;
    target.add = null;
  }
}
