/*
 * Looks up the optional status views of a PnMessageRow.InfoHolder in an inflated row and later
 * releases them. The constructor fills each field with Utils.findOptionalViewAsType, so a layout
 * without one of these ids leaves that field null instead of failing, which is why bindStatus
 * checks each one for null. unbind nulls every field and the stored target, so it works once per
 * binding.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.widgets.row;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class PnMessageRow$InfoHolder_ViewBinding implements Unbinder {
  private PnMessageRow.InfoHolder target;

  @UiThread
  public PnMessageRow$InfoHolder_ViewBinding(PnMessageRow.InfoHolder target, View source) {
    this.target = target;

    target.imgTag = Utils.findOptionalViewAsType(source, R.id.img_tag, "field 'imgTag'", ImageView.class);
    target.progressStatus = Utils.findOptionalViewAsType(source, R.id.progress_sending_status, "field 'progressStatus'", ProgressBar.class);
    target.ivResend = Utils.findOptionalViewAsType(source, R.id.iv_resend, "field 'ivResend'", ImageView.class);
    target.tvName = Utils.findOptionalViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findOptionalViewAsType(source, R.id.tv_item_chat_timestamp, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PnMessageRow.InfoHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgTag = null;
    target.progressStatus = null;
    target.ivResend = null;
    target.tvName = null;
    target.tvTime = null;
  }
}
