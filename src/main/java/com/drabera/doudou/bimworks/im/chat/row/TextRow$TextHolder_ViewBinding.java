/*
 * Connects a TextRow.TextHolder to the views of an inflated text row after the parent binding has
 * filled the inherited InfoHolder fields. unbind nulls the same eight fields before handing off to
 * the parent. Only layoutText and tvText use required lookups, which fail when absent. The
 * optional lookups and the two plain findViewById calls leave a field null when a layout lacks the
 * id.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.rockerhieu.emojicon.EmojiconTextView;

public class TextRow$TextHolder_ViewBinding extends MessageRow$InfoHolder_ViewBinding {
  private TextRow.TextHolder target;

  @UiThread
  public TextRow$TextHolder_ViewBinding(TextRow.TextHolder target, View source) {
    super(target, source);

    this.target = target;

    target.layoutText = Utils.findRequiredViewAsType(source, R.id.vg_item_chat_text, "field 'layoutText'", ViewGroup.class);
    target.tvRead = Utils.findOptionalViewAsType(source, R.id.tv_item_chat_read, "field 'tvRead'", TextView.class);
    target.ivAvatar = Utils.findOptionalViewAsType(source, R.id.img_avatar, "field 'ivAvatar'", ImageView.class);
    // layoutMsg and translateDivider are read as plain View, so they need no type check and stay
    // null if the id is missing.
    target.layoutMsg = source.findViewById(R.id.layout_chat_content);
    target.tvTranslateState = Utils.findOptionalViewAsType(source, R.id.tv_status_translate, "field 'tvTranslateState'", TextView.class);
    target.translateDivider = source.findViewById(R.id.divider_translate);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_item_chat_text, "field 'tvText'", EmojiconTextView.class);
    target.tvTranslation = Utils.findOptionalViewAsType(source, R.id.tv_item_chat_translate, "field 'tvTranslation'", TextView.class);
  }

  @Override
  public void unbind() {
    TextRow.TextHolder target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutText = null;
    target.tvRead = null;
    target.ivAvatar = null;
    target.layoutMsg = null;
    target.tvTranslateState = null;
    target.translateDivider = null;
    target.tvText = null;
    target.tvTranslation = null;

    super.unbind();
  }
}
