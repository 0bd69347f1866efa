/*
 * Connects the fragment's `@BindView` fields to views in its inflated layout, and clears them
 * again. The constructor looks up each id under `source`, checks its type and assigns the field. A
 * lookup fails with an exception naming the field when the view is missing or of another type.
 * `unbind` nulls both the stored fragment and every bound field. A second `unbind` call therefore
 * throws instead of running twice.
 */
package com.drabera.doudou.bimworks.module.file.filepreview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.drabera.doudou.bimworks.R;

public class FileShowPicFragment_ViewBinding implements Unbinder {
  private FileShowPicFragment target;

  @UiThread
  public FileShowPicFragment_ViewBinding(FileShowPicFragment target, View source) {
    // Kept only so `unbind` can clear the same fragment's fields.
    this.target = target;

    target.downloadStatTextView = Utils.findRequiredViewAsType(source, R.id.tv_download_state, "field 'downloadStatTextView'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'button'", LinearLayout.class);
    target.fileSizeProgress = Utils.findRequiredViewAsType(source, R.id.file_size_progress, "field 'fileSizeProgress'", TextView.class);
    target.fileProgress = Utils.findRequiredViewAsType(source, R.id.file_progress, "field 'fileProgress'", ProgressBar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'progressBar'", ProgressBar.class);
    target.fileCancel = Utils.findRequiredViewAsType(source, R.id.file_download_cancel, "field 'fileCancel'", ImageView.class);
    target.fileIcon = Utils.findRequiredViewAsType(source, R.id.file_icon, "field 'fileIcon'", PhotoView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileShowPicFragment target = this.target;
    // Guards against a second `unbind` call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a repeated call fails at the
    // check above.
    this.target = null;

    target.downloadStatTextView = null;
    target.button = null;
    target.fileSizeProgress = null;
    target.fileProgress = null;
    target.progressBar = null;
    target.fileCancel = null;
    target.fileIcon = null;
    target.progressLayout = null;
  }
}
