/*
 * Binds the two views of a MemberDetailAdapter.MemberHolder from its item view and clears them
 * again on unbind. The binding keeps the holder until unbind, which may run only once.
 */
package com.drabera.doudou.bimworks.module.team.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MemberDetailAdapter$MemberHolder_ViewBinding implements Unbinder {
  private MemberDetailAdapter.MemberHolder target;

  @UiThread
  public MemberDetailAdapter$MemberHolder_ViewBinding(MemberDetailAdapter.MemberHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the id is absent or the view has another type, it fails with an
    // exception naming the field.
    target.itmelayout = Utils.findRequiredViewAsType(source, R.id.ly_team_member_vertical_item, "field 'itmelayout'", FrameLayout.class);
    target.avater = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'avater'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberDetailAdapter.MemberHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itmelayout = null;
    target.avater = null;
  }
}
