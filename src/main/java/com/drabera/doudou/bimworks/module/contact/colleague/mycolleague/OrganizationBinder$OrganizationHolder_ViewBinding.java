/*
 * Looks up the organization-name TextView in a list row, stores it on an
 * OrganizationBinder.OrganizationHolder, and later nulls it. unbind drops its target reference
 * first, so calling it a second time throws IllegalStateException.
 */
package com.drabera.doudou.bimworks.module.contact.colleague.mycolleague;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class OrganizationBinder$OrganizationHolder_ViewBinding implements Unbinder {
  private OrganizationBinder.OrganizationHolder target;

  @UiThread
  public OrganizationBinder$OrganizationHolder_ViewBinding(OrganizationBinder.OrganizationHolder target,
                                                           View source) {
    this.target = target;

    // Throws if the row has no view with this id or that view is not a TextView.
    target.mOrganizationName = Utils.findRequiredViewAsType(source, R.id.organization_name, "field 'mOrganizationName'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    OrganizationBinder.OrganizationHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrganizationName = null;
  }
}
