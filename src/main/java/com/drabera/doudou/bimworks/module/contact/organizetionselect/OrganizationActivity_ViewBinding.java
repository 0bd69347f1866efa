/*
 * Connects OrganizationActivity's annotated view fields to views found by ID under the given root,
 * and clears them again on unbind. Every lookup is a required one, so a missing ID or a view of
 * the wrong class fails during binding rather than later.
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

public class OrganizationActivity_ViewBinding implements Unbinder {
  private OrganizationActivity target;

  @UiThread
  public OrganizationActivity_ViewBinding(OrganizationActivity target, View source) {
    this.target = target;

    target.mOrgnizationRc = Utils.findRequiredViewAsType(source, R.id.orgnization_rc, "field 'mOrgnizationRc'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTitle'", TextView.class);
    target.mSelectNo = Utils.findRequiredViewAsType(source, R.id.select_no, "field 'mSelectNo'", TextView.class);
    target.mCommit = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'mCommit'", TextView.class);
    target.mTittleBar = Utils.findRequiredView(source, R.id.title_bar, "field 'mTittleBar'");
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'mBack'", ImageView.class);
    target.mSelectCommit = Utils.findRequiredViewAsType(source, R.id.select_commit, "field 'mSelectCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganizationActivity target = this.target;
    // A second unbind throws, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to its views.
    target.mOrgnizationRc = null;
    target.mTitle = null;
    target.mSelectNo = null;
    target.mCommit = null;
    target.mTittleBar = null;
    target.mBack = null;
    target.mSelectCommit = null;
  }
}
