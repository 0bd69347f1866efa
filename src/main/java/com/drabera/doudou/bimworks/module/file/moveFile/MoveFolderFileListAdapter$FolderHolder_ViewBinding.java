/*
 * Binds the four view fields of a MoveFolderFileListAdapter.FolderHolder from its item view, and
 * nulls them on unbind so the holder stops referring to those views.
 */
package com.drabera.doudou.bimworks.module.file.moveFile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MoveFolderFileListAdapter$FolderHolder_ViewBinding implements Unbinder {
  private MoveFolderFileListAdapter.FolderHolder target;

  @UiThread
  public MoveFolderFileListAdapter$FolderHolder_ViewBinding(MoveFolderFileListAdapter.FolderHolder target,
      View source) {
    this.target = target;

    // The folder row layout must define item_layout, avater, select and name with these view
    // types, or construction throws.
    target.itmelayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itmelayout'", LinearLayout.class);
    target.avater = Utils.findRequiredViewAsType(source, R.id.avater, "field 'avater'", ImageView.class);
    target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoveFolderFileListAdapter.FolderHolder target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itmelayout = null;
    target.avater = null;
    target.select = null;
    target.name = null;
  }
}
