/*
 * Fills mPromptTv of MPrompBinder.MPrompViewHolder from the meeting_user_prom_tv view of a row and
 * sets it to null on unbind. A second unbind throws, because target is already cleared.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MPrompBinder$MPrompViewHolder_ViewBinding implements Unbinder {
  private MPrompBinder.MPrompViewHolder target;

  @UiThread
  public MPrompBinder$MPrompViewHolder_ViewBinding(MPrompBinder.MPrompViewHolder target,
      View source) {
    this.target = target;

    // Fails with an error that names mPromptTv if the row has no TextView with this id.
    target.mPromptTv = Utils.findRequiredViewAsType(source, R.id.meeting_user_prom_tv, "field 'mPromptTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MPrompBinder.MPrompViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPromptTv = null;
  }
}
