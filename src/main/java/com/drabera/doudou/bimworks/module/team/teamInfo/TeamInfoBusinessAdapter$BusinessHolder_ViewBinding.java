/*
 * Looks up the business row's layout and text views by id inside an item view and stores them on a
 * TeamInfoBusinessAdapter.BusinessHolder. unbind later nulls both fields, and it can run only once
 * per binding.
 */
package com.drabera.doudou.bimworks.module.team.teamInfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class TeamInfoBusinessAdapter$BusinessHolder_ViewBinding implements Unbinder {
  private TeamInfoBusinessAdapter.BusinessHolder target;

  @UiThread
  public TeamInfoBusinessAdapter$BusinessHolder_ViewBinding(
      TeamInfoBusinessAdapter.BusinessHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the item view or the view has another type, so
    // the row layout must contain both views.
    target.itmelayout = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'itmelayout'", LinearLayout.class);
    target.introduce = Utils.findRequiredViewAsType(source, R.id.introduce, "field 'introduce'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamInfoBusinessAdapter.BusinessHolder target = this.target;
    // The held target doubles as the bound flag: it is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itmelayout = null;
    target.introduce = null;
  }
}
