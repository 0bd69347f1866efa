/*
 * Connects AllFileActivity's recyclerView to the R.id.rv_all_file_recycler_view view and clears it
 * again on unbind. A second unbind throws IllegalStateException because the first one nulls the
 * target reference.
 */
package com.drabera.doudou.bimworks.module.file.all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class AllFileActivity_ViewBinding implements Unbinder {
  private AllFileActivity target;

  @UiThread
  public AllFileActivity_ViewBinding(AllFileActivity target, View source) {
    this.target = target;

    // Fails with an exception when the view is absent or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_all_file_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllFileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
