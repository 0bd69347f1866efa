/*
 * Connects an MPhoneViewHolder to the views in its row. The constructor looks up meeting_phone_rl
 * and meeting_phone_tv in the source view, checks that each has the field's type, and stores them
 * in the holder. unbind clears its own target reference before nulling both fields, so a second
 * call throws IllegalStateException.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.teammember;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MPhoneBinder$MPhoneViewHolder_ViewBinding implements Unbinder {
  private MPhoneBinder.MPhoneViewHolder target;

  @UiThread
  public MPhoneBinder$MPhoneViewHolder_ViewBinding(MPhoneBinder.MPhoneViewHolder target,
      View source) {
    this.target = target;

    target.mPhoneRl = Utils.findRequiredViewAsType(source, R.id.meeting_phone_rl, "field 'mPhoneRl'", RelativeLayout.class);
    target.mPhoneText = Utils.findRequiredViewAsType(source, R.id.meeting_phone_tv, "field 'mPhoneText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MPhoneBinder.MPhoneViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneRl = null;
    target.mPhoneText = null;
  }
}
