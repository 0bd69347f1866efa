/*
 * Wires a ContactPhoneHolder to the image view and two text views of its item layout, and releases
 * them on unbind. All binding happens in the constructor. Unbind clears the stored holder before
 * the fields, so a second call hits the already-cleared check and throws instead of running twice.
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

public class TeamChooseMemberAdapter$ContactPhoneHolder_ViewBinding implements Unbinder {
  private TeamChooseMemberAdapter.ContactPhoneHolder holder;

  @UiThread
  public TeamChooseMemberAdapter$ContactPhoneHolder_ViewBinding(
      TeamChooseMemberAdapter.ContactPhoneHolder holder, View source) {
    this.holder = holder;

    // The adapter inflates this holder from the same colleague item layout as the header row, so
    // these ids must exist there or this required lookup throws.
    holder.mDescription = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'mDescription'", TextView.class);
    holder.mColleagueImage = Utils.findRequiredViewAsType(source, R.id.contact_head, "field 'mColleagueImage'", ImageView.class);
    holder.mColleagueTitle = Utils.findRequiredViewAsType(source, R.id.contact_title, "field 'mColleagueTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamChooseMemberAdapter.ContactPhoneHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mDescription = null;
    holder.mColleagueImage = null;
    holder.mColleagueTitle = null;
  }
}
