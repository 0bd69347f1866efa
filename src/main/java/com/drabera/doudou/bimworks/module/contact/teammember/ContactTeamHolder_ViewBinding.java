/*
 * Binds the team header holder's four views by id and clears them on unbind. Each lookup requires
 * the view to exist in the row layout with the given type. If it does not, the lookup fails with
 * the field name in its message.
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

public class ContactTeamHolder_ViewBinding implements Unbinder {
  private ContactTeamHolder target;

  @UiThread
  public ContactTeamHolder_ViewBinding(ContactTeamHolder target, View source) {
    this.target = target;

    target.mNumber = Utils.findRequiredViewAsType(source, R.id.team_member_no, "field 'mNumber'", TextView.class);
    target.mTeamName = Utils.findRequiredViewAsType(source, R.id.team_name, "field 'mTeamName'", TextView.class);
    target.expandView = Utils.findRequiredViewAsType(source, R.id.contact_expand, "field 'expandView'", ImageView.class);
    target.teamImg = Utils.findRequiredViewAsType(source, R.id.team_img, "field 'teamImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactTeamHolder target = this.target;
    // Clearing twice throws. target is nulled before the fields, so this binding cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNumber = null;
    target.mTeamName = null;
    target.expandView = null;
    target.teamImg = null;
  }
}
