/*
 * Connects the title, back button, address text and invite button of ColleagueInviteActivity to
 * their views in the given root by id, and clears them on unbind. Each lookup fails if the id is
 * missing or the view has another type.
 */
package com.drabera.doudou.bimworks.module.colleagues;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ColleagueInviteActivity_ViewBinding implements Unbinder {
  private ColleagueInviteActivity target;

  @UiThread
  public ColleagueInviteActivity_ViewBinding(ColleagueInviteActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBack'", ImageView.class);
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_colleagues_invite_email, "field 'mTvEmail'", TextView.class);
    target.mBtnInvite = Utils.findRequiredViewAsType(source, R.id.btn_colleagues_invite, "field 'mBtnInvite'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColleagueInviteActivity target = this.target;
    // Once target is cleared by the first unbind, a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBack = null;
    target.mTvEmail = null;
    target.mBtnInvite = null;
  }
}
