/*
 * Fills a folder row holder's name label, clickable row layout and icon from the row layout, and
 * clears them again on unbind. Each lookup throws if its id is missing from the inflated row.
 */
package com.drabera.doudou.bimworks.module.file.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class FolderListAdapter$FileMoveHolder_ViewBinding implements Unbinder {
  private FolderListAdapter.FileMoveHolder target;

  @UiThread
  public FolderListAdapter$FileMoveHolder_ViewBinding(FolderListAdapter.FileMoveHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.itmelayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itmelayout'", LinearLayout.class);
    target.avater = Utils.findRequiredViewAsType(source, R.id.avater, "field 'avater'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FolderListAdapter.FileMoveHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.itmelayout = null;
    target.avater = null;
  }
}
