/*
 * Binds an image row holder's picture view, required, and avatar view, optional, by id on top of
 * the parent InfoHolder binding.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.widgets.row;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class PnImageRow$ImageHolder_ViewBinding extends PnMessageRow$InfoHolder_ViewBinding {
  private PnImageRow.ImageHolder target;

  @UiThread
  public PnImageRow$ImageHolder_ViewBinding(PnImageRow.ImageHolder target, View source) {
    super(target, source);

    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_item_chat_image, "field 'ivImage'", ImageView.class);
    // The avatar lookup is optional, so ivAvatar stays null in layouts that have no img_avatar
    // view instead of making the lookup throw.
    target.ivAvatar = Utils.findOptionalViewAsType(source, R.id.img_avatar, "field 'ivAvatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    PnImageRow.ImageHolder target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.ivAvatar = null;

    super.unbind();
  }
}
