/*
 * Fills DiscoveryActivity's five view fields by looking up their ids under a source view, and
 * clears them again on unbind. The constructor assigns each field from the given layout; unbind
 * may run once, after which the target reference is dropped and a second call throws.
 */
package com.drabera.doudou.bimworks.module.discoveryteam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class DiscoveryActivity_ViewBinding implements Unbinder {
  private DiscoveryActivity target;

  @UiThread
  public DiscoveryActivity_ViewBinding(DiscoveryActivity target, View source) {
    this.target = target;

    // Each lookup checks both the id and the type; the quoted field name appears in the error
    // raised when a view is missing or has another type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTitle'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'mBack'", ImageView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.discovery_rf, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mGroupRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_group_view, "field 'mGroupRecyclerView'", RecyclerView.class);
    target.mMore = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'mMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryActivity target = this.target;
    // Reading and then nulling the target first makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBack = null;
    target.mRefreshLayout = null;
    target.mGroupRecyclerView = null;
    target.mMore = null;
  }
}
