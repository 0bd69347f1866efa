/*
 * Binds the views of a plain-text row holder to its fields, and later clears them again. The
 * parent binding handles the inherited fields first. tvText and layoutText are required, and the
 * other views may be missing and remain null. unbind may run once, after which the holder no
 * longer references any of these views.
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

public class PnTextRow$TextHolder_ViewBinding extends PnMessageRow$InfoHolder_ViewBinding {
  /**
   * Holder whose fields this binding fills. unbind nulls it, and that is how a repeated unbind is
   * rejected.
   */
  private PnTextRow.TextHolder target;

  @UiThread
  public PnTextRow$TextHolder_ViewBinding(PnTextRow.TextHolder target, View source) {
    super(target, source);

    this.target = target;

    target.tvTranslation = Utils.findOptionalViewAsType(source, R.id.tv_item_chat_translate, "field 'tvTranslation'", TextView.class);
    target.tvRead = Utils.findOptionalViewAsType(source, R.id.tv_item_chat_read, "field 'tvRead'", TextView.class);
    // A plain findViewById with no type check. The result is null when the layout has no such id.
    target.layoutMsg = source.findViewById(R.id.layout_chat_content);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_item_chat_text, "field 'tvText'", EmojiconTextView.class);
    target.tvTranslateState = Utils.findOptionalViewAsType(source, R.id.tv_status_translate, "field 'tvTranslateState'", TextView.class);
    target.ivAvatar = Utils.findOptionalViewAsType(source, R.id.img_avatar, "field 'ivAvatar'", ImageView.class);
    target.translateDivider = source.findViewById(R.id.divider_translate);
    // A missing or wrongly typed view here fails when the holder is built.
    target.layoutText = Utils.findRequiredViewAsType(source, R.id.vg_item_chat_text, "field 'layoutText'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    PnTextRow.TextHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a failure while clearing still leaves the
    // binding marked as used.
    this.target = null;

    target.tvTranslation = null;
    target.tvRead = null;
    target.layoutMsg = null;
    target.tvText = null;
    target.tvTranslateState = null;
    target.ivAvatar = null;
    target.translateDivider = null;
    target.layoutText = null;

    super.unbind();
  }
}
