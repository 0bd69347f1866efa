/*
 * Connects each view field of TeamCreateActivity to its layout view by id. The constructor looks
 * up every view in source and stores it in the field. A missing id or a view of the wrong type
 * makes the lookup throw, with the field name in the message. unbind clears the stored activity
 * and sets every view field back to null.
 */
package com.drabera.doudou.bimworks.module.team.teamCreate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.widget.flow.AutoFlowLayout;

public class TeamCreateActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are set; unbind sets it to null so a second unbind call can be
     * detected.
     */
    private TeamCreateActivity target;

    @UiThread
    public TeamCreateActivity_ViewBinding(TeamCreateActivity target, View source) {
        this.target = target;

        target.mSelectedVector = Utils.findRequiredViewAsType(source, R.id.select_vector, "field 'mSelectedVector'", ImageView.class);
        target.mMemberList = Utils.findRequiredViewAsType(source, R.id.member_recyclerview, "field 'mMemberList'", RecyclerView.class);
        target.mSelectedTag = Utils.findRequiredViewAsType(source, R.id.tx_team_tag, "field 'mSelectedTag'", TextView.class);
        target.mTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.team_tag_parent_layout, "field 'mTagFlowLayout'", RelativeLayout.class);
        target.mTeamProject = Utils.findRequiredViewAsType(source, R.id.team_create_project_layout, "field 'mTeamProject'", LinearLayout.class);
        target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.team_tag_layout, "field 'mTagLayout'", LinearLayout.class);
        target.mBackView = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'mBackView'", ImageView.class);
        target.mAutoFlowLayout = Utils.findRequiredViewAsType(source, R.id.team_tag_flow_layout, "field 'mAutoFlowLayout'", AutoFlowLayout.class);
        target.mBusinessCount = Utils.findRequiredViewAsType(source, R.id.business_count, "field 'mBusinessCount'", TextView.class);
        target.mTeamName = Utils.findRequiredViewAsType(source, R.id.team_name, "field 'mTeamName'", EditText.class);
        target.mProjectCount = Utils.findRequiredViewAsType(source, R.id.project_count, "field 'mProjectCount'", TextView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTitleView'", TextView.class);
        target.mCreateView = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'mCreateView'", TextView.class);
        target.mLineView = Utils.findRequiredViewAsType(source, R.id.team_tag_line_view, "field 'mLineView'", ImageView.class);
        target.mTeamIntroduce = Utils.findRequiredViewAsType(source, R.id.team_introduce, "field 'mTeamIntroduce'", EditText.class);
        target.mTeamBusiness = Utils.findRequiredViewAsType(source, R.id.team_create_business_layout, "field 'mTeamBusiness'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeamCreateActivity target = this.target;
        // Calling unbind a second time throws rather than quietly doing nothing, because target is
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding views after they are unbound; code
        // that reads them afterwards gets null.
        target.mSelectedVector = null;
        target.mMemberList = null;
        target.mSelectedTag = null;
        target.mTagFlowLayout = null;
        target.mTeamProject = null;
        target.mTagLayout = null;
        target.mBackView = null;
        target.mAutoFlowLayout = null;
        target.mBusinessCount = null;
        target.mTeamName = null;
        target.mProjectCount = null;
        target.mTitleView = null;
        target.mCreateView = null;
        target.mLineView = null;
        target.mTeamIntroduce = null;
        target.mTeamBusiness = null;
    }
}
