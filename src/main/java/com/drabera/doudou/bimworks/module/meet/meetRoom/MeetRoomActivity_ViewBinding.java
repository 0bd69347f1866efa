/*
 * Finds the activity's eight toolbar, menu and tab views in the given source view and assigns them
 * to its package-private fields; unbind sets them back to null. The constructor has to run before
 * code touches those fields. MeetRoomActivity does this by calling ButterKnife.bind right after
 * setContentView.
 */
package com.drabera.doudou.bimworks.module.meet.meetRoom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MeetRoomActivity_ViewBinding implements Unbinder {
  private MeetRoomActivity target;

  @UiThread
  public MeetRoomActivity_ViewBinding(MeetRoomActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view is of another
    // class, so the activity layout must contain all eight ids.
    target.mAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'mAdd'", ImageView.class);
    target.mControlSize = Utils.findRequiredViewAsType(source, R.id.ll_control_size, "field 'mControlSize'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTitle'", TextView.class);
    target.mCreatInstantMeet = Utils.findRequiredViewAsType(source, R.id.rl_voice_meet, "field 'mCreatInstantMeet'", RelativeLayout.class);
    target.mCreatReserverMeet = Utils.findRequiredViewAsType(source, R.id.rl_reserver_meet, "field 'mCreatReserverMeet'", RelativeLayout.class);
    // tab_host must really be a FragmentTabHost, because the activity calls setup on it with a
    // fragment manager.
    target.tabHost = Utils.findRequiredViewAsType(source, R.id.tab_host, "field 'tabHost'", FragmentTabHost.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'mBack'", ImageView.class);
    target.mMoreMeet = Utils.findRequiredViewAsType(source, R.id.ll_moremeet, "field 'mMoreMeet'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetRoomActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdd = null;
    target.mControlSize = null;
    target.mTitle = null;
    target.mCreatInstantMeet = null;
    target.mCreatReserverMeet = null;
    target.tabHost = null;
    target.mBack = null;
    target.mMoreMeet = null;
  }
}
