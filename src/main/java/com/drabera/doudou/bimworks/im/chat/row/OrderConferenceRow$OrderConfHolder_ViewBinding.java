/*
 * Fills an OrderConfHolder's conference card views from a row view, after the parent binding has
 * filled the shared status views. Every card view is required, so a layout missing one of these
 * ids fails at bind time with an exception naming the field; only the avatar is optional and may
 * stay null.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class OrderConferenceRow$OrderConfHolder_ViewBinding extends MessageRow$InfoHolder_ViewBinding {
  private OrderConferenceRow.OrderConfHolder target;

  @UiThread
  public OrderConferenceRow$OrderConfHolder_ViewBinding(OrderConferenceRow.OrderConfHolder target,
      View source) {
    // The parent constructor runs first and keeps its own reference to the same holder for its own
    // unbind.
    super(target, source);

    this.target = target;

    target.ivConfType = Utils.findRequiredViewAsType(source, R.id.iv_icon_yuyin, "field 'ivConfType'", ImageView.class);
    target.ivConfInfo = Utils.findRequiredViewAsType(source, R.id.iv_icon_info, "field 'ivConfInfo'", ImageView.class);
    target.tvConfType = Utils.findRequiredViewAsType(source, R.id.tv_conf_type, "field 'tvConfType'", TextView.class);
    target.tvConfTopic = Utils.findRequiredViewAsType(source, R.id.tv_conf_topic, "field 'tvConfTopic'", TextView.class);
    target.ivMember = Utils.findRequiredViewAsType(source, R.id.iv_icon_member, "field 'ivMember'", ImageView.class);
    target.ivAvatar = Utils.findOptionalViewAsType(source, R.id.img_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvConfInfo = Utils.findRequiredViewAsType(source, R.id.tv_conf_info, "field 'tvConfInfo'", TextView.class);
    target.tvConfMembers = Utils.findRequiredViewAsType(source, R.id.tv_conf_member, "field 'tvConfMembers'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderConferenceRow.OrderConfHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivConfType = null;
    target.ivConfInfo = null;
    target.tvConfType = null;
    target.tvConfTopic = null;
    target.ivMember = null;
    target.ivAvatar = null;
    target.tvConfInfo = null;
    target.tvConfMembers = null;

    // This class's fields are cleared before the parent clears the shared status views; a second
    // unbind throws before reaching this call.
    super.unbind();
  }
}
