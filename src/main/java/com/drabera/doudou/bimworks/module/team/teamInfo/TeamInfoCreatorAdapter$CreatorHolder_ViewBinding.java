/*
 * Finds the creator row's introduce text, avater image, name text and item layout by id inside an
 * item view, and assigns them to a TeamInfoCreatorAdapter.CreatorHolder. The constructor fills all
 * four fields once. unbind nulls them and may be called only once per binding.
 */
package com.drabera.doudou.bimworks.module.team.teamInfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class TeamInfoCreatorAdapter$CreatorHolder_ViewBinding implements Unbinder {
  private TeamInfoCreatorAdapter.CreatorHolder target;

  @UiThread
  public TeamInfoCreatorAdapter$CreatorHolder_ViewBinding(TeamInfoCreatorAdapter.CreatorHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the item view or the view is of another type, so
    // the inflated row layout must contain all four.
    target.introduce = Utils.findRequiredViewAsType(source, R.id.introduce, "field 'introduce'", TextView.class);
    target.avater = Utils.findRequiredViewAsType(source, R.id.avater, "field 'avater'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.itmelayout = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'itmelayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamInfoCreatorAdapter.CreatorHolder target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of clearing
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.introduce = null;
    target.avater = null;
    target.name = null;
    target.itmelayout = null;
  }
}
