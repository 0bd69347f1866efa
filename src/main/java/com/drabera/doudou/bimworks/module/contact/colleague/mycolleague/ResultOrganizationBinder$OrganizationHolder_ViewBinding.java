/*
 * Binds the arrow and name views of a breadcrumb row to a
 * ResultOrganizationBinder.OrganizationHolder and clears them on unbind. Both lookups require the
 * id to exist with the stated class, otherwise the constructor throws. unbind nulls the target
 * reference first, so a repeated call throws.
 */
package com.drabera.doudou.bimworks.module.contact.colleague.mycolleague;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ResultOrganizationBinder$OrganizationHolder_ViewBinding implements Unbinder {
  private ResultOrganizationBinder.OrganizationHolder target;

  @UiThread
  public ResultOrganizationBinder$OrganizationHolder_ViewBinding(
      ResultOrganizationBinder.OrganizationHolder target, View source) {
    this.target = target;

    // mArrowRight is looked up before mOrganizationName; either missing view stops the binding
    // with an exception.
    target.mArrowRight = Utils.findRequiredViewAsType(source, R.id.arrow_right, "field 'mArrowRight'", ImageView.class);
    target.mOrganizationName = Utils.findRequiredViewAsType(source, R.id.organization_name, "field 'mOrganizationName'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ResultOrganizationBinder.OrganizationHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArrowRight = null;
    target.mOrganizationName = null;
  }
}
