/*
 * Looks up the recycler view and the empty layout by id in the given source view and assigns them
 * to the activity's fields. unbind nulls both fields and may be called only once.
 */
package com.drabera.doudou.bimworks.module.meet.upload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class UploadActivtiy_ViewBinding implements Unbinder {
  private UploadActivtiy target;

  @UiThread
  public UploadActivtiy_ViewBinding(UploadActivtiy target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_meet_data_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyFileDataLayout = Utils.findRequiredViewAsType(source, R.id.ll_empty_meet_data_layout, "field 'emptyFileDataLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadActivtiy target = this.target;
    // A repeated unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyFileDataLayout = null;
  }
}
