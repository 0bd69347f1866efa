/*
 * Fills the all-users header holder's image and title fields from its item view by id, and nulls
 * them again on unbind. The holder's ButterKnife.bind call creates this binding.
 */
package com.drabera.doudou.bimworks.module.contact.contactphone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class PhoneContactAdapter$ContactAllUserHolder_ViewBinding implements Unbinder {
  private PhoneContactAdapter.ContactAllUserHolder target;

  @UiThread
  public PhoneContactAdapter$ContactAllUserHolder_ViewBinding(PhoneContactAdapter.ContactAllUserHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // field name goes into that error.
    target.mTeamImage = Utils.findRequiredViewAsType(source, R.id.contact_team_head, "field 'mTeamImage'", ImageView.class);
    target.mContactTeamTitle = Utils.findRequiredViewAsType(source, R.id.contact_team_title, "field 'mContactTeamTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneContactAdapter.ContactAllUserHolder target = this.target;
    // Unbind works once; target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTeamImage = null;
    target.mContactTeamTitle = null;
  }
}
