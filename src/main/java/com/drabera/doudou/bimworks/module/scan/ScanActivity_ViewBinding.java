/*
 * Fills ScanActivity's back-image and title fields from the source view by id, failing if either
 * view is missing or of another type; unbind sets both fields back to null.
 */
package com.drabera.doudou.bimworks.module.scan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  @UiThread
  public ScanActivity_ViewBinding(ScanActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'mBack'", 
        ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTitle'", 
        TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
  }
}
