/*
 * Wires the team join screen's view fields to their views in the layout and later releases them.
 */
package com.drabera.doudou.bimworks.module.team.join;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class JoinTeamActivity_ViewBinding implements Unbinder {
  private JoinTeamActivity target;

  @UiThread
  public JoinTeamActivity_ViewBinding(JoinTeamActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id inside source and casts it to the given class; a missing or
    // wrongly typed view throws an IllegalStateException that names the quoted field, so the
    // layout must contain all eight ids.
    target.mTeamContent = Utils.findRequiredViewAsType(source, R.id.join_team_content,
        "field 'mTeamContent'", TextView.class);
    target.mTeamImg = Utils.findRequiredViewAsType(source, R.id.join_team_img, "field 'mTeamImg'",
        ImageView.class);
    target.mTeamTag = Utils.findRequiredViewAsType(source, R.id.join_team_tag, "field 'mTeamTag'",
        TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTitle'",
        TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'mBack'",
        ImageView.class);
    target.mTeamName = Utils.findRequiredViewAsType(source, R.id.join_team_title,
        "field 'mTeamName'", TextView.class);
    target.mJoinTeam = Utils.findRequiredViewAsType(source, R.id.join_team_button,
        "field 'mJoinTeam'", TextView.class);
    target.mTeamMemberNo = Utils.findRequiredViewAsType(source, R.id.join_team_no,
        "field 'mTeamMemberNo'", TextView.class);
  }

  @Override @CallSuper public void unbind() {
    JoinTeamActivity target = this.target;
    // Clearing the target before the fields makes a second unbind call throw instead of passing
    // quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field means the activity no longer holds its views after unbinding.
    target.mTeamContent = null;
    target.mTeamImg = null;
    target.mTeamTag = null;
    target.mTitle = null;
    target.mBack = null;
    target.mTeamName = null;
    target.mJoinTeam = null;
    target.mTeamMemberNo = null;
  }
}
