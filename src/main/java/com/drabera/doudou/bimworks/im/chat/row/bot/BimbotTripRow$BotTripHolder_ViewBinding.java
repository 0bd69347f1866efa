/*
 * Binds the trip holder's own two views after the base info holder's views. The constructor
 * delegates to the superclass binding first, then requires tv_label_name and looks up
 * tv_label_time optionally, so tvTime stays null when the layout lacks that id. unbind clears its
 * own fields before handing off to the superclass.
 */
package com.drabera.doudou.bimworks.im.chat.row.bot;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.row.MessageRow$InfoHolder_ViewBinding;

public class BimbotTripRow$BotTripHolder_ViewBinding extends MessageRow$InfoHolder_ViewBinding {
  private BimbotTripRow.BotTripHolder target;

  @UiThread
  public BimbotTripRow$BotTripHolder_ViewBinding(BimbotTripRow.BotTripHolder target, View source) {
    super(target, source);

    this.target = target;

    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_label_name, "field 'tvText'", TextView.class);
    target.tvTime = Utils.findOptionalViewAsType(source, R.id.tv_label_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    BimbotTripRow.BotTripHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
    target.tvTime = null;

    super.unbind();
  }
}
