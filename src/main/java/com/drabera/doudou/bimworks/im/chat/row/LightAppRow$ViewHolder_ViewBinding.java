/*
 * Fills the light-app holder's seven view fields from an inflated row after the parent binding
 * fills the shared info fields, and nulls them on unbind before chaining to the parent's unbind.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class LightAppRow$ViewHolder_ViewBinding extends MessageRow$InfoHolder_ViewBinding {
  private LightAppRow.ViewHolder target;

  @UiThread
  public LightAppRow$ViewHolder_ViewBinding(LightAppRow.ViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Only the avatar lookup is optional; every other lookup throws when the layout lacks its
    // view, so any layout bound by this holder must contain all six of those ids.
    target.ivAvatar = Utils.findOptionalViewAsType(source, R.id.img_avatar, "field 'ivAvatar'", ImageView.class);
    target.lightAppName = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'lightAppName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_title, "field 'tvTitle'", TextView.class);
    target.llBackground = Utils.findRequiredViewAsType(source, R.id.layout_chat_content, "field 'llBackground'", LinearLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_share_icon, "field 'ivIcon'", ImageView.class);
    target.lightAppIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'lightAppIcon'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_share_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    LightAppRow.ViewHolder target = this.target;
    // A second unbind throws because target was cleared on the first; the fields are nulled so the
    // holder no longer references its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.ivAvatar = null;
    target.lightAppName = null;
    target.tvTitle = null;
    target.llBackground = null;
    target.ivIcon = null;
    target.lightAppIcon = null;
    target.tvContent = null;

    super.unbind();
  }
}
