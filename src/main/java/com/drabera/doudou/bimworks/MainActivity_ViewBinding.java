/*
 * Looks up MainActivity's four bound views in the given source view and assigns them to its
 * fields; unbind() clears those fields again and drops the activity reference.
 */
package com.drabera.doudou.bimworks;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity activity;

  @UiThread
  public MainActivity_ViewBinding(MainActivity activity, View source) {
    this.activity = activity;
    activity.content = Utils.findRequiredViewAsType(source, R.id.ad_content, "field 'content'", ViewGroup.class);
    activity.adLayout = Utils.findRequiredViewAsType(source, R.id.ad_layout, "field 'adLayout'", RelativeLayout.class);
    activity.advertisementIV = Utils.findRequiredViewAsType(source, R.id.ad_iv, "field 'advertisementIV'", ImageView.class);
    activity.mJumpFinishTv = Utils.findRequiredView(source, R.id.jump_finish, "field 'mJumpFinishTv'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity activity = this.activity;
    // The activity reference is cleared on the first call, so a second unbind() throws instead of
    // silently doing nothing.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.activity = null;
    activity.content = null;
    activity.adLayout = null;
    activity.advertisementIV = null;
    activity.mJumpFinishTv = null;
  }
}
