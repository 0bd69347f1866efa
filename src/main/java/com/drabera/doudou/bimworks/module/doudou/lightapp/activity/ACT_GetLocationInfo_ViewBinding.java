/*
 * Connects the activity's list and map fields to the views with ids place_list and
 * bmapView_select_location_info inside the given root, and clears them again on unbind.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.drabera.doudou.bimworks.R;

public class ACT_GetLocationInfo_ViewBinding implements Unbinder {
  private ACT_GetLocationInfo target;

  @UiThread
  public ACT_GetLocationInfo_ViewBinding(ACT_GetLocationInfo target, View source) {
    this.target = target;

    // Each required lookup throws if its view is missing or has a different type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.place_list, "field 'mListView'", ListView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView_select_location_info, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_GetLocationInfo target = this.target;
    // unbind may run only once; a second call throws because the target has already been set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mMapView = null;
  }
}
