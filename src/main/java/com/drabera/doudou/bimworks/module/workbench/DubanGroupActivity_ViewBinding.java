/*
 * Assigns the activity's five injected views by resource id when constructed, and clears those
 * fields again in unbind so the activity no longer points at them.
 */
package com.drabera.doudou.bimworks.module.workbench;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.widget.refreshandload.MaterialRefreshLayout;

public class DubanGroupActivity_ViewBinding implements Unbinder {
  private DubanGroupActivity target;

  @UiThread
  public DubanGroupActivity_ViewBinding(DubanGroupActivity target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and type in source; the field description is used
    // in the error message when one is missing.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    target.tvGoChat = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvGoChat'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'ivBack'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_duban, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DubanGroupActivity target = this.target;
    // A second unbind throws because the first call sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mRefreshLayout = null;
    target.tvGoChat = null;
    target.ivBack = null;
    target.mRecyclerView = null;
  }
}
