/*
 * Fills the seven view fields of DiscoveryTeamAdapter.DiscoveryTeamHolder from a team row's
 * layout, and nulls them on unbind. It works like the activity binding: each id must exist with
 * the stated type, and unbind may run only once.
 */
package com.drabera.doudou.bimworks.module.discoveryteam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class DiscoveryTeamAdapter$DiscoveryTeamHolder_ViewBinding implements Unbinder {
  private DiscoveryTeamAdapter.DiscoveryTeamHolder target;

  @UiThread
  public DiscoveryTeamAdapter$DiscoveryTeamHolder_ViewBinding(
      DiscoveryTeamAdapter.DiscoveryTeamHolder target, View source) {
    this.target = target;

    // These ids must exist in the discovery_team_item layout the adapter inflates for team rows; a
    // missing one makes construction fail, so the layout and the holder must change together.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.team_banner, "field 'mBanner'", ImageView.class);
    target.mAttenCount = Utils.findRequiredViewAsType(source, R.id.tv_atten_count, "field 'mAttenCount'", TextView.class);
    target.mAtten = Utils.findRequiredViewAsType(source, R.id.tv_atten, "field 'mAtten'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.team_title, "field 'mTitle'", TextView.class);
    target.mTag = Utils.findRequiredViewAsType(source, R.id.team_tag, "field 'mTag'", TextView.class);
    target.mLyAtten = Utils.findRequiredViewAsType(source, R.id.ly_atten, "field 'mLyAtten'", LinearLayout.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.team_content, "field 'mContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryTeamAdapter.DiscoveryTeamHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding keeps no reference to the holder after this, so a second unbind throws instead
    // of clearing the fields again.
    this.target = null;

    target.mBanner = null;
    target.mAttenCount = null;
    target.mAtten = null;
    target.mTitle = null;
    target.mTag = null;
    target.mLyAtten = null;
    target.mContent = null;
  }
}
