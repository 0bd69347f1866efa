/*
 * Wires a PnImgTxtRow.ViewHolder to the views of an inflated row and later releases them.
 * ButterKnife.bind in the holder's constructor creates this object. Its constructor first lets the
 * parent binding fill the inherited InfoHolder fields and then looks up the five row views by id.
 * unbind undoes this in the opposite order, clearing its own fields before the parent's.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class PnImgTxtRow$ViewHolder_ViewBinding extends MessageRow$InfoHolder_ViewBinding {
  private PnImgTxtRow.ViewHolder target;

  @UiThread
  public PnImgTxtRow$ViewHolder_ViewBinding(PnImgTxtRow.ViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_pn_content, "field 'tvContent'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_pn_title, "field 'tvTitle'", TextView.class);
    // ivAvatar uses the optional lookup, so a layout without img_avatar leaves it null instead of
    // failing the way the required lookups do.
    target.ivAvatar = Utils.findOptionalViewAsType(source, R.id.img_avatar, "field 'ivAvatar'", ImageView.class);
    target.llBackground = Utils.findRequiredViewAsType(source, R.id.layout_chat_content, "field 'llBackground'", LinearLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_pn_icon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    PnImgTxtRow.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvTitle = null;
    target.ivAvatar = null;
    target.llBackground = null;
    target.ivIcon = null;

    super.unbind();
  }
}
