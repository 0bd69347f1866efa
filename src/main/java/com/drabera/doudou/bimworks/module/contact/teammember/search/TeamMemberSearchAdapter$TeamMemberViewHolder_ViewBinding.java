/*
 * ButterKnife binding for a search result row holder: it assigns the name TextView and avatar
 * ImageView from the row view, and unbind clears them. TeamMemberViewHolder's constructor calls
 * ButterKnife.bind, which leads to this constructor.
 */
package com.drabera.doudou.bimworks.module.contact.teammember.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class TeamMemberSearchAdapter$TeamMemberViewHolder_ViewBinding implements Unbinder {
  private TeamMemberSearchAdapter.TeamMemberViewHolder target;

  @UiThread
  public TeamMemberSearchAdapter$TeamMemberViewHolder_ViewBinding(TeamMemberSearchAdapter.TeamMemberViewHolder target,
      View source) {
    this.target = target;

    target.personName = Utils.findRequiredViewAsType(source, R.id.contact_title, "field 'personName'", TextView.class);
    target.personHead = Utils.findRequiredViewAsType(source, R.id.contact_head, "field 'personHead'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamMemberSearchAdapter.TeamMemberViewHolder target = this.target;
    // Unbinding twice throws because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personName = null;
    target.personHead = null;
  }
}
