/*
 * Binds the four views of one ADA_FileAttach row to the fields of FileHolder, and clears them
 * again on unbind. Each lookup fails at once if the id is missing or the view is of another type.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ADA_FileAttach$FileHolder_ViewBinding implements Unbinder {
  private ADA_FileAttach.FileHolder target;

  @UiThread
  public ADA_FileAttach$FileHolder_ViewBinding(ADA_FileAttach.FileHolder target, View source) {
    this.target = target;

    // The quoted field names are used only in the error raised when a lookup fails.
    target.avater = Utils.findRequiredViewAsType(source, R.id.avater, "field 'avater'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ADA_FileAttach.FileHolder target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avater = null;
    target.time = null;
    target.itemLayout = null;
    target.name = null;
  }
}
