/*
 * Fills a member row holder's avatar image and name text by looking them up by id in the row view.
 * findRequiredViewAsType fails when either view is missing or has the wrong type. unbind nulls
 * both fields and is allowed only once.
 */
package com.drabera.doudou.bimworks.im.chat.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MessageReadFragment$Adapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageReadFragment.Adapter.ViewHolder target;

  @UiThread
  public MessageReadFragment$Adapter$ViewHolder_ViewBinding(MessageReadFragment.Adapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_item_member_read, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_member_read, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageReadFragment.Adapter.ViewHolder target = this.target;
    // Clearing target first makes any second unbind throw rather than pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
  }
}
