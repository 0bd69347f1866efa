/*
 * Connects TeamMainActivity's view fields to the views in a layout. The constructor looks up each
 * id under the source view and stores the result in the matching field of the target; unbind sets
 * those fields and its own target back to null. Each binder can be unbound once, and it must be
 * created after the layout is in place or the lookups fail.
 */
package com.drabera.doudou.bimworks.module.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class TeamMainActivity_ViewBinding implements Unbinder {
  private TeamMainActivity target;

  /**
   * Every lookup is required: a missing id, or a view of the wrong class for typed fields, fails
   * with a message naming the field.
   */
  @UiThread
  public TeamMainActivity_ViewBinding(TeamMainActivity target, View source) {
    this.target = target;

    target.mTeamRecyclerView = Utils.findRequiredViewAsType(source, R.id.team_mine_recycler_view, "field 'mTeamRecyclerView'", RecyclerView.class);
    target.divider = Utils.findRequiredView(source, R.id.toolbar_divider, "field 'divider'");
    target.mCreateView = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'mCreateView'", TextView.class);
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'mBackView'", ImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTitleView'", TextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.team_mine_empty_data_view, "field 'mEmptyView'", TextView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.team_mine_search_bar, "field 'mSearchView'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.team_mine_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamMainActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTeamRecyclerView = null;
    target.divider = null;
    target.mCreateView = null;
    target.mBackView = null;
    target.mTitleView = null;
    target.mEmptyView = null;
    target.mSearchView = null;
    target.mRefreshLayout = null;
  }
}
