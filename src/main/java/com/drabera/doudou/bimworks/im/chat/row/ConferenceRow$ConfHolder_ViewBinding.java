/*
 * Looks up the views of a conference chat row's holder in its inflated layout, and clears them
 * again on unbind. The constructor lets the parent binding fill the shared InfoHolder fields first
 * and then assigns the conference fields. Unbind nulls the conference fields before handing over
 * to the parent's unbind. Five lookups are required and throw if the id is absent; only the avatar
 * is optional.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ConferenceRow$ConfHolder_ViewBinding extends MessageRow$InfoHolder_ViewBinding {
  private ConferenceRow.ConfHolder target;

  @UiThread
  public ConferenceRow$ConfHolder_ViewBinding(ConferenceRow.ConfHolder target, View source) {
    super(target, source);

    this.target = target;

    target.ivMember = Utils.findRequiredViewAsType(source, R.id.iv_icon_member, "field 'ivMember'", ImageView.class);
    target.tvConfMembers = Utils.findRequiredViewAsType(source, R.id.tv_conf_member, "field 'tvConfMembers'", TextView.class);
    target.ivConfType = Utils.findRequiredViewAsType(source, R.id.iv_icon_yuyin, "field 'ivConfType'", ImageView.class);
    target.tvConfType = Utils.findRequiredViewAsType(source, R.id.tv_conf_type, "field 'tvConfType'", TextView.class);
    target.tvConfInfo = Utils.findRequiredViewAsType(source, R.id.tv_conf_info, "field 'tvConfInfo'", TextView.class);
    // The avatar lookup is optional, so a layout without img_avatar binds successfully and leaves
    // ivAvatar null.
    target.ivAvatar = Utils.findOptionalViewAsType(source, R.id.img_avatar, "field 'ivAvatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    ConferenceRow.ConfHolder target = this.target;
    // A second unbind fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMember = null;
    target.tvConfMembers = null;
    target.ivConfType = null;
    target.tvConfType = null;
    target.tvConfInfo = null;
    target.ivAvatar = null;

    super.unbind();
  }
}
