/*
 * Connects a TeamDiscussionHolder to its row layout. The constructor looks up the four views by
 * id, casts them and stores them in the holder's fields, and unbind later sets those fields back
 * to null. The binding keeps its reference to the holder only until unbind.
 */
package com.drabera.doudou.bimworks.module.contact.forwardchoosmember;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class TeamDiscussionHolder_ViewBinding implements Unbinder {
  private TeamDiscussionHolder target;

  @UiThread
  public TeamDiscussionHolder_ViewBinding(TeamDiscussionHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent from the layout or the view has
    // a different type.
    target.mTeamName = Utils.findRequiredViewAsType(source, R.id.team_name, "field 'mTeamName'", TextView.class);
    target.expandView = Utils.findRequiredViewAsType(source, R.id.contact_expand, "field 'expandView'", ImageView.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.team_member_no, "field 'mNumber'", TextView.class);
    target.teamImg = Utils.findRequiredViewAsType(source, R.id.team_img, "field 'teamImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamDiscussionHolder target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTeamName = null;
    target.expandView = null;
    target.mNumber = null;
    target.teamImg = null;
  }
}
