/*
 * Binds the four view fields of ZJGKRow.ViewHolder by id, after the parent binding has filled the
 * InfoHolder fields. All four lookups are required, so the layout must contain img_avatar,
 * tv_item_chat_text, layout_chat_content and vg_img_attachment with the stated types. unbind
 * clears the fields and can run only once.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.rockerhieu.emojicon.EmojiconTextView;

public class ZJGKRow$ViewHolder_ViewBinding extends MessageRow$InfoHolder_ViewBinding {
  private ZJGKRow.ViewHolder holder;

  @UiThread
  public ZJGKRow$ViewHolder_ViewBinding(ZJGKRow.ViewHolder holder, View source) {
    super(holder, source);

    this.holder = holder;

    holder.ivHead = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'ivHead'", ImageView.class);
    holder.tvText = Utils.findRequiredViewAsType(source, R.id.tv_item_chat_text, "field 'tvText'", EmojiconTextView.class);
    holder.vgMsgContent = Utils.findRequiredViewAsType(source, R.id.layout_chat_content, "field 'vgMsgContent'", LinearLayout.class);
    holder.mVgAttachment = Utils.findRequiredViewAsType(source, R.id.vg_img_attachment, "field 'mVgAttachment'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ZJGKRow.ViewHolder holder = this.holder;
    // A second unbind fails here because the holder reference was already cleared.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.ivHead = null;
    holder.tvText = null;
    holder.vgMsgContent = null;
    holder.mVgAttachment = null;

    // This class's fields are cleared before the parent clears its own.
    super.unbind();
  }
}
