/*
 * Binds the eight view fields of a MoveFolderFileListAdapter.FileHolder to views found by id under
 * the holder's item view, and clears them again on unbind. Every field gets its value in the
 * constructor, so FileHolder's bind can treat them as non-null once ButterKnife.bind has run.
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

public class MoveFolderFileListAdapter$FileHolder_ViewBinding implements Unbinder {
  private MoveFolderFileListAdapter.FileHolder target;

  @UiThread
  public MoveFolderFileListAdapter$FileHolder_ViewBinding(MoveFolderFileListAdapter.FileHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the item layout or the view
    // has another type, so the file row layout must contain all eight ids.
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", ImageView.class);
    target.avater = Utils.findRequiredViewAsType(source, R.id.avater, "field 'avater'", ImageView.class);
    target.itmelayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itmelayout'", LinearLayout.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    target.user_name_from = Utils.findRequiredViewAsType(source, R.id.user_name_from, "field 'user_name_from'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoveFolderFileListAdapter.FileHolder target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_name = null;
    target.select = null;
    target.avater = null;
    target.itmelayout = null;
    target.size = null;
    target.user_name_from = null;
    target.time = null;
    target.name = null;
  }
}
