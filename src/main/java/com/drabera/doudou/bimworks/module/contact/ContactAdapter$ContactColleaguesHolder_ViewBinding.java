/*
 * Connects a ContactColleaguesHolder's image and title fields to the contact_team_head and
 * contact_team_title views of its row, and clears them on unbind; ButterKnife.bind in the holder's
 * constructor creates it.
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

public class ContactAdapter$ContactColleaguesHolder_ViewBinding implements Unbinder {
  private ContactAdapter.ContactColleaguesHolder target;

  @UiThread
  public ContactAdapter$ContactColleaguesHolder_ViewBinding(ContactAdapter.ContactColleaguesHolder target,
                                                            View source) {
    this.target = target;

    // The quoted field name goes into the error thrown when the row lacks this id or holds another
    // view type there.
    target.mColleagueImage = Utils.findRequiredViewAsType(source, R.id.contact_team_head, "field 'mColleagueImage'", ImageView.class);
    target.mColleagueTitle = Utils.findRequiredViewAsType(source, R.id.contact_team_title, "field 'mColleagueTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactAdapter.ContactColleaguesHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mColleagueImage = null;
    target.mColleagueTitle = null;
  }
}
