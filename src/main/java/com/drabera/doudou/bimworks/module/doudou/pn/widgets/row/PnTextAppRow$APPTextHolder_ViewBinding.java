/*
 * Fills the views of a PnTextAppRow.APPTextHolder from an inflated row and releases them on
 * unbind, extending the InfoHolder binding so the base status views are looked up first.
 * ButterKnife.bind in the APPTextHolder constructor locates this class by its name.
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

public class PnTextAppRow$APPTextHolder_ViewBinding extends PnMessageRow$InfoHolder_ViewBinding {
  private PnTextAppRow.APPTextHolder target;

  @UiThread
  public PnTextAppRow$APPTextHolder_ViewBinding(PnTextAppRow.APPTextHolder target, View source) {
    super(target, source);

    this.target = target;

    target.layoutMsg = source.findViewById(R.id.layout_chat_content);
    // layoutText and tvText are required: findRequiredViewAsType throws if the layout lacks them,
    // whereas layoutMsg and translateDivider use plain findViewById and may stay null.
    target.layoutText = Utils.findRequiredViewAsType(source, R.id.vg_item_chat_text, "field 'layoutText'", ViewGroup.class);
    target.tvTranslateState = Utils.findOptionalViewAsType(source, R.id.tv_status_translate, "field 'tvTranslateState'", TextView.class);
    target.translateDivider = source.findViewById(R.id.divider_translate);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_item_chat_text, "field 'tvText'", EmojiconTextView.class);
    target.tvTranslation = Utils.findOptionalViewAsType(source, R.id.tv_item_chat_translate, "field 'tvTranslation'", TextView.class);
    target.ivAvatar = Utils.findOptionalViewAsType(source, R.id.img_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvRead = Utils.findOptionalViewAsType(source, R.id.tv_item_chat_read, "field 'tvRead'", TextView.class);
  }

  @Override
  public void unbind() {
    PnTextAppRow.APPTextHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.layoutMsg = null;
    target.layoutText = null;
    target.tvTranslateState = null;
    target.translateDivider = null;
    target.tvText = null;
    target.tvTranslation = null;
    target.ivAvatar = null;
    target.tvRead = null;

    // The base unbind runs last and clears the InfoHolder fields; it keeps its own target field,
    // so its null check is separate from the one above.
    super.unbind();
  }
}
