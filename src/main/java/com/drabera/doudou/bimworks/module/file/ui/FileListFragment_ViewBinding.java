/*
 * Looks up FileListFragment's list view and its two state containers by id in the inflated layout,
 * and nulls them again on unbind.
 */
package com.drabera.doudou.bimworks.module.file.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class FileListFragment_ViewBinding implements Unbinder {
  private FileListFragment target;

  @UiThread
  public FileListFragment_ViewBinding(FileListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type, so
    // showFolderData can rely on all three views.
    target.mFileList = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mFileList'", RecyclerView.class);
    target.vgNoFile = Utils.findRequiredViewAsType(source, R.id.no_file, "field 'vgNoFile'", LinearLayout.class);
    target.vgHaveFile = Utils.findRequiredViewAsType(source, R.id.have_file, "field 'vgHaveFile'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileListFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFileList = null;
    target.vgNoFile = null;
    target.vgHaveFile = null;
  }
}
