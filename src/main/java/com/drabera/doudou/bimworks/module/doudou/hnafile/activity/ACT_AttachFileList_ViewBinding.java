/*
 * Butter Knife view binding for ACT_AttachFileList. The constructor looks up four views by id in
 * source and stores them in the activity's fields; unbind sets those fields to null.
 * findRequiredViewAsType throws when a view is missing or has another type, with the quoted field
 * name in the message.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.widget.refreshandload.MaterialRefreshLayout;

public class ACT_AttachFileList_ViewBinding implements Unbinder {
  private ACT_AttachFileList target;

  @UiThread
  public ACT_AttachFileList_ViewBinding(ACT_AttachFileList target, View source) {
    this.target = target;

    target.progress_file = Utils.findRequiredViewAsType(source, R.id.progress_file, "field 'progress_file'", ProgressBar.class);
    target.mFileList = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mFileList'", RecyclerView.class);
    target.layout_refresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layout_refresh'", MaterialRefreshLayout.class);
    target.vgNoFile = Utils.findRequiredViewAsType(source, R.id.no_file, "field 'vgNoFile'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_AttachFileList target = this.target;
    // The target is cleared after the first unbind, so a second call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress_file = null;
    target.mFileList = null;
    target.layout_refresh = null;
    target.vgNoFile = null;
  }
}
