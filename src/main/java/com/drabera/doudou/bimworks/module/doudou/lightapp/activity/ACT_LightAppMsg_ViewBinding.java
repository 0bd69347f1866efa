/*
 * Connects the activity's refresh layout and list fields to the views with ids swipe_notify and
 * list_notify inside the given root, and clears both on unbind.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.widget.refreshandload.MaterialRefreshLayout;

public class ACT_LightAppMsg_ViewBinding implements Unbinder {
  private ACT_LightAppMsg target;

  @UiThread
  public ACT_LightAppMsg_ViewBinding(ACT_LightAppMsg target, View source) {
    this.target = target;

    // Each required lookup throws if its view is missing or has a different type.
    target.swipe_notify = Utils.findRequiredViewAsType(source, R.id.swipe_notify, "field 'swipe_notify'", MaterialRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_notify, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_LightAppMsg target = this.target;
    // A second unbind call throws because the target reference was already set to null by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe_notify = null;
    target.listView = null;
  }
}
