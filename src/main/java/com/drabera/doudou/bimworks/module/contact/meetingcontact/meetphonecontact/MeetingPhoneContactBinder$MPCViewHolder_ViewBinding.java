/*
 * Connects a contact row's holder to the views of its row layout. The constructor finds each view
 * by id in the row's source view, checks its type and stores it in the holder's field; the text
 * argument names the field in error messages. unbind sets those fields back to null and drops the
 * holder, after which a second unbind throws IllegalStateException. The ids must match the
 * holder's @BindView annotations.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.meetphonecontact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MeetingPhoneContactBinder$MPCViewHolder_ViewBinding implements Unbinder {
  private MeetingPhoneContactBinder.MPCViewHolder target;

  @UiThread
  public MeetingPhoneContactBinder$MPCViewHolder_ViewBinding(MeetingPhoneContactBinder.MPCViewHolder target,
      View source) {
    // Kept so unbind knows which holder to clear; set to null there.
    this.target = target;

    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.meeting_user_title, "field 'mNameTv'", TextView.class);
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.meeting_user_head, "field 'mHeadImg'", ImageView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'mPhone'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.meeting_user_select_cb, "field 'mCheckBox'", CheckBox.class);
    target.mPrompt = Utils.findRequiredViewAsType(source, R.id.meeting_user_prom_tv, "field 'mPrompt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingPhoneContactBinder.MPCViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
    target.mHeadImg = null;
    target.mPhone = null;
    target.mCheckBox = null;
    target.mPrompt = null;
  }
}
