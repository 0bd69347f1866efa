/*
 * Connects OrderMeetNoticeActivity's @BindView fields to views in its layout and disconnects them
 * again. The constructor, reached through ButterKnife.bind in onCreate, looks up each of the ten
 * ids inside the source view and assigns it to the matching field. unbind sets every one of those
 * fields and the stored target to null, so the activity must not touch these views afterwards, and
 * a second unbind throws.
 */
package com.drabera.doudou.bimworks.module.meet.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class OrderMeetNoticeActivity_ViewBinding
    implements Unbinder
{
    private OrderMeetNoticeActivity target;

    @UiThread
    public OrderMeetNoticeActivity_ViewBinding(OrderMeetNoticeActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws, naming the field, when an id is missing from the layout
        // or the view is not of the given class. Layout ids and field types must therefore change
        // together.
        target.tvTeamToinfo = Utils.findRequiredViewAsType(source, R.id.tv_team_toinfo, "field 'tvTeamToinfo'", TextView.class);
        target.tvTeamTime = Utils.findRequiredViewAsType(source, R.id.tv_team_time, "field 'tvTeamTime'", TextView.class);
        target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
        target.tvMeetHint = Utils.findRequiredViewAsType(source, R.id.tv_meet_hint, "field 'tvMeetHint'", TextView.class);
        target.tvTeamData = Utils.findRequiredViewAsType(source, R.id.tv_team_data, "field 'tvTeamData'", TextView.class);
        target.llMeetContent = Utils.findRequiredViewAsType(source, R.id.ll_meet_content, "field 'llMeetContent'", LinearLayout.class);
        target.tvTeamAddress = Utils.findRequiredViewAsType(source, R.id.tv_team_address, "field 'tvTeamAddress'", TextView.class);
        target.tvMeetType = Utils.findRequiredViewAsType(source, R.id.tv_meet_type, "field 'tvMeetType'", TextView.class);
        target.tvTeamTitle = Utils.findRequiredViewAsType(source, R.id.tv_team_title, "field 'tvTeamTitle'", TextView.class);
        target.teamNoticeView = Utils.findRequiredViewAsType(source, R.id.team_notice_view, "field 'teamNoticeView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderMeetNoticeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Setting target to null first is what sends any repeat call into the
            // IllegalStateException branch above.
            this.target = null;
            target.tvTeamToinfo = null;
            target.tvTeamTime = null;
            target.tvClose = null;
            target.tvMeetHint = null;
            target.tvTeamData = null;
            target.llMeetContent = null;
            target.tvTeamAddress = null;
            target.tvMeetType = null;
            target.tvTeamTitle = null;
            target.teamNoticeView = null;
        }
    }
}
