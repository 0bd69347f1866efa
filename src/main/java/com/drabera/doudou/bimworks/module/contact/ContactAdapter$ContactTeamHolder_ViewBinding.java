/*
 * Connects a ContactTeamHolder's mContactTeamTitle and mTeamImage to the team item row's views and
 * nulls them in unbind; the holder's ButterKnife.bind call creates it.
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

public class ContactAdapter$ContactTeamHolder_ViewBinding implements Unbinder {
  private ContactAdapter.ContactTeamHolder target;

  @UiThread
  public ContactAdapter$ContactTeamHolder_ViewBinding(ContactAdapter.ContactTeamHolder target, View source) {
    this.target = target;

    target.mContactTeamTitle = Utils.findRequiredViewAsType(source, R.id.contact_team_title, "field 'mContactTeamTitle'", TextView.class);
    target.mTeamImage = Utils.findRequiredViewAsType(source, R.id.contact_team_head, "field 'mTeamImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before clearing the field, so the holder's views can still be
    // nulled after this binding drops its reference.
    ContactAdapter.ContactTeamHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContactTeamTitle = null;
    target.mTeamImage = null;
  }
}
