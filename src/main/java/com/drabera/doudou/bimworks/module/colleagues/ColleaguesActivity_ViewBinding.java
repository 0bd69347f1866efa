/*
 * Connects the back icon and title of ColleaguesActivity to their views in the given root by id,
 * failing if either is missing or of another type. Both are cleared on unbind, and a second unbind
 * throws.
 */
package com.drabera.doudou.bimworks.module.colleagues;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ColleaguesActivity_ViewBinding implements Unbinder {
  private ColleaguesActivity target;

  @UiThread
  public ColleaguesActivity_ViewBinding(ColleaguesActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColleaguesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
  }
}
