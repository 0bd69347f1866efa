/*
 * Binds the four views of a MemberGridAdapter.MemberHolder (name text, remove icon, clickable
 * frame and image) from its item view, and clears them again on unbind.
 */
package com.drabera.doudou.bimworks.module.team.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MemberGridAdapter$MemberHolder_ViewBinding implements Unbinder {
  private MemberGridAdapter.MemberHolder target;

  @UiThread
  public MemberGridAdapter$MemberHolder_ViewBinding(MemberGridAdapter.MemberHolder target,
      View source) {
    this.target = target;

    // If an id is missing or a view has another type, the lookup fails here with an exception
    // naming the field, so the layout must hold all four views.
    target.name = Utils.findRequiredViewAsType(source, R.id.textview, "field 'name'", TextView.class);
    target.remove = Utils.findRequiredViewAsType(source, R.id.remove, "field 'remove'", ImageView.class);
    target.itmelayout = Utils.findRequiredViewAsType(source, R.id.ly_team_member_vertical_item, "field 'itmelayout'", FrameLayout.class);
    target.avater = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'avater'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberGridAdapter.MemberHolder target = this.target;
    // Unbinding twice throws, because the first call drops the holder reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.remove = null;
    target.itmelayout = null;
    target.avater = null;
  }
}
