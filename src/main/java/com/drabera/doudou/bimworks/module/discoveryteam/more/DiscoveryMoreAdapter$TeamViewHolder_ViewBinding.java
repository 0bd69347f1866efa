/*
 * Fills a TeamViewHolder's content, name, image and tag views by looking up their ids in the row
 * view. unbind clears those fields again. Every lookup is required, so a row layout that lacks one
 * of the four ids fails when the holder is created.
 */
package com.drabera.doudou.bimworks.module.discoveryteam.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class DiscoveryMoreAdapter$TeamViewHolder_ViewBinding implements Unbinder {
  private DiscoveryMoreAdapter.TeamViewHolder target;

  @UiThread
  public DiscoveryMoreAdapter$TeamViewHolder_ViewBinding(DiscoveryMoreAdapter.TeamViewHolder target,
      View source) {
    this.target = target;

    target.mTeamContent = Utils.findRequiredViewAsType(source, R.id.team_content, "field 'mTeamContent'", TextView.class);
    target.mTeamName = Utils.findRequiredViewAsType(source, R.id.team_name, "field 'mTeamName'", TextView.class);
    target.mTeamImg = Utils.findRequiredViewAsType(source, R.id.team_img, "field 'mTeamImg'", ImageView.class);
    target.mTeamTag = Utils.findRequiredViewAsType(source, R.id.team_tag, "field 'mTeamTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryMoreAdapter.TeamViewHolder target = this.target;
    // The first unbind nulls target, so calling it again throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTeamContent = null;
    target.mTeamName = null;
    target.mTeamImg = null;
    target.mTeamTag = null;
  }
}
