/*
 * Looks up each view the TeamInfoFragment needs from a root view and stores it in the fragment's
 * fields, then nulls those fields again on unbind. The constructor runs once the layout is
 * inflated, on the UI thread, and unbind pairs with it under the ButterKnife Unbinder contract.
 * The held target reference doubles as a flag, so a binding can be cleared only once. Between the
 * two calls every listed field of the fragment holds a non-null view of the declared type.
 */
package com.drabera.doudou.bimworks.module.team.teamInfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class TeamInfoFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled. unbind sets this to null so a second unbind is detected
     * and the fragment is no longer reachable through this object.
     */
    private TeamInfoFragment target;

    @UiThread
    public TeamInfoFragment_ViewBinding(TeamInfoFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field (the description string) when the id is
        // absent from source or the view is not of the given class. A layout change that removes
        // or retypes one of these ids therefore fails at bind time rather than later as a null.
        target.mTeamSubName = Utils.findRequiredViewAsType(source, R.id.team_subname, "field 'mTeamSubName'", TextView.class);
        target.mQRCode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mQRCode'", ImageView.class);
        target.mBusinessLayout = Utils.findRequiredViewAsType(source, R.id.business_layout, "field 'mBusinessLayout'", LinearLayout.class);
        target.mContract = Utils.findRequiredViewAsType(source, R.id.ll_contract, "field 'mContract'", LinearLayout.class);
        target.mAttenCount = Utils.findRequiredViewAsType(source, R.id.tv_atten_count, "field 'mAttenCount'", TextView.class);
        target.mMemberLayout = Utils.findRequiredViewAsType(source, R.id.member_layout, "field 'mMemberLayout'", LinearLayout.class);
        target.mTeambanner = Utils.findRequiredViewAsType(source, R.id.toolbar_banner, "field 'mTeambanner'", ImageView.class);
        target.mMemberList = Utils.findRequiredViewAsType(source, R.id.member_recyclerview, "field 'mMemberList'", RecyclerView.class);
        target.mTeamName = Utils.findRequiredViewAsType(source, R.id.team_name, "field 'mTeamName'", TextView.class);
        target.mBusinessList = Utils.findRequiredViewAsType(source, R.id.business_recyclerview, "field 'mBusinessList'", RecyclerView.class);
        target.mCreatorLayout = Utils.findRequiredViewAsType(source, R.id.creator_layout, "field 'mCreatorLayout'", LinearLayout.class);
        target.mAtten = Utils.findRequiredViewAsType(source, R.id.tv_atten, "field 'mAtten'", ImageView.class);
        target.mProjectList = Utils.findRequiredViewAsType(source, R.id.project_recyclerview, "field 'mProjectList'", RecyclerView.class);
        target.mShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mShare'", ImageView.class);
        target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'mBack'", ImageView.class);
        target.mAttenLayout = Utils.findRequiredViewAsType(source, R.id.ly_atten, "field 'mAttenLayout'", LinearLayout.class);
        target.mIntroduceLayout = Utils.findRequiredViewAsType(source, R.id.introduce_layout, "field 'mIntroduceLayout'", LinearLayout.class);
        target.mCreatorList = Utils.findRequiredViewAsType(source, R.id.creator_recyclerview, "field 'mCreatorList'", RecyclerView.class);
        target.mTeamIntroduce = Utils.findRequiredViewAsType(source, R.id.team_introduce, "field 'mTeamIntroduce'", TextView.class);
        target.mTeamIntroduceMore = Utils.findRequiredViewAsType(source, R.id.team_introduce_more, "field 'mTeamIntroduceMore'", ImageView.class);
        target.mProjectLayout = Utils.findRequiredViewAsType(source, R.id.project_layout, "field 'mProjectLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying into a local before clearing this.target lets the rest of the method work on the
        // fragment after the guard has marked the binding as cleared.
        TeamInfoFragment target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference lets the old view hierarchy be collected while the
        // fragment object itself may live on. This list mirrors the constructor field for field,
        // so any field added there must also be cleared here.
        target.mTeamSubName = null;
        target.mQRCode = null;
        target.mBusinessLayout = null;
        target.mContract = null;
        target.mAttenCount = null;
        target.mMemberLayout = null;
        target.mTeambanner = null;
        target.mMemberList = null;
        target.mTeamName = null;
        target.mBusinessList = null;
        target.mCreatorLayout = null;
        target.mAtten = null;
        target.mProjectList = null;
        target.mShare = null;
        target.mBack = null;
        target.mAttenLayout = null;
        target.mIntroduceLayout = null;
        target.mCreatorList = null;
        target.mTeamIntroduce = null;
        target.mTeamIntroduceMore = null;
        target.mProjectLayout = null;
    }
}
