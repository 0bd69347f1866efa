/*
 * Connects the card detail screen's view fields to views found by id under a given root view, and
 * lets them be released again. The constructor fills every field once, on the UI thread, and
 * unbind later nulls the same fields and drops the link to the screen. The two steps must run in
 * that order. Unbind may run only once per binding, because a second call finds no target and
 * throws.
 */
package com.drabera.doudou.bimworks.module.card.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

/**
 * Implements Unbinder so the screen can keep this one object and release all of its view
 * references with a single call.
 */
public class CardDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the screen whose fields were filled. It becomes null after unbind, and that null is what
   * marks the binding as spent.
   */
  private CardDetailActivity target;

  /**
   * Each lookup searches source for the id and casts the result to the stated class. A missing
   * view, or one of another class, makes the library throw with the field text passed as third
   * argument, so a layout that lacks any of these ids fails here rather than at first use.
   */
  @UiThread
  public CardDetailActivity_ViewBinding(CardDetailActivity target, View source) {
    this.target = target;

    target.toolbarNameHolder = Utils.findRequiredViewAsType(source, R.id.toolbar_iv_name, "field 'toolbarNameHolder'", ImageView.class);
    target.toolbarV7 = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarV7'", Toolbar.class);
    target.toolbarCompany = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_company, "field 'toolbarCompany'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'back'", ImageView.class);
    // The s-prefixed and f-prefixed fields (dial, sync, share) come in pairs whose layout ids
    // carry scrolled and fixed names; both members of each pair are bound.
    target.sDial = Utils.findRequiredViewAsType(source, R.id.ll_scrolled_dial, "field 'sDial'", LinearLayout.class);
    // holder and shadow are looked up as plain View with no cast, so any view class with these ids
    // is accepted.
    target.holder = Utils.findRequiredView(source, R.id.view_holder, "field 'holder'");
    target.itemContainer = Utils.findRequiredViewAsType(source, R.id.rv_card_item_container, "field 'itemContainer'", RecyclerView.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.iv_card_holder, "field 'card'", ImageView.class);
    target.scrolledContainer = Utils.findRequiredViewAsType(source, R.id.function_button_container, "field 'scrolledContainer'", LinearLayout.class);
    target.fSync = Utils.findRequiredViewAsType(source, R.id.ll_fixed_sync, "field 'fSync'", LinearLayout.class);
    target.sSync = Utils.findRequiredViewAsType(source, R.id.ll_scrolled_sync, "field 'sSync'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'title'", TextView.class);
    target.backBlue = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back_blue, "field 'backBlue'", ImageView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'edit'", TextView.class);
    target.shadow = Utils.findRequiredView(source, R.id.view_card_holder_shadow, "field 'shadow'");
    target.fDial = Utils.findRequiredViewAsType(source, R.id.ll_fixed_dial, "field 'fDial'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'toolbar'", RelativeLayout.class);
    target.sShare = Utils.findRequiredViewAsType(source, R.id.ll_scrolled_share, "field 'sShare'", LinearLayout.class);
    target.fixedContainer = Utils.findRequiredViewAsType(source, R.id.function_button_container_fixed, "field 'fixedContainer'", FrameLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarName = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_name, "field 'toolbarName'", TextView.class);
    target.fShare = Utils.findRequiredViewAsType(source, R.id.ll_fixed_share, "field 'fShare'", LinearLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local, checks it and clears it before touching any view, so a repeated
    // unbind throws IllegalStateException instead of clearing twice.
    CardDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be collected once the binding is dropped, even while the
    // screen object itself lives on; every field set in the constructor is cleared here.
    target.toolbarNameHolder = null;
    target.toolbarV7 = null;
    target.toolbarCompany = null;
    target.back = null;
    target.sDial = null;
    target.holder = null;
    target.itemContainer = null;
    target.card = null;
    target.scrolledContainer = null;
    target.fSync = null;
    target.sSync = null;
    target.title = null;
    target.backBlue = null;
    target.edit = null;
    target.shadow = null;
    target.fDial = null;
    target.toolbar = null;
    target.sShare = null;
    target.fixedContainer = null;
    target.toolbarTitle = null;
    target.toolbarName = null;
    target.fShare = null;
    target.appBarLayout = null;
  }
}
