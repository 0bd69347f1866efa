/*
 * Wires the three views of a member row holder: the constructor looks each one up by id in the row
 * view and assigns it to the holder, failing when a view is absent or of another type, and unbind
 * nulls them again.
 */
package com.drabera.doudou.bimworks.module.formbot.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class FormMemberAdapter$MemberHolder_ViewBinding implements Unbinder {
  private FormMemberAdapter.MemberHolder target;

  @UiThread
  public FormMemberAdapter$MemberHolder_ViewBinding(FormMemberAdapter.MemberHolder target,
      View source) {
    this.target = target;

    target.avater = Utils.findRequiredViewAsType(source, R.id.iv_task_member_avater, "field 'avater'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_task_member_name, "field 'name'", TextView.class);
    target.remove = Utils.findRequiredViewAsType(source, R.id.iv_meet_remove, "field 'remove'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormMemberAdapter.MemberHolder target = this.target;
    // Unbinding twice is an error: the first call drops the target, so a second call finds null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avater = null;
    target.name = null;
    target.remove = null;
  }
}
