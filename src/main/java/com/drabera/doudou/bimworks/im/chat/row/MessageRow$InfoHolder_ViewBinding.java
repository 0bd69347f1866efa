/*
 * Looks up the five status and header views of a MessageRow.InfoHolder in a row view and assigns
 * them to its fields, then clears them again on unbind. Each lookup is optional, so a layout
 * without one of these ids leaves that field null, which is why bindInfo null-checks every view
 * before using it.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MessageRow$InfoHolder_ViewBinding implements Unbinder {
  private MessageRow.InfoHolder target;

  @UiThread
  public MessageRow$InfoHolder_ViewBinding(MessageRow.InfoHolder target, View source) {
    this.target = target;

    target.progressStatus = Utils.findOptionalViewAsType(source, R.id.progress_sending_status, "field 'progressStatus'", ProgressBar.class);
    target.ivResend = Utils.findOptionalViewAsType(source, R.id.iv_resend, "field 'ivResend'", ImageView.class);
    target.imgTag = Utils.findOptionalViewAsType(source, R.id.img_tag, "field 'imgTag'", ImageView.class);
    target.tvTime = Utils.findOptionalViewAsType(source, R.id.tv_item_chat_timestamp, "field 'tvTime'", TextView.class);
    target.tvName = Utils.findOptionalViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageRow.InfoHolder target = this.target;
    // unbind may run only once per binding; a second call throws here because target was already
    // cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressStatus = null;
    target.ivResend = null;
    target.imgTag = null;
    target.tvTime = null;
    target.tvName = null;
  }
}
