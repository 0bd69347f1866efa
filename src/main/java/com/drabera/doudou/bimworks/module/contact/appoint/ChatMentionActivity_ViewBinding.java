/*
 * Looks up by id in source the seven views ChatMentionActivity uses and stores them in its fields:
 * the toolbar back button and title, the error panel, the data container, the list, and the side
 * bar with its letter label. unbind releases them.
 */
package com.drabera.doudou.bimworks.module.contact.appoint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.widget.SideBar;

public class ChatMentionActivity_ViewBinding implements Unbinder {
  private ChatMentionActivity target;

  @UiThread
  public ChatMentionActivity_ViewBinding(ChatMentionActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another class, so the layout set in
    // onCreate must contain all seven before ButterKnife.bind runs; the quoted name is used only
    // in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTitle'", TextView.class);
    target.networkError = Utils.findRequiredViewAsType(source, R.id.ll_network_error, "field 'networkError'", LinearLayout.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'mBack'", ImageView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.ait_side_bar, "field 'mSideBar'", SideBar.class);
    target.mAppointRv = Utils.findRequiredViewAsType(source, R.id.appoint_rv, "field 'mAppointRv'", RecyclerView.class);
    target.dataContainer = Utils.findRequiredViewAsType(source, R.id.fl_data_container, "field 'dataContainer'", FrameLayout.class);
    target.mSideTv = Utils.findRequiredViewAsType(source, R.id.ait_side_bar_tv, "field 'mSideTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMentionActivity target = this.target;
    // target doubles as a bound flag, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once unbound.
    target.mTitle = null;
    target.networkError = null;
    target.mBack = null;
    target.mSideBar = null;
    target.mAppointRv = null;
    target.dataContainer = null;
    target.mSideTv = null;
  }
}
