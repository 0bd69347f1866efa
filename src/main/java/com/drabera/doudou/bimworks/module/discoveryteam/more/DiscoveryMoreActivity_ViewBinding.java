/*
 * Connects a DiscoveryMoreActivity to its layout by finding the back button, refresh layout, list
 * and search view by id in the given root view and storing them in the activity's fields. unbind
 * sets them back to null. Each lookup is required, so a layout missing one of these ids fails
 * during binding.
 */
package com.drabera.doudou.bimworks.module.discoveryteam.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class DiscoveryMoreActivity_ViewBinding implements Unbinder {
  private DiscoveryMoreActivity target;

  @UiThread
  public DiscoveryMoreActivity_ViewBinding(DiscoveryMoreActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'mBack'", ImageView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.discovery_sr, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mMoreRc = Utils.findRequiredViewAsType(source, R.id.discovery_team_more_rc, "field 'mMoreRc'", RecyclerView.class);
    target.mSearch = Utils.findRequiredView(source, R.id.vg_search_discovery_more, "field 'mSearch'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryMoreActivity target = this.target;
    // unbind may run only once; the first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mRefreshLayout = null;
    target.mMoreRc = null;
    target.mSearch = null;
  }
}
