/*
 * Butter Knife binding for FileListAdapter.FileHolder. The constructor runs from ButterKnife.bind
 * in the holder's constructor; it looks up each child view of the row by id and assigns it to the
 * holder's package-private fields, and unbind reverses this by clearing them. The holder's view
 * fields stay null until this constructor has run, so onBindViewHolder depends on it.
 */
package com.drabera.doudou.bimworks.module.file.findFiles;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class FileListAdapter$FileHolder_ViewBinding implements Unbinder {
  private FileListAdapter.FileHolder target;

  @UiThread
  public FileListAdapter$FileHolder_ViewBinding(FileListAdapter.FileHolder target, View source) {
    this.target = target;

    // Each lookup throws if the inflated row lacks that id or the view has another type, so
    // item_file_list must keep all eight ids.
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", LinearLayout.class);
    target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.user_name_from = Utils.findRequiredViewAsType(source, R.id.user_name_from, "field 'user_name_from'", TextView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.avater = Utils.findRequiredViewAsType(source, R.id.avater, "field 'avater'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileListAdapter.FileHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.size = null;
    target.itemLayout = null;
    target.select = null;
    target.time = null;
    target.user_name_from = null;
    target.user_name = null;
    target.avater = null;
    target.name = null;
  }
}
