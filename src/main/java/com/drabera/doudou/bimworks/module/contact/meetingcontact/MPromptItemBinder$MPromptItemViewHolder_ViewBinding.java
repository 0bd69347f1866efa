/*
 * Assigns the text view with id meeting_user_prom_tv in a row to
 * MPromptItemBinder.MPromptItemViewHolder.mPromptTv and sets it back to null in unbind, so the
 * holder stops referencing the row's view.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MPromptItemBinder$MPromptItemViewHolder_ViewBinding implements Unbinder {
  private MPromptItemBinder.MPromptItemViewHolder target;

  @UiThread
  public MPromptItemBinder$MPromptItemViewHolder_ViewBinding(
      MPromptItemBinder.MPromptItemViewHolder target, View source) {
    this.target = target;

    target.mPromptTv = Utils.findRequiredViewAsType(source, R.id.meeting_user_prom_tv, "field 'mPromptTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MPromptItemBinder.MPromptItemViewHolder target = this.target;
    // unbind can run only once, because the cleared target makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPromptTv = null;
  }
}
