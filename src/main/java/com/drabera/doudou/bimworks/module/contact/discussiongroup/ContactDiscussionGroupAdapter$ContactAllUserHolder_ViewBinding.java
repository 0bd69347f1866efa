/*
 * Binds the title text view and head image view of a ContactAllUserHolder by looking each up by id
 * inside the holder's item view and casting it to its field's type. unbind clears both fields and
 * drops the target, so a second call throws IllegalStateException.
 */
package com.drabera.doudou.bimworks.module.contact.discussiongroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ContactDiscussionGroupAdapter$ContactAllUserHolder_ViewBinding implements Unbinder {
  private ContactDiscussionGroupAdapter.ContactAllUserHolder target;

  @UiThread
  public ContactDiscussionGroupAdapter$ContactAllUserHolder_ViewBinding(
      ContactDiscussionGroupAdapter.ContactAllUserHolder target, View source) {
    this.target = target;

    // Both lookups are required, so a layout missing either id throws while the holder is created.
    target.mContactTeamTitle = Utils.findRequiredViewAsType(source, R.id.contact_team_title, "field 'mContactTeamTitle'", TextView.class);
    target.mTeamImage = Utils.findRequiredViewAsType(source, R.id.contact_team_head, "field 'mTeamImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactDiscussionGroupAdapter.ContactAllUserHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContactTeamTitle = null;
    target.mTeamImage = null;
  }
}
