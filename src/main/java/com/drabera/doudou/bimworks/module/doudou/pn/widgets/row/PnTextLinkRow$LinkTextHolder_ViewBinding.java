/*
 * Binds the views of a link-text row holder to its fields, and later clears them again. The
 * constructor first lets the parent binding fill the inherited fields. It then looks up each view
 * in the given item view: tvText and layoutText must exist, and the other views stay null when the
 * layout lacks them. unbind works once per binding, because it drops the holder reference before
 * nulling each field and passing on to the parent.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.widgets.row;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.rockerhieu.emojicon.EmojiconTextView;

public class PnTextLinkRow$LinkTextHolder_ViewBinding extends PnMessageRow$InfoHolder_ViewBinding {
  /**
   * Holder whose fields this binding fills. unbind sets it to null, and that is how a second
   * unbind call is detected.
   */
  private PnTextLinkRow.LinkTextHolder target;

  @UiThread
  public PnTextLinkRow$LinkTextHolder_ViewBinding(PnTextLinkRow.LinkTextHolder target, View source) {
    super(target, source);

    this.target = target;

    // An optional lookup leaves the field null when the layout has no such id, so every user of
    // these views must null-check them.
    target.tvRead = Utils.findOptionalViewAsType(source, R.id.tv_item_chat_read, "field 'tvRead'", TextView.class);
    target.translateDivider = source.findViewById(R.id.divider_translate);
    target.tvTranslateState = Utils.findOptionalViewAsType(source, R.id.tv_status_translate, "field 'tvTranslateState'", TextView.class);
    target.tvTranslation = Utils.findOptionalViewAsType(source, R.id.tv_item_chat_translate, "field 'tvTranslation'", TextView.class);
    target.layoutMsg = source.findViewById(R.id.layout_chat_content);
    // A required lookup: an item layout without this id fails here while the holder is built,
    // rather than later during binding.
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_item_chat_text, "field 'tvText'", EmojiconTextView.class);
    target.ivAvatar = Utils.findOptionalViewAsType(source, R.id.img_avatar, "field 'ivAvatar'", ImageView.class);
    target.layoutText = Utils.findRequiredViewAsType(source, R.id.vg_item_chat_text, "field 'layoutText'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    PnTextLinkRow.LinkTextHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRead = null;
    target.translateDivider = null;
    target.tvTranslateState = null;
    target.tvTranslation = null;
    target.layoutMsg = null;
    target.tvText = null;
    target.ivAvatar = null;
    target.layoutText = null;

    // Subclass fields are cleared before the parent clears its own, the reverse of the
    // constructor, which binds the parent first.
    super.unbind();
  }
}
