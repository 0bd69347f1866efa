/*
 * Fills a PnBaseChatUI's list and refresh-layout fields from views found under a source view, and
 * clears them again on unbind. Both lookups are required, so a missing id or a view of the wrong
 * type throws during construction.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PnBaseChatUI_ViewBinding implements Unbinder {
  private PnBaseChatUI target;

  @UiThread
  public PnBaseChatUI_ViewBinding(PnBaseChatUI target, View source) {
    this.target = target;

    target.mMessageList = Utils.findRequiredViewAsType(source, R.id.rv_chat_list, "field 'mMessageList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PnBaseChatUI target = this.target;
    // A second unbind throws IllegalStateException, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageList = null;
    target.mRefreshLayout = null;
  }
}
