/*
 * Binds the two views of a selected-organization row holder by id, and clears them again on
 * unbind. The constructor looks up each required view in the inflated row and casts it to its
 * type. Unbind may run once, and after it the holder's fields are null.
 */
package com.drabera.doudou.bimworks.module.contact.organizetionselect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ShowSelectOrganizationAdapter$SelectOrganizationHolder_ViewBinding implements Unbinder {
  private ShowSelectOrganizationAdapter.SelectOrganizationHolder target;

  @UiThread
  public ShowSelectOrganizationAdapter$SelectOrganizationHolder_ViewBinding(ShowSelectOrganizationAdapter.SelectOrganizationHolder target,
      View source) {
    this.target = target;

    target.mDeleteIcon = Utils.findRequiredViewAsType(source, R.id.delete_icon, "field 'mDeleteIcon'", ImageView.class);
    target.mOrganizationName = Utils.findRequiredViewAsType(source, R.id.orgnization_name, "field 'mOrganizationName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowSelectOrganizationAdapter.SelectOrganizationHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeleteIcon = null;
    target.mOrganizationName = null;
  }
}
