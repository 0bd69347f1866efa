/*
 * Binds a SnapchatRow.SnapchatHolder's rootView and ivAvatar after the parent binding fills the
 * inherited InfoHolder fields. unbind nulls both before delegating upward, and calling it a second
 * time throws IllegalStateException. rootView is a required lookup that fails when vg_row_snapchat
 * is missing, while ivAvatar may stay null.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class SnapchatRow$SnapchatHolder_ViewBinding extends MessageRow$InfoHolder_ViewBinding {
  private SnapchatRow.SnapchatHolder target;

  @UiThread
  public SnapchatRow$SnapchatHolder_ViewBinding(SnapchatRow.SnapchatHolder target, View source) {
    super(target, source);

    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.vg_row_snapchat, "field 'rootView'", ViewGroup.class);
    target.ivAvatar = Utils.findOptionalViewAsType(source, R.id.img_avatar, "field 'ivAvatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    SnapchatRow.SnapchatHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.ivAvatar = null;

    super.unbind();
  }
}
