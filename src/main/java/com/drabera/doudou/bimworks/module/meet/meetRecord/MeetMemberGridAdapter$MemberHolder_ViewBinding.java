/*
 * Butter Knife binding for a member row holder: the constructor looks up four views by id in the
 * row view and casts each into a holder field, and unbind sets those fields back to null.
 */
package com.drabera.doudou.bimworks.module.meet.meetRecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MeetMemberGridAdapter$MemberHolder_ViewBinding implements Unbinder {
  private MeetMemberGridAdapter.MemberHolder target;

  @UiThread
  public MeetMemberGridAdapter$MemberHolder_ViewBinding(MeetMemberGridAdapter.MemberHolder target,
      View source) {
    this.target = target;

    // Each lookup passes the field name so that a missing id or a wrong view type fails with an
    // exception naming the field.
    target.remove = Utils.findRequiredViewAsType(source, R.id.remove, "field 'remove'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.textview, "field 'name'", TextView.class);
    target.avater = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'avater'", ImageView.class);
    target.itmelayout = Utils.findRequiredViewAsType(source, R.id.ly_team_member_vertical_item, "field 'itmelayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetMemberGridAdapter.MemberHolder target = this.target;
    // The first unbind nulls target, so any later unbind reaches this throw instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remove = null;
    target.name = null;
    target.avater = null;
    target.itmelayout = null;
  }
}
