/*
 * Connects the title and avatar fields of a ChatMentionBinder row holder to views in the row
 * layout, and releases them on unbind.
 */
package com.drabera.doudou.bimworks.module.contact.appoint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ChatMentionBinder$AppointViewHolder_ViewBinding implements Unbinder {
  private ChatMentionBinder.AppointViewHolder target;

  @UiThread
  public ChatMentionBinder$AppointViewHolder_ViewBinding(ChatMentionBinder.AppointViewHolder target,
      View source) {
    this.target = target;

    // Both ids must exist in the inflated row with matching classes, or the lookup throws with the
    // quoted field name in its message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.contact_title, "field 'mTitle'", TextView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.contact_head, "field 'mHeader'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMentionBinder.AppointViewHolder target = this.target;
    // Unbinding twice is an error because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mHeader = null;
  }
}
