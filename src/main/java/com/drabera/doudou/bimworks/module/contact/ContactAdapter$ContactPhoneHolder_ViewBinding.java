/*
 * Connects a ContactPhoneHolder's mTeamImage and mContactTeamTitle to the contact_team_head and
 * contact_team_title views of its row, and nulls them in unbind; the holder's ButterKnife.bind
 * call creates it.
 */
package com.drabera.doudou.bimworks.module.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ContactAdapter$ContactPhoneHolder_ViewBinding implements Unbinder {
  private ContactAdapter.ContactPhoneHolder target;

  @UiThread
  public ContactAdapter$ContactPhoneHolder_ViewBinding(ContactAdapter.ContactPhoneHolder target, View source) {
    this.target = target;

    target.mTeamImage = Utils.findRequiredViewAsType(source, R.id.contact_team_head, "field 'mTeamImage'", ImageView.class);
    target.mContactTeamTitle = Utils.findRequiredViewAsType(source, R.id.contact_team_title, "field 'mContactTeamTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactAdapter.ContactPhoneHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind hits the null check above and throws instead
    // of nulling the fields twice.
    this.target = null;

    target.mTeamImage = null;
    target.mContactTeamTitle = null;
  }
}
