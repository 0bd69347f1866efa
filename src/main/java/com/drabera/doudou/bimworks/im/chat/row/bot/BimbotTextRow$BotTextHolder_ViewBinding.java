/*
 * Binds the bot text holder's views on top of the InfoHolder bindings made by the superclass, and
 * clears them again on unbind. The avatar and read-marker lookups are optional and leave the field
 * null when the layout lacks the id. The text view and its container are required.
 */
package com.drabera.doudou.bimworks.im.chat.row.bot;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.row.MessageRow$InfoHolder_ViewBinding;
import com.rockerhieu.emojicon.EmojiconTextView;

public class BimbotTextRow$BotTextHolder_ViewBinding extends MessageRow$InfoHolder_ViewBinding {
  private BimbotTextRow.BotTextHolder target;

  @UiThread
  public BimbotTextRow$BotTextHolder_ViewBinding(BimbotTextRow.BotTextHolder target, View source) {
    // The superclass binds the InfoHolder fields first, before this class binds its own.
    super(target, source);

    this.target = target;

    target.tvRead = Utils.findOptionalViewAsType(source, R.id.tv_item_chat_read, "field 'tvRead'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_item_chat_text, "field 'tvText'", EmojiconTextView.class);
    target.ivAvatar = Utils.findOptionalViewAsType(source, R.id.img_avatar, "field 'ivAvatar'", ImageView.class);
    target.layoutText = Utils.findRequiredViewAsType(source, R.id.vg_item_chat_text, "field 'layoutText'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    BimbotTextRow.BotTextHolder target = this.target;
    // The first unbind nulls target, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRead = null;
    target.tvText = null;
    target.ivAvatar = null;
    target.layoutText = null;

    // The superclass clears its own fields after this class has cleared the fields it owns.
    super.unbind();
  }
}
