/*
 * Fills the three view fields of a ContactColleaguesHolder from its item view and clears them
 * again. The constructor looks up each child by id, and unbind can succeed only once: it drops the
 * holder reference first, so a repeat call throws, then nulls every field so the holder stops
 * pointing at the views.
 */
package com.drabera.doudou.bimworks.module.contact.chooseteammember;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class TeamChooseMemberAdapter$ContactColleaguesHolder_ViewBinding implements Unbinder {
  private TeamChooseMemberAdapter.ContactColleaguesHolder holder;

  @UiThread
  public TeamChooseMemberAdapter$ContactColleaguesHolder_ViewBinding(
      TeamChooseMemberAdapter.ContactColleaguesHolder holder, View source) {
    this.holder = holder;

    // This is a required lookup: if the id is missing from the layout or the view isn't an
    // ImageView, it throws, and the quoted field name appears in the message.
    holder.mColleagueImage = Utils.findRequiredViewAsType(source, R.id.contact_head, "field 'mColleagueImage'", ImageView.class);
    holder.mColleagueTitle = Utils.findRequiredViewAsType(source, R.id.contact_title, "field 'mColleagueTitle'", TextView.class);
    holder.mDescription = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'mDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamChooseMemberAdapter.ContactColleaguesHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mColleagueImage = null;
    holder.mColleagueTitle = null;
    holder.mDescription = null;
  }
}
