/*
 * Attaches a ContactSaoHolder's title, image and description fields to views found by id under the
 * given source view, and detaches them on unbind. The constructor needs a view tree that holds all
 * three ids. Unbind may be called only once per binding, because the cleared holder reference
 * makes later calls throw.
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

public class TeamChooseMemberAdapter$ContactSaoHolder_ViewBinding implements Unbinder {
  private TeamChooseMemberAdapter.ContactSaoHolder holder;

  @UiThread
  public TeamChooseMemberAdapter$ContactSaoHolder_ViewBinding(
      TeamChooseMemberAdapter.ContactSaoHolder holder, View source) {
    this.holder = holder;

    holder.mColleagueTitle = Utils.findRequiredViewAsType(source, R.id.contact_title, "field 'mColleagueTitle'", TextView.class);
    holder.mColleagueImage = Utils.findRequiredViewAsType(source, R.id.contact_head, "field 'mColleagueImage'", ImageView.class);
    holder.mDescription = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'mDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamChooseMemberAdapter.ContactSaoHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference before the fields is what makes a second unbind fail at the null
    // check above.
    this.holder = null;

    holder.mColleagueTitle = null;
    holder.mColleagueImage = null;
    holder.mDescription = null;
  }
}
