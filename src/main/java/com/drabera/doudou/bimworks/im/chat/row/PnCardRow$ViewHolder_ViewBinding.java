/*
 * Fills a PnCardRow.ViewHolder's card views from a row view after the parent has bound the shared
 * status views. Its tvName is the subclass's own field, bound to tv_pn_name and required, while
 * the parent binding separately fills InfoHolder's optional tvName from tv_name.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class PnCardRow$ViewHolder_ViewBinding extends MessageRow$InfoHolder_ViewBinding {
  private PnCardRow.ViewHolder target;

  @UiThread
  public PnCardRow$ViewHolder_ViewBinding(PnCardRow.ViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.llBackground = Utils.findRequiredViewAsType(source, R.id.layout_chat_content, "field 'llBackground'", LinearLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_pn_icon, "field 'ivIcon'", ImageView.class);
    target.ivAvatar = Utils.findOptionalViewAsType(source, R.id.img_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_pn_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    PnCardRow.ViewHolder target = this.target;
    // A second unbind throws here before the parent's fields are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBackground = null;
    target.ivIcon = null;
    target.ivAvatar = null;
    target.tvName = null;

    super.unbind();
  }
}
