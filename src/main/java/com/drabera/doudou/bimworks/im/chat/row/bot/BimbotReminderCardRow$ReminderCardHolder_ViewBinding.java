/*
 * Binds the reminder card holder's three text views and its CardView root to their views by id,
 * and nulls them on unbind. All lookups run in the constructor, so a missing or mistyped view
 * fails as soon as the holder is created.
 */
package com.drabera.doudou.bimworks.im.chat.row.bot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class BimbotReminderCardRow$ReminderCardHolder_ViewBinding implements Unbinder {
  private BimbotReminderCardRow.ReminderCardHolder target;

  @UiThread
  public BimbotReminderCardRow$ReminderCardHolder_ViewBinding(BimbotReminderCardRow.ReminderCardHolder target,
      View source) {
    this.target = target;

    target.tvItemTime = Utils.findRequiredViewAsType(source, R.id.tv_reminder_time, "field 'tvItemTime'", TextView.class);
    // The root must be a CardView, because the row sets its background color and click listener.
    target.cvItemRoot = Utils.findRequiredViewAsType(source, R.id.cv_item_reminder_card, "field 'cvItemRoot'", CardView.class);
    target.tvItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_remind_title, "field 'tvItemTitle'", TextView.class);
    target.tvItemSign = Utils.findRequiredViewAsType(source, R.id.tv_reminder_sign, "field 'tvItemSign'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BimbotReminderCardRow.ReminderCardHolder target = this.target;
    // unbind works only once; a repeated call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemTime = null;
    target.cvItemRoot = null;
    target.tvItemTitle = null;
    target.tvItemSign = null;
  }
}
