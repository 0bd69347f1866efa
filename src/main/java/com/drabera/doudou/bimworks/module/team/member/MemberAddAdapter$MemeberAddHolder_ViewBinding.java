/*
 * Binds the views of one member row to the holder's fields and clears them again on unbind. The
 * constructor looks up each view by its id in the row's view and casts it to the expected type,
 * failing if an id is absent. Unbind nulls both the fields and its own target, so it can run only
 * once.
 */
package com.drabera.doudou.bimworks.module.team.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MemberAddAdapter$MemeberAddHolder_ViewBinding implements Unbinder {
  private MemberAddAdapter.MemeberAddHolder target;

  @UiThread
  public MemberAddAdapter$MemeberAddHolder_ViewBinding(MemberAddAdapter.MemeberAddHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.avater = Utils.findRequiredViewAsType(source, R.id.avater, "field 'avater'", ImageView.class);
    target.prom = Utils.findRequiredViewAsType(source, R.id.prom_tv, "field 'prom'", TextView.class);
    target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", ImageView.class);
    target.itmelayout = Utils.findRequiredViewAsType(source, R.id.ly_item, "field 'itmelayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberAddAdapter.MemeberAddHolder target = this.target;
    // A null target means unbind already ran, so a repeat call is rejected instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.avater = null;
    target.prom = null;
    target.select = null;
    target.itmelayout = null;
  }
}
