/*
 * Connects ACT_PicShow's view fields to the views of its layout, and clears them again. The
 * constructor looks up each view by id in source and stores it in the matching field of target.
 * unbind sets them all back to null, so the activity no longer holds its views.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.drabera.doudou.bimworks.R;

public class ACT_PicShow_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and then marks any further unbind as a repeated call.
   */
  private ACT_PicShow target;

  @UiThread
  public ACT_PicShow_ViewBinding(ACT_PicShow target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent or the view is of another type; the quoted
    // field name goes into that error message.
    target.downloadStatTextView = Utils.findRequiredViewAsType(source, R.id.tv_download_state, "field 'downloadStatTextView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'progressBar'", ProgressBar.class);
    target.fileLayout = Utils.findRequiredViewAsType(source, R.id.file_layout, "field 'fileLayout'", LinearLayout.class);
    target.fileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'fileName'", TextView.class);
    target.fileIcon = Utils.findRequiredViewAsType(source, R.id.file_icon, "field 'fileIcon'", ImageView.class);
    target.photoIcon = Utils.findRequiredViewAsType(source, R.id.photo_icon, "field 'photoIcon'", PhotoView.class);
    target.photoLayout = Utils.findRequiredViewAsType(source, R.id.photo_layout, "field 'photoLayout'", RelativeLayout.class);
    target.fileProgress = Utils.findRequiredViewAsType(source, R.id.file_progress, "field 'fileProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_PicShow target = this.target;
    // A second unbind is an error rather than a no-op, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadStatTextView = null;
    target.progressBar = null;
    target.fileLayout = null;
    target.fileName = null;
    target.fileIcon = null;
    target.photoIcon = null;
    target.photoLayout = null;
    target.fileProgress = null;
  }
}
