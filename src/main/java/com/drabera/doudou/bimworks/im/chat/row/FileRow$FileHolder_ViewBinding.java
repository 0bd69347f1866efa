/*
 * Looks up the views of a file chat row's holder in its inflated layout, and clears them on
 * unbind. The parent binding fills the shared fields first, and the parent's unbind runs last. The
 * avatar is optional; the other four lookups are required and throw if their id is absent.
 * tvExtension is bound as an ImageView.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class FileRow$FileHolder_ViewBinding extends MessageRow$InfoHolder_ViewBinding {
  private FileRow.FileHolder target;

  @UiThread
  public FileRow$FileHolder_ViewBinding(FileRow.FileHolder target, View source) {
    super(target, source);

    this.target = target;

    // Optional lookup: a layout without img_avatar leaves ivAvatar null instead of failing.
    target.ivAvatar = Utils.findOptionalViewAsType(source, R.id.img_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tvFileSize'", TextView.class);
    target.tvExtension = Utils.findRequiredViewAsType(source, R.id.file_scheme, "field 'tvExtension'", ImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
    target.layoutFile = Utils.findRequiredViewAsType(source, R.id.layout_file, "field 'layoutFile'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FileRow.FileHolder target = this.target;
    // Calling unbind twice throws because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvFileSize = null;
    target.tvExtension = null;
    target.tvFileName = null;
    target.layoutFile = null;

    super.unbind();
  }
}
