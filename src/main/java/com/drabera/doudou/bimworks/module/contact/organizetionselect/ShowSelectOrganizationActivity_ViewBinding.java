/*
 * Finds ShowSelectOrganizationActivity's five view fields by ID under the given root and assigns
 * them, then clears them again on unbind. Every lookup is required, so a missing ID or a view of
 * the wrong class fails at bind time.
 */
package com.drabera.doudou.bimworks.module.contact.organizetionselect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ShowSelectOrganizationActivity_ViewBinding implements Unbinder {
  private ShowSelectOrganizationActivity target;

  @UiThread
  public ShowSelectOrganizationActivity_ViewBinding(ShowSelectOrganizationActivity target,
      View source) {
    this.target = target;

    target.mTittleBar = Utils.findRequiredView(source, R.id.title_bar, "field 'mTittleBar'");
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.has_select_organization_rc, "field 'mRecyclerView'", RecyclerView.class);
    target.mCommit = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'mCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowSelectOrganizationActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTittleBar = null;
    target.mBack = null;
    target.mTitle = null;
    target.mRecyclerView = null;
    target.mCommit = null;
  }
}
