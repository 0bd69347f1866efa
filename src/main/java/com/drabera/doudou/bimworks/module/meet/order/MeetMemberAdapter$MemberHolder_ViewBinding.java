/*
 * Connects a member row's avatar image, name text and remove icon to the fields of a MemberHolder,
 * each looked up as a required view of the stated type. unbind releases the three references.
 */
package com.drabera.doudou.bimworks.module.meet.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MeetMemberAdapter$MemberHolder_ViewBinding implements Unbinder {
  private MeetMemberAdapter.MemberHolder target;

  @UiThread
  public MeetMemberAdapter$MemberHolder_ViewBinding(MeetMemberAdapter.MemberHolder target,
      View source) {
    this.target = target;

    target.avater = Utils.findRequiredViewAsType(source, R.id.iv_task_member_avater, "field 'avater'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_task_member_name, "field 'name'", TextView.class);
    target.remove = Utils.findRequiredViewAsType(source, R.id.iv_meet_remove, "field 'remove'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetMemberAdapter.MemberHolder target = this.target;
    // The first unbind clears target, so a second call throws IllegalStateException instead of
    // touching a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avater = null;
    target.name = null;
    target.remove = null;
  }
}
