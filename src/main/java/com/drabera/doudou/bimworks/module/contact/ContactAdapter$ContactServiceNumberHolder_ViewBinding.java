/*
 * Connects a ContactServiceNumberHolder's title and image to contact_team_title and
 * contact_team_head, the same ids that the team, colleague and phone holders read from the shared
 * team item layout, and nulls them in unbind.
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

public class ContactAdapter$ContactServiceNumberHolder_ViewBinding implements Unbinder {
  private ContactAdapter.ContactServiceNumberHolder target;

  @UiThread
  public ContactAdapter$ContactServiceNumberHolder_ViewBinding(ContactAdapter.ContactServiceNumberHolder target,
                                                               View source) {
    this.target = target;

    // Throws if the row lacks either id or the view there is not of the requested type, naming the
    // field in the message.
    target.mContactTeamTitle = Utils.findRequiredViewAsType(source, R.id.contact_team_title, "field 'mContactTeamTitle'", TextView.class);
    target.mTeamImage = Utils.findRequiredViewAsType(source, R.id.contact_team_head, "field 'mTeamImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactAdapter.ContactServiceNumberHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContactTeamTitle = null;
    target.mTeamImage = null;
  }
}
