/*
 * Binds the member row holder's head image and title views by id, and releases them on unbind. A
 * lookup fails with the field name if a view is missing or has another type. A second unbind
 * throws because target is already null.
 */
package com.drabera.doudou.bimworks.module.contact.teammember;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ContactTeamMemberHolder_ViewBinding implements Unbinder {
  private ContactTeamMemberHolder target;

  @UiThread
  public ContactTeamMemberHolder_ViewBinding(ContactTeamMemberHolder target, View source) {
    this.target = target;

    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.contact_team_head, "field 'mHeadImg'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.contact_team_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactTeamMemberHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks this binding as used up.
    this.target = null;

    target.mHeadImg = null;
    target.mTitle = null;
  }
}
