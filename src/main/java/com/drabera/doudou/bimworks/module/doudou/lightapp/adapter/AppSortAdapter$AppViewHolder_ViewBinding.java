/*
 * Wires the four views of an AppSortAdapter row holder to the views in its item layout, and clears
 * them again on unbind. The constructor looks up each view by id in the source view and casts it
 * to the field's type; unbind may run only once per binding.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class AppSortAdapter$AppViewHolder_ViewBinding implements Unbinder {
  private AppSortAdapter.AppViewHolder target;

  @UiThread
  public AppSortAdapter$AppViewHolder_ViewBinding(AppSortAdapter.AppViewHolder target, View source) {
    this.target = target;

    target.itemUnReadCount = Utils.findRequiredViewAsType(source, R.id.text_main_service_unread_count, "field 'itemUnReadCount'", TextView.class);
    target.itemIcon = Utils.findRequiredViewAsType(source, R.id.image_main_service_icon, "field 'itemIcon'", ImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.text_main_service_name, "field 'itemName'", TextView.class);
    target.itemRedPoint = Utils.findRequiredViewAsType(source, R.id.image_main_service_red_point, "field 'itemRedPoint'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppSortAdapter.AppViewHolder target = this.target;
    // The target is nulled right after this check, so a second unbind fails here instead of
    // clearing the holder's fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemUnReadCount = null;
    target.itemIcon = null;
    target.itemName = null;
    target.itemRedPoint = null;
  }
}
