/*
 * Binds a BotHeaderHolder in two steps. The parent binding first fills the fields inherited from
 * MessageRow.InfoHolder, and then this one looks up the load-history text view and stores it in
 * tvLoad.
 */
package com.drabera.doudou.bimworks.im.chat.row.bot;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.row.MessageRow$InfoHolder_ViewBinding;

public class BimbotLoadHistoryRow$BotHeaderHolder_ViewBinding extends MessageRow$InfoHolder_ViewBinding {
  private BimbotLoadHistoryRow.BotHeaderHolder target;

  @UiThread
  public BimbotLoadHistoryRow$BotHeaderHolder_ViewBinding(BimbotLoadHistoryRow.BotHeaderHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.tvLoad = Utils.findRequiredViewAsType(source, R.id.tv_item_load_history, "field 'tvLoad'", TextView.class);
  }

  @Override
  public void unbind() {
    BimbotLoadHistoryRow.BotHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoad = null;

    // Unbinding runs in reverse order: the subclass field is cleared and target is nulled before
    // the parent clears its own fields.
    super.unbind();
  }
}
