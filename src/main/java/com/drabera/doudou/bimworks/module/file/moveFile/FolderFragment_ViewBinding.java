/*
 * Butter Knife binding that fills FolderFragment's four bound views from the inflated layout and
 * nulls them on unbind. findRequiredViewAsType fails when an id is missing or its view has the
 * wrong type, so the layout must contain all four ids.
 */
package com.drabera.doudou.bimworks.module.file.moveFile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class FolderFragment_ViewBinding implements Unbinder {
  private FolderFragment target;

  @UiThread
  public FolderFragment_ViewBinding(FolderFragment target, View source) {
    this.target = target;

    target.createFolder = Utils.findRequiredViewAsType(source, R.id.create_folder, "field 'createFolder'", LinearLayout.class);
    target.folderList = Utils.findRequiredViewAsType(source, R.id.listView, "field 'folderList'", RecyclerView.class);
    target.mLyHaveFile = Utils.findRequiredViewAsType(source, R.id.have_file, "field 'mLyHaveFile'", LinearLayout.class);
    target.mLyNotFile = Utils.findRequiredViewAsType(source, R.id.no_file, "field 'mLyNotFile'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FolderFragment target = this.target;
    // A second unbind throws. Clearing target first means the binding no longer refers to the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.createFolder = null;
    target.folderList = null;
    target.mLyHaveFile = null;
    target.mLyNotFile = null;
  }
}
