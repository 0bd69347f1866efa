/*
 * Binds the file-list screen's swipe layout and list view to its fields by id, and clears them on
 * unbind. Both lookups are type-checked. A second unbind throws, because the first one drops the
 * target reference.
 */
package com.drabera.doudou.bimworks.module.doudou.zj.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ACT_ZipFileOpenList_ViewBinding implements Unbinder {
  private ACT_ZipFileOpenList target;

  @UiThread
  public ACT_ZipFileOpenList_ViewBinding(ACT_ZipFileOpenList target, View source) {
    this.target = target;

    target.swipe_notify = Utils.findRequiredViewAsType(source, R.id.swipe_notify, "field 'swipe_notify'", SwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_notify, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_ZipFileOpenList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before the fields, so the binding counts as spent even while the fields are
    // being cleared.
    this.target = null;

    target.swipe_notify = null;
    target.listView = null;
  }
}
