/*
 * Connects a colleague row holder's avatar, name and account views to the views with those ids in
 * the row's root, and clears them on unbind. A missing or mistyped view makes the constructor
 * throw with the field name in the message. unbind nulls the stored target before clearing, so
 * calling it twice throws IllegalStateException.
 */
package com.drabera.doudou.bimworks.module.contact.colleague.mycolleague;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ColleagueBinder$ColleagueViewHolder_ViewBinding implements Unbinder {
  private ColleagueBinder.ColleagueViewHolder target;

  @UiThread
  public ColleagueBinder$ColleagueViewHolder_ViewBinding(ColleagueBinder.ColleagueViewHolder target,
      View source) {
    this.target = target;

    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.colleague_new_avatar, "field 'mAvatar'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.colleague_new_name, "field 'mName'", TextView.class);
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.colleague_new_account, "field 'mAccount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColleagueBinder.ColleagueViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mName = null;
    target.mAccount = null;
  }
}
