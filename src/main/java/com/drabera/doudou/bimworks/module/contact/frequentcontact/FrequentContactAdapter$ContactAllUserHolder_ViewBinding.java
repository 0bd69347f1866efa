/*
 * Looks up the team avatar and title views of one row by id and stores them in the holder's
 * fields, and unbind nulls them again; a binding can be unbound only once.
 */
package com.drabera.doudou.bimworks.module.contact.frequentcontact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class FrequentContactAdapter$ContactAllUserHolder_ViewBinding implements Unbinder {
  private FrequentContactAdapter.ContactAllUserHolder target;

  @UiThread
  public FrequentContactAdapter$ContactAllUserHolder_ViewBinding(
      FrequentContactAdapter.ContactAllUserHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the row lacks that id or holds a view of
    // another type.
    target.mTeamImage = Utils.findRequiredViewAsType(source, R.id.contact_team_head, "field 'mTeamImage'", ImageView.class);
    target.mContactTeamTitle = Utils.findRequiredViewAsType(source, R.id.contact_team_title, "field 'mContactTeamTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrequentContactAdapter.ContactAllUserHolder target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTeamImage = null;
    target.mContactTeamTitle = null;
  }
}
