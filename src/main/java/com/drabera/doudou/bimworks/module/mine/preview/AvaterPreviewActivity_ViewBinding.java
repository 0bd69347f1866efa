/*
 * Assigns the layout's progress bar and photo view to an AvaterPreviewActivity's fields and clears
 * them again; unbind may run only once.
 */
package com.drabera.doudou.bimworks.module.mine.preview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.drabera.doudou.bimworks.R;

public class AvaterPreviewActivity_ViewBinding implements Unbinder {
  private AvaterPreviewActivity target;

  @UiThread
  public AvaterPreviewActivity_ViewBinding(AvaterPreviewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // requested class.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.pv_avater, "field 'photoView'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AvaterPreviewActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.photoView = null;
  }
}
