/*
 * Finds the name text, choice checkbox and avatar image of a delete-list row by id and assigns
 * them to its holder, failing fast when one is absent or of another type; unbind releases all
 * three and allows just one call.
 */
package com.drabera.doudou.bimworks.module.formbot.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MemberDeleteAdapter$MemberDeleteHolder_ViewBinding implements Unbinder {
  private MemberDeleteAdapter.MemberDeleteHolder target;

  @UiThread
  public MemberDeleteAdapter$MemberDeleteHolder_ViewBinding(
      MemberDeleteAdapter.MemberDeleteHolder target, View source) {
    this.target = target;

    target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'tvMemberName'", TextView.class);
    target.cbMemberChoose = Utils.findRequiredViewAsType(source, R.id.cb_member_choose, "field 'cbMemberChoose'", CheckBox.class);
    target.imMemberAvatar = Utils.findRequiredViewAsType(source, R.id.img_member_avatar, "field 'imMemberAvatar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberDeleteAdapter.MemberDeleteHolder target = this.target;
    // A second unbind sees the null left by the first and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMemberName = null;
    target.cbMemberChoose = null;
    target.imMemberAvatar = null;
  }
}
