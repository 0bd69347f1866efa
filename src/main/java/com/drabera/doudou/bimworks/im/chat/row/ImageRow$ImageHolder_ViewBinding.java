/*
 * Fills the image holder's avatar and image fields from an inflated row after the parent binding
 * fills the shared info fields, and clears them again on unbind.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ImageRow$ImageHolder_ViewBinding extends MessageRow$InfoHolder_ViewBinding {
  private ImageRow.ImageHolder target;

  @UiThread
  public ImageRow$ImageHolder_ViewBinding(ImageRow.ImageHolder target, View source) {
    super(target, source);

    this.target = target;

    // Optional lookup: a layout without the avatar view leaves ivAvatar null instead of failing.
    target.ivAvatar = Utils.findOptionalViewAsType(source, R.id.img_avatar, "field 'ivAvatar'", ImageView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_item_chat_image, "field 'ivImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImageRow.ImageHolder target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.ivAvatar = null;
    target.ivImage = null;

    super.unbind();
  }
}
